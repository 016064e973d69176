package ze.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import game.GameMain;
import ze.app.config.AudioSettings;
import ze.app.config.PlayerProfile;
import game.dice.chooser.MatchController.Callback;
import game.dice.chooser.SaveManager;
import ze.screen.ContinueDialog.ContinueCallback;
import ze.core.transition.StripeTransition;
import ze.core.runtime.Assets;
import ze.core.runtime.ButtonFactory;
import ze.core.runtime.ScreenSize;
import ze.core.runtime.Layer;
import ze.core.runtime.SceneRenderer;
import ze.gamegdx.GamePreferences;
import ze.gamegdx.GameResources;
import ze.gamegdx.GdxUtils;
import ze.gamegdx.util.Actors;
import ze.gamegdx.util.DimmedGroup;
import ze.gamegdx.util.Widgets;

/**
 * Main menu. It holds static label and image references so the static refresh methods can update
 * the live header from anywhere.
 */
public class MenuScreen extends DimmedGroup {

    public static TextureAtlas menuAtlas;
    String version = "1.0.0c";
    /**
     * Construction order matters: atlas, then widgets, then the refresh calls, because
     * refreshMoney and refreshAvatar write into labels that buildUi creates.
     */
    public MenuScreen(Group ui) {
        super(ui);
        loadAtlas();
        buildUi();
        refreshMoney();
        refreshAvatar();

        GameMain.getApp().onName("MenuScreen");
    }

    private void buildUi() {
        TextureRegion bgTexture = GdxUtils.findRegion(Atlases.commonAtlas, "START bg");
        Image background = new Image(bgTexture);
        addActor(background);
        background.setPosition(0, 0, 1);
        Actors.centerActor(background);

        TextureRegion logoTexture =GdxUtils.findRegion(menuAtlas, "logo");
        Image com_logo = new Image(logoTexture);
        addActor(com_logo);
        com_logo.setPosition(0, 200, 1);

        TextureRegion btnVsAI_Texture =GdxUtils.findRegion(Atlases.commonAtlas, "nguoi vs may");
        Button com_AIButton = Widgets.createButton(btnVsAI_Texture);
        addActor(com_AIButton);
        com_AIButton.setPosition(0,-150, 1);
        com_AIButton.setTransform(true);
        com_AIButton.setOrigin(1);
        // Scales up to 1.1 and down to 0.8 every half second, looping for as long as the button
        // exists.
        com_AIButton.addAction(Actions.forever(
                Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.5f),Actions.scaleTo(0.8f, 0.8f, 0.5f)))
        );

        com_AIButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // This flag marks a match against the computer. The two-player button clears it,
                // and GameSetupDialog reads it to decide whether four players are allowed.
                AudioSettings.unusedFlag = true;
                openGameSetup();
                super.clicked(event, x, y);
            }
        });

        TextureRegion btnV2_Texture =GdxUtils.findRegion(Atlases.commonAtlas, "nguoi vs nguoi");
        Button key_2PlayerButton = Widgets.createButton(btnV2_Texture);
        addActor(key_2PlayerButton);
        key_2PlayerButton.setPosition(0,-400, 1);
        key_2PlayerButton.setTransform(true);
        key_2PlayerButton.setOrigin(1);
        key_2PlayerButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x,
                                    float y) {
                AudioSettings.unusedFlag = false;
                openGameSetup();
                super.clicked(event, x, y);
            }
        });

        // Header UI
        Group header = new Group();
        addActor(header);
        Image start_header = new Image(menuAtlas.findRegion("START_header"));
        Actors.fitWidth(start_header);
        header.addActor(start_header);
        // Anchors the header at y = stage width / 2, so its vertical placement follows the stage
        // width rather than its height.
        header.setPosition(0, SceneRenderer.getStageWidth() /2, 2);
        start_header.setPosition(0,0,	2);


        Group headerGroup = new Group();
        header.addActor( headerGroup);


        Image logoGroup = new Image(menuAtlas.findRegion("START_header_avatar2"));

        headerGroup.addActor(logoGroup);
        // The group is sized to its avatar frame so the centre lookups below land on the frame's
        // middle.
        headerGroup.setSize(logoGroup.getWidth(), logoGroup.getHeight());

        logoGroup.setPosition(headerGroup.getX(1), headerGroup.getY(1), 1);
        // Pins the avatar group's left edge 10 units inside the left screen edge, 20 above the
        // header's centre.
        headerGroup.setPosition(-ScreenSize.width / 2 + 10, start_header.getY(1) + 20, 8);


        avatarImage=new Image(Widgets.createTexture(100,100));
        headerGroup.addActor(avatarImage);
        // The avatar is 20 smaller than its frame on each axis (10 per side), so the frame border
        // stays visible around it.
        avatarImage.setSize(logoGroup.getWidth()-20, logoGroup.getHeight()-20);
        avatarImage.setPosition(logoGroup.getX(1), logoGroup.getY(1), 1);

        Button btnSetting = ButtonFactory.createButton(Atlases.commonAtlas.findRegion("START_header_setting"));
        header.addActor(btnSetting);
        // Negating the avatar group's centre x mirrors the settings button onto the right side of
        // the header.
        btnSetting.setPosition(-headerGroup.getX(1), headerGroup.getY(1), 1);
        btnSetting.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x,
                                    float y) {
                super.clicked(event, x, y);
                new SettingScreen(MenuScreen.this);
            }
        });

        Button btnLeaderBoad = ButtonFactory.createButton(menuAtlas.findRegion("leaderboard"));
        header.addActor(btnLeaderBoad);
        // The leaderboard sits 10 to the left of the settings button, and its right edge is used
        // as the anchor.
        btnLeaderBoad.setPosition(btnSetting.getX(8) - 10, headerGroup.getY(1), 16);
		btnLeaderBoad.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
				// Off WebGL, the leaderboard is handed to the listener's onBegin call; only the
				// WebGL build shows the in-game RankingScreen.
				if (!GdxUtils.isWebGL()) {
					GameMain.getApp().onBegin();
				} else {
					RankingScreen rs = new RankingScreen(SceneRenderer.getLayer(Layer.ui));
				}
			}
		});
        Group levelGroup = new Group();
        header.addActor(levelGroup);
        Image logoGroup2 = new Image(menuAtlas.findRegion("START_header_avatar_level1"));
        levelGroup.addActor(logoGroup2);
        levelGroup.setSize(logoGroup2.getWidth(), logoGroup2.getHeight());

        Image logoLevel =  new Image(menuAtlas.findRegion("START_header_avatar_level"));
        levelGroup.addActor(logoLevel);
        logoLevel.setPosition(0, levelGroup.getHeight()/2, 8);

        levelGroup.setPosition(headerGroup.getX(16)+20, headerGroup.getY(4)+20, 12);

        moneyLabel=Widgets.createLabel("",GameResources.font);
        // The money label width is the level frame's width minus the level icon's width and 20 of
        // padding, so the text fits beside the icon.
        moneyLabel.setWidth(logoGroup2.getWidth()-logoLevel.getWidth()-20);
        moneyLabel.setAlignment(8);
        moneyLabel.setPosition(logoLevel.getX(16)+5, levelGroup.getHeight()/2, 8);
        levelGroup.addActor(moneyLabel);

        nameLabel=Widgets.createLabel("You",GameResources.font);
        nameLabel.setFontScale(0.6f);
        nameLabel.setAlignment(8);
        nameLabel.setPosition(logoLevel.getX(16)+5, levelGroup.getHeight()+15, 8);
        levelGroup.addActor(nameLabel);

        Label txtVersion = Widgets.createLabel("1.00", GameResources.font);
        addActor(txtVersion);
        // The placeholder "1.00" is always overwritten by the version field.
        txtVersion.setText((CharSequence) version);
        txtVersion.pack();
        txtVersion.setPosition(-ScreenSize.width/2, -ScreenSize.height/2, 12);
    }

    private void loadAtlas() {
       menuAtlas = Assets.loadAtlas("menuatlas");
    }

    static Label moneyLabel;

    static Image avatarImage;
    static Label nameLabel;

    /**
     * Runs in the constructor after buildUi; calling it before any MenuScreen exists would hit a
     * null label. With no stored value, 10000 is shown.
     */
    public static void refreshMoney(){
        Actors.setTextScaled(moneyLabel,""+ GamePreferences.getLong("money0",10000L), 0.6f);
    }

    /**
     * Uses the profile avatar when one is set; otherwise falls back to the first bundled avatar
     * region.
     */
    public static void refreshAvatar(){
        if(PlayerProfile.avatar!=null)Actors.setBackground(avatarImage , PlayerProfile.avatar);
        else {
            avatarImage.setDrawable(new TextureRegionDrawable(GdxUtils.findRegion(Atlases.avatarAtlas, "avatar_i0")));

        }
    }

	/**
	 * With a saved game, the continue dialog receives both paths, resume or new setup; without
	 * one, setup opens directly.
	 */
	void openGameSetup() {
		Callback matchStart = new Callback() {
			@Override
			public void run() {
				StripeTransition transition = StripeTransition.configure(1f, 2, 30, Interpolation.swingIn);
				GameMain.main.setScreenWithTransition(GameMain.createLevelScreen(), transition);
			}
		};
		ContinueCallback openSetup = new ContinueCallback() {
			@Override
			public void run() {
				GameSetupDialog gameSetup = new GameSetupDialog(SceneRenderer.getLayer(Layer.ui), matchStart);
			}
		};
		if (SaveManager.hasSave()) {
			ContinueDialog continueDialog = new ContinueDialog(MenuScreen.this, openSetup, matchStart);
		} else {
			openSetup.run();
		}
	}

}
