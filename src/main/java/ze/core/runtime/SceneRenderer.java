package ze.core.runtime;

import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.glutils.q;
import com.badlogic.gdx.utils.af;
import com.badlogic.gdx.utils.ah;
import com.badlogic.gdx.utils.s;

import java.util.Comparator;
import java.util.Iterator;

public final class SceneRenderer {
	
	
	//Interfaces
	public interface LayerRenderer{
		public void drawBack(com.badlogic.gdx.graphics.g2d.a b, float x, float y);
		
		public void drawFront(com.badlogic.gdx.graphics.g2d.a b, float x, float y);
	}
	
	public interface UpdateListener{
		public boolean update(float delta);
	}
	
	public static q shader;
	
	//Variables
	
	private static com.badlogic.gdx.graphics.g2d.k batch;
	private static LayerRenderer renderer;
	private static float scaleX, scaleY, delta;
	private static double elapsedTime;
	private static com.badlogic.gdx.f.a.h stage;
	
	private static s listeners = new s();
	
	private static com.badlogic.gdx.graphics.b clearColor = com.badlogic.gdx.graphics.b.b;
	
	private static float frameStep = 1f/30f;
	private static long lastTime = 0;
	private static int frameRate = 60, frameRateCap = 60;
	
	private static ah pool = new ah();
	private static boolean paused = false;
	
	/**
	 * Disposes every layer group in enum order, then requests garbage collection.
	 */
	public static void disposeAll(){

		Layer[] values = Layer.values();
		
		for(int i = 0; i < values.length; i++){
			disposeLayer(values[i]);
		}
		
		System.gc();
	}
	
	public static void disposeLayer(Layer layer){
		getLayer(layer).f();
	}
	
	public static void actStage(){
		getRoot().e();
	}
	
	/**
	 * Each layer gets its own group added to the stage, so stage draw order follows enum
	 * declaration order.
	 */
	private static void addLayer(Layer layer){
		PausableGroup group = new PausableGroup();
		layer.setGroup(group);
		
		
		stage.b(group);
	}
	
	
	public static com.badlogic.gdx.graphics.j getCamera(){
		return (com.badlogic.gdx.graphics.j)stage.i();
	}
	
	public static float getDelta(){
		return delta;
	}
	
	public static int getStageWidth(){
		return (int)stage.h();
	}
	
	
	public static PausableGroup getLayer(Layer layer){
		return layer.getGroup();
	}


	public static float getFrameStep() {
		return frameStep;
	}

	public static com.badlogic.gdx.f.a.h getStage() {
		return stage;
	}
	
	public static com.badlogic.gdx.f.a.e getRoot(){
		return stage.j();
	}

	public static int getStageHeight(){
		return (int)stage.g();
	}
	
	public static q createShader(){
		q newShader = new q(
				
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
		
		// A shader that fails to compile throws with the compiler log instead of returning an
		// unusable program.
		if(!newShader.d()){ 
			throw new IllegalArgumentException("Error compiling shader: " + newShader.b());
		}
		
		return newShader;
	}
	
	/**
	 * Must run before any other method here; stage, batch and camera stay null until then.
	 */
	public static void init(float width, float height, float pixelsPerMeterX,float pixelsPerMeterY, LayerRenderer renderer){
		shader = createShader();

		SceneRenderer.scaleX = pixelsPerMeterX;
		SceneRenderer.scaleY = pixelsPerMeterY;
		SceneRenderer.renderer = renderer;
		
		// The sprite batch uses the custom shader and is sized for 3000 sprites per flush.
		batch = new com.badlogic.gdx.graphics.g2d.k(3000,shader);
		stage = new com.badlogic.gdx.f.a.h(new com.badlogic.gdx.utils.c.a(width,height),batch);
		
		getCamera().a(false, width,height);
		getCamera().a(pixelsPerMeterX, pixelsPerMeterY);
		
		ScreenSize.width = (int)width;
		ScreenSize.height = (int)height;
		
		// The stage is set as the input processor, so it receives touch and key events.
		f_2.d.a(stage);
		f_2.d.a(true);
		
		initLayers();
		
		onInitialized();
	}
	
	private static void initLayers(){
		Layer[] values = Layer.values();
		
		for(int i = 0; i < values.length; i++){
			addLayer(values[i]);
		}
	}
	
	/**
	 * Passing null removes the listener under that name; reusing a name replaces the existing one.
	 */
	public static void setUpdateListener(String name, UpdateListener listener){
		if(listener != null){
			listeners.a(name, listener);
		}else{
			listeners.b(name);
		}
	}
	
	/**
	 * Layers are re-sorted before listeners update and the stage acts, so sorting uses the
	 * previous frame's positions.
	 */
	public static void render(){
		float r = clearColor.I, g = clearColor.J, b = clearColor.K, a = clearColor.L;
		
		f_2.g.glClearColor(r, g, b, a);
		// 16384 is the colour buffer bit, so only colour is cleared, with no depth or stencil.
		f_2.g.glClear(16384);
		
		delta = f_2.b.f();
		
		drawLayers();
		
		updateListeners(delta);
		stage.a(delta);
		stage.a();
		
		// The extra renderer draws after the stage, on top of it, within its own batch begin and
		// end.
		if(renderer != null){
			batch.a();
			SceneRenderer.renderer.drawFront(batch, SceneRenderer.getCamera().k  , scaleX);
			SceneRenderer.renderer.drawBack(batch, SceneRenderer.getCamera().j, scaleY);
			batch.b();
		}
		elapsedTime += delta;
	}
	
	public static void setClearColor(com.badlogic.gdx.graphics.b clearColor) {
		SceneRenderer.clearColor = clearColor;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void sortChildren(com.badlogic.gdx.f.a.e group, Comparator c){
		// Sorts the group's children in place, which changes their draw order.
		af.a().a(group.E(), c);
	}
	
	public static void drawLayer(Layer layer){
		sortChildren(SceneRenderer.getLayer(layer), layer.getComparator());
	}
	
	/**
	 * Only layers with a comparator are sorted; the rest keep insertion order.
	 */
	private static void drawLayers(){
		Layer[] values = Layer.values();
		for(int i = 0; i < values.length; i++){
			if(values[i].getComparator() != null)
				drawLayer(values[i]);
		}
	}
	
	private static void updateListeners(float delta){
		
		if(!paused){
			// A listener returning true is removed by looking up its name from the value; the
			// lookup relies on identity comparison.
			Iterator<UpdateListener> it = listeners.d().a();
			
			while(it.hasNext()){
				UpdateListener listener = it.next();
				if(listener.update(delta)){
					listeners.b((String) listeners.a(listener, true));
				}
			}
		}
	}
	
	// Hook run at the end of init; currently does nothing
	private static void onInitialized(){
		
	}
	
}
