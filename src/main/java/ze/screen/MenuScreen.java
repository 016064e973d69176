/*
 * Builds the main menu overlay: background, logo, two match-type buttons, a header with avatar,
 * money, name, settings and leaderboard controls, and a version label. Picking a match type sets
 * AudioSettings.vsComputer and opens game setup, first showing a ContinueDialog when SaveManager
 * reports a save. The money, avatar and name widgets are static, so refreshMoney and refreshAvatar
 * can be called from other screens, but only after buildUi has created them.
 */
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
import com.badlogic.gdx.utils.Align;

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

public class MenuScreen extends DimmedGroup {

    public static TextureAtlas menuAtlas;
    String version = "1.0.0c";
    /**
     * loadAtlas must run before buildUi, which reads menuAtlas. The two refresh calls need the
     * labels that buildUi creates.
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
        background.setPosition(0, 0, Align.center);
        Actors.centerActor(background);

        TextureRegion logoTexture =GdxUtils.findRegion(menuAtlas, "logo");
        Image logo = new Image(logoTexture);
        addActor(logo);
        logo.setPosition(0, 200, Align.center);

        TextureRegion btnVsAI_Texture =GdxUtils.findRegion(Atlases.commonAtlas, "nguoi vs may");
        Button aiButton = Widgets.createButton(btnVsAI_Texture);
        addActor(aiButton);
        aiButton.setPosition(0,-150, Align.center);
        aiButton.setTransform(true);
        aiButton.setOrigin(Align.center);
        // Pulses forever between scale 1.1 and 0.8, half a second each way; transform mode and the
        // centred origin make it scale about its middle.
        aiButton.addAction(Actions.forever(
                Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.5f),Actions.scaleTo(0.8f, 0.8f, 0.5f)))
        );

        aiButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Set before openGameSetup, because the setup dialog's four-player skip rule reads
                // vsComputer.
                AudioSettings.vsComputer = true;
                openGameSetup();
                super.clicked(event, x, y);
            }
        });

        TextureRegion btnV2_Texture =GdxUtils.findRegion(Atlases.commonAtlas, "nguoi vs nguoi");
        Button twoPlayerButton = Widgets.createButton(btnV2_Texture);
        addActor(twoPlayerButton);
        twoPlayerButton.setPosition(0,-400, Align.center);
        twoPlayerButton.setTransform(true);
        twoPlayerButton.setOrigin(Align.center);
        twoPlayerButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x,
                                    float y) {
                AudioSettings.vsComputer = false;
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
        // Anchors the header at y = stage height / 2, the top edge of the stage.
        header.setPosition(0, SceneRenderer.getStageHeight() /2, Align.top);
        start_header.setPosition(0,0,	Align.top);


        Group avatarGroup = new Group();
        header.addActor( avatarGroup);


        Image avatarFrame = new Image(menuAtlas.findRegion("START_header_avatar2"));

        avatarGroup.addActor(avatarFrame);
        avatarGroup.setSize(avatarFrame.getWidth(), avatarFrame.getHeight());

        // The group is still at the origin here, so its centre is half its size, and the frame
        // ends up centred inside the group.
        avatarFrame.setPosition(avatarGroup.getX(Align.center), avatarGroup.getY(Align.center), Align.center);
        // Then the group is moved so its left edge is 10 in from the left screen edge, 20 above
        // the header image's centre line.
        avatarGroup.setPosition(-ScreenSize.width / 2 + 10, start_header.getY(Align.center) + 20, Align.left);


        avatarImage=new Image(Widgets.createTexture(100,100));
        avatarGroup.addActor(avatarImage);
        // The avatar is 20 smaller than the frame in each dimension and centred on it, leaving a
        // 10-unit border on every side.
        avatarImage.setSize(avatarFrame.getWidth()-20, avatarFrame.getHeight()-20);
        avatarImage.setPosition(avatarFrame.getX(Align.center), avatarFrame.getY(Align.center), Align.center);

        Button btnSetting = ButtonFactory.createButton(Atlases.commonAtlas.findRegion("START_header_setting"));
        header.addActor(btnSetting);
        // Negating the avatar group's centre x puts the settings button the same distance from the
        // right side as the avatar is from the left.
        btnSetting.setPosition(-avatarGroup.getX(Align.center), avatarGroup.getY(Align.center), Align.center);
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
        // Its right edge sits 10 left of the settings button, at the same height.
        btnLeaderBoad.setPosition(btnSetting.getX(Align.left) - 10, avatarGroup.getY(Align.center), Align.right);
		btnLeaderBoad.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
				// Off WebGL, the leaderboard is handed to the listener's onBegin call; only the
				// WebGL build shows the in-game RankingScreen.
				if (!GdxUtils.isWebGL()) {
					GameMain.getApp().onBegin();
				} else {
					new RankingScreen(SceneRenderer.getLayer(Layer.ui));
				}
			}
		});
        Group levelGroup = new Group();
        header.addActor(levelGroup);
        Image levelFrame = new Image(menuAtlas.findRegion("START_header_avatar_level1"));
        levelGroup.addActor(levelFrame);
        levelGroup.setSize(levelFrame.getWidth(), levelFrame.getHeight());

        Image levelIcon =  new Image(menuAtlas.findRegion("START_header_avatar_level"));
        levelGroup.addActor(levelIcon);
        levelIcon.setPosition(0, levelGroup.getHeight()/2, Align.left);

        // The bottom-left corner is placed 20 right of the avatar group and 20 above its bottom.
        levelGroup.setPosition(avatarGroup.getX(Align.right)+20, avatarGroup.getY(Align.bottom)+20, Align.bottomLeft);

        moneyLabel=Widgets.createLabel("",GameResources.font);
        // Width is the frame minus the icon and a 20-unit margin, and the label starts 5 past the
        // icon.
        moneyLabel.setWidth(levelFrame.getWidth()-levelIcon.getWidth()-20);
        moneyLabel.setAlignment(Align.left);
        moneyLabel.setPosition(levelIcon.getX(Align.right)+5, levelGroup.getHeight()/2, Align.left);
        levelGroup.addActor(moneyLabel);

        nameLabel=Widgets.createLabel("You",GameResources.font);
        nameLabel.setFontScale(0.6f);
        nameLabel.setAlignment(Align.left);
        nameLabel.setPosition(levelIcon.getX(Align.right)+5, levelGroup.getHeight()+15, Align.left);
        levelGroup.addActor(nameLabel);

        Label txtVersion = Widgets.createLabel("1.00", GameResources.font);
        addActor(txtVersion);
        txtVersion.setText(version);
        txtVersion.pack();
        // Pinned to the bottom-left corner, using the same centre-origin coordinates as the rest
        // of the layout.
        txtVersion.setPosition(-ScreenSize.width/2, -ScreenSize.height/2, Align.bottomLeft);
    }

    private void loadAtlas() {
       menuAtlas = Assets.loadAtlas("menuatlas");
    }

    static Label moneyLabel;

    static Image avatarImage;
    static Label nameLabel;

    public static void refreshMoney(){
        // Reads "money0" from preferences, falling back to 10000 when the key is absent, and shows
        // it at scale 0.6.
        Actors.setTextScaled(moneyLabel,""+ GamePreferences.getLong("money0",10000L), 0.6f);
    }

    public static void refreshAvatar(){
        // Uses the profile avatar when one is set; otherwise it falls back to the "avatar_i0"
        // region.
        if(PlayerProfile.avatar!=null)Actors.setBackground(avatarImage , PlayerProfile.avatar);
        else {
            avatarImage.setDrawable(new TextureRegionDrawable(GdxUtils.findRegion(Atlases.avatarAtlas, "avatar_i0")));

        }
    }

	/**
	 * matchStart switches to a new game screen with a stripe transition. It is passed both to the
	 * setup dialog and to ContinueDialog, and ContinueDialog also receives openSetup.
	 */
	void openGameSetup() {
		Callback matchStart = new Callback() {
			@Override
			public void run() {
				StripeTransition transition = StripeTransition.configure(1f, 2, 30, Interpolation.swingIn);
				GameMain.main.setScreenWithTransition(GameMain.createGameScreen(), transition);
			}
		};
		ContinueCallback openSetup = new ContinueCallback() {
			@Override
			public void run() {
				// The setup dialog goes on the UI layer rather than inside this menu.
				new GameSetupDialog(SceneRenderer.getLayer(Layer.ui), matchStart);
			}
		};
		// With no save, setup opens straight away and no continue prompt is shown.
		if (SaveManager.hasSave()) {
			new ContinueDialog(MenuScreen.this, openSetup, matchStart);
		} else {
			openSetup.run();
		}
	}

}
