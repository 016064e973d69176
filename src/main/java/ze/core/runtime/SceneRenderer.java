/*
 * Drives one global scene2d Stage whose state is all static. init builds the shader, sprite batch,
 * stage and camera, makes the stage the input processor and adds one PausableGroup per Layer
 * value. Each render call clears the screen, re-sorts layers that have a comparator and runs the
 * named update listeners. It then acts and draws the stage and finally lets the optional
 * LayerRenderer draw on the same batch. init must run before render or any method that touches the
 * stage.
 */
package ze.core.runtime;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Sort;
import com.badlogic.gdx.utils.StringBuilder;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import java.util.Comparator;
import java.util.Iterator;

public final class SceneRenderer {
	
	
	//Interfaces
	public interface LayerRenderer{
		public void drawBack(Batch b, float x, float y);
		
		public void drawFront(Batch b, float x, float y);
	}
	
	/**
	 * Called on each frame while not paused, with that frame's delta; returning true removes the
	 * listener.
	 */
	public interface UpdateListener{
		public boolean update(float delta);
	}
	
	public static ShaderProgram shader;
	
	//Variables
	
	private static SpriteBatch batch;
	private static LayerRenderer renderer;
	private static float offsetX, offsetY, delta;
	private static double elapsedTime;
	private static Stage stage;
	
	/**
	 * Update listeners keyed by name; registering under a name already in use replaces the earlier
	 * listener.
	 */
	private static ObjectMap listeners = new ObjectMap();
	
	private static Color clearColor = Color.BLACK;
	
	private static float frameStep = 1f/30f;
	private static long lastTime = 0;
	private static int frameRate = 60, frameRateCap = 60;
	
	private static StringBuilder stringBuilder = new StringBuilder();
	private static boolean paused = false;
	
	/**
	 * Empties every layer group but leaves the groups attached to the stage, so layers stay usable
	 * afterwards.
	 */
	public static void disposeAll(){

		Layer[] values = Layer.values();
		
		for(int i = 0; i < values.length; i++){
			disposeLayer(values[i]);
		}
		
		System.gc();
	}
	
	public static void disposeLayer(Layer layer){
		getLayer(layer).clear();
	}
	
	public static void clearRootListeners(){
		getRoot().clearListeners();
	}
	
	private static void addLayer(Layer layer){
		PausableGroup group = new PausableGroup();
		layer.setGroup(group);
		
		
		// Layers are added in enum declaration order, so later Layer values draw above earlier
		// ones.
		stage.addActor(group);
	}
	
	
	public static OrthographicCamera getCamera(){
		return (OrthographicCamera)stage.getCamera();
	}
	
	public static float getDelta(){
		return delta;
	}
	
	public static int getStageHeight(){
		return (int)stage.getHeight();
	}
	
	
	public static PausableGroup getLayer(Layer layer){
		return layer.getGroup();
	}


	public static float getFrameStep() {
		return frameStep;
	}

	public static Stage getStage() {
		return stage;
	}
	
	public static Group getRoot(){
		return stage.getRoot();
	}

	public static int getStageWidth(){
		return (int)stage.getWidth();
	}
	
	public static ShaderProgram createShader(){
		// The fragment stage multiplies the vertex colour by the texture sample, as the default
		// batch shader does. A compile failure raises IllegalArgumentException carrying the shader
		// log.
		ShaderProgram newShader = new ShaderProgram(
				
				"attribute vec4 a_position;\n" +
				"attribute vec4 a_color;\n" +
				"attribute vec2 a_texCoord0;\n" +
				"uniform mat4 u_projTrans;\n" +
				"varying vec4 v_color;\n" +
				"varying vec2 v_texCoords;\n" +
				"\n" +
				"void main()\n" +
				"{\n" +
				"   v_color = a_color;\n" +
				"   v_color.a = v_color.a * (255.0/254.0);\n" +
				"   v_texCoords = a_texCoord0;\n" +
				"   gl_Position =  u_projTrans * a_position;\n" +
				"}\n"
				
				,"#ifdef GL_ES\n" +
				 "#define LOWP lowp\n" +
				 "precision mediump float;\n" +
				 "#else\n" +
				 "#define LOWP \n" +
				 "#endif\n" +
				 "varying LOWP vec4 v_color;\n" +
				 "varying vec2 v_texCoords;\n" +
				 "uniform sampler2D u_texture;\n" +
				 "void main()\n" +
				 "{\n" +
				 "  gl_FragColor = v_color * texture2D(u_texture, v_texCoords);\n" +
				 "}");
		
		if(!newShader.isCompiled()){ 
			throw new IllegalArgumentException("Error compiling shader: " + newShader.getLog());
		}
		
		return newShader;
	}
	
	public static void init(float width, float height, float offsetX,float offsetY, LayerRenderer renderer){
		shader = createShader();

		SceneRenderer.offsetX = offsetX;
		SceneRenderer.offsetY = offsetY;
		SceneRenderer.renderer = renderer;
		
		// The stage is given this same batch, so stage actors and the LayerRenderer share the
		// custom shader.
		batch = new SpriteBatch(3000,shader);
		stage = new Stage(new ExtendViewport(width,height),batch);
		
		getCamera().setToOrtho(false, width,height);
		// setToOrtho centres a width-by-height view, and translate then shifts it by the offsets.
		// With offsetX 10, the visible left edge sits at x 10 instead of 0.
		getCamera().translate(offsetX, offsetY);
		
		ScreenSize.width = (int)width;
		ScreenSize.height = (int)height;
		
		Gdx.input.setInputProcessor(stage);
		// Catching BACK stops the platform's default back handling, so the stage receives the key
		// instead.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		
		initLayers();
		
		onInitialized();
	}
	
	private static void initLayers(){
		Layer[] values = Layer.values();
		
		for(int i = 0; i < values.length; i++){
			addLayer(values[i]);
		}
	}
	
	public static void setUpdateListener(String name, UpdateListener listener){
		if(listener != null){
			listeners.put(name, listener);
		}else{
			listeners.remove(name);
		}
	}
	
	public static void render(){
		float r = clearColor.r, g = clearColor.g, b = clearColor.b, a = clearColor.a;
		
		Gdx.gl.glClearColor(r, g, b, a);
		// Only the colour buffer is cleared, with no depth or stencil.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		delta = Gdx.graphics.getDeltaTime();
		
		// Sorting runs every frame before act, so changes to actor ordering values made last frame
		// show in this frame's draw order.
		sortLayers();
		
		// Listeners run before stage.act, so actor changes they make are acted on and drawn this
		// same frame.
		updateListeners(delta);
		stage.act(delta);
		stage.draw();
		
		// Drawn after stage.draw, so this output appears above every layer.
		if(renderer != null){
			batch.begin();
			SceneRenderer.renderer.drawBack(batch, SceneRenderer.getCamera().viewportWidth, offsetY);
			SceneRenderer.renderer.drawFront(batch, SceneRenderer.getCamera().viewportHeight  , offsetX);
			batch.end();
		}
		elapsedTime += delta;
	}
	
	public static void setClearColor(Color clearColor) {
		SceneRenderer.clearColor = clearColor;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void sortChildren(Group group, Comparator c){
		Sort.instance().sort(group.getChildren(), c);
	}
	
	public static void sortLayer(Layer layer){
		sortChildren(SceneRenderer.getLayer(layer), layer.getComparator());
	}
	
	private static void sortLayers(){
		Layer[] values = Layer.values();
		for(int i = 0; i < values.length; i++){
			if(values[i].getComparator() != null)
				sortLayer(values[i]);
		}
	}
	
	private static void updateListeners(float delta){
		
		if(!paused){
			// A listener returning true is removed through the iterator, so no other is skipped.
			Iterator<UpdateListener> it = listeners.values().iterator();
			
			while(it.hasNext()){
				UpdateListener listener = it.next();
				if(listener.update(delta)){
					it.remove();
				}
			}
		}
	}
	
	// Hook run at the end of init; currently does nothing
	private static void onInitialized(){
		
	}
	
}
