package ze.screen;

import com.badlogic.gdx.f.a.c.d;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.m;

import game.GameMain;
import ze.app.config.AudioSettings;
import ze.app.config.PlayerProfile;
import game.dice.chooser.MatchController.Callback;
import game.dice.chooser.SaveManager;
import ze.screen.ContinueDialog.ContinueCallback;
import ze.core.transition.StripeTransition;
import ze.core.runtime.Assets;
import ze.core.runtime.ButtonFactory;
import ze.core.view.Display;
import ze.core.runtime.Layer;
import ze.core.runtime.SceneRenderer;
import ze.gamegdx.GamePrefs;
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

    public static l menuAtlas;
    String version = "1.0.0c";
    /**
     * Construction order matters: atlas, then widgets, then the refresh calls, because
     * refreshMoney and refreshAvatar write into labels that buildUi creates.
     */
    public MenuScreen(e ui) {
        super(ui);
        loadAtlas();
        buildUi();
        refreshMoney();
        refreshAvatar();

        GameMain.getApp().onName("MenuScreen");
    }

    private void buildUi() {
        m bgTexture = GdxUtils.findRegion(ScreenAtlases.commonAtlas, "START bg");
        com.badlogic.gdx.f.a.b.d background = new com.badlogic.gdx.f.a.b.d(bgTexture);
        b(background);
        background.a(0, 0, 1);
        Actors.centerActor(background);

        m logoTexture =GdxUtils.findRegion(menuAtlas, "logo");
        com.badlogic.gdx.f.a.b.d com_logo = new com.badlogic.gdx.f.a.b.d(logoTexture);
        b(com_logo);
        com_logo.a(0, 200, 1);

        m btnVsAI_Texture =GdxUtils.findRegion(ScreenAtlases.commonAtlas, "nguoi vs may");
        com.badlogic.gdx.f.a.b.a com_AIButton = Widgets.createButton(btnVsAI_Texture);
        b(com_AIButton);
        com_AIButton.a(0,-150, 1);
        com_AIButton.c(true);
        com_AIButton.c(1);
        // Scales up to 1.1 and down to 0.8 every half second, looping for as long as the button
        // exists.
        com_AIButton.a(com.badlogic.gdx.f.a.a.a.a(
                com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.b(1.1f, 1.1f, 0.5f),com.badlogic.gdx.f.a.a.a.b(0.8f, 0.8f, 0.5f)))
        );

        com_AIButton.a(new d() {

            @Override
            public void b(f event, float x, float y) {
                // This flag marks a match against the computer. The two-player button clears it,
                // and GameSetupDialog reads it to decide whether four players are allowed.
                AudioSettings.unusedFlag = true;
                openGameSetup();
                super.b(event, x, y);
            }
        });

        m btnV2_Texture =GdxUtils.findRegion(ScreenAtlases.commonAtlas, "nguoi vs nguoi");
        com.badlogic.gdx.f.a.b.a key_2PlayerButton = Widgets.createButton(btnV2_Texture);
        b(key_2PlayerButton);
        key_2PlayerButton.a(0,-400, 1);
        key_2PlayerButton.c(true);
        key_2PlayerButton.c(1);
        key_2PlayerButton.a(new d() {
            @Override
            public void b(f event, float x,
                                    float y) {
                AudioSettings.unusedFlag = false;
                openGameSetup();
                super.b(event, x, y);
            }
        });

        // Header UI
        e header = new e();
        b(header);
        com.badlogic.gdx.f.a.b.d start_header = new com.badlogic.gdx.f.a.b.d(menuAtlas.a("START_header"));
        Actors.fitWidth(start_header);
        header.b(start_header);
        // Anchors the header at y = stage width / 2, so its vertical placement follows the stage
        // width rather than its height.
        header.a(0, SceneRenderer.getStageWidth() /2, 2);
        start_header.a(0,0,	2);


        e headerGroup = new e();
        header.b( headerGroup);


        com.badlogic.gdx.f.a.b.d logoGroup = new com.badlogic.gdx.f.a.b.d(menuAtlas.a("START_header_avatar2"));

        headerGroup.b(logoGroup);
        // The group is sized to its avatar frame so the centre lookups below land on the frame's
        // middle.
        headerGroup.c(logoGroup.m(), logoGroup.n());

        logoGroup.a(headerGroup.a(1), headerGroup.b(1), 1);
        // Pins the avatar group's left edge 10 units inside the left screen edge, 20 above the
        // header's centre.
        headerGroup.a(-Display.width / 2 + 10, start_header.b(1) + 20, 8);


        avatarImage=new com.badlogic.gdx.f.a.b.d(Widgets.createTexture(100,100));
        headerGroup.b(avatarImage);
        // The avatar is 20 smaller than its frame on each axis (10 per side), so the frame border
        // stays visible around it.
        avatarImage.c(logoGroup.m()-20, logoGroup.n()-20);
        avatarImage.a(logoGroup.a(1), logoGroup.b(1), 1);

        com.badlogic.gdx.f.a.b.a btnSetting = ButtonFactory.createButton(ScreenAtlases.commonAtlas.a("START_header_setting"));
        header.b(btnSetting);
        // Negating the avatar group's centre x mirrors the settings button onto the right side of
        // the header.
        btnSetting.a(-headerGroup.a(1), headerGroup.b(1), 1);
        btnSetting.a(new d() {
            @Override
            public void b(f event, float x,
                                    float y) {
                super.b(event, x, y);
                new SettingScreen(MenuScreen.this);
            }
        });

        com.badlogic.gdx.f.a.b.a btnLeaderBoad = ButtonFactory.createButton(menuAtlas.a("leaderboard"));
        header.b(btnLeaderBoad);
        // The leaderboard sits 10 to the left of the settings button, and its right edge is used
        // as the anchor.
        btnLeaderBoad.a(btnSetting.a(8) - 10, headerGroup.b(1), 16);
		btnLeaderBoad.a(new d() {
			@Override
			public void b(f event, float x, float y) {
                super.b(event, x, y);
				// Off WebGL, the leaderboard is handed to the application's create call; only the
				// WebGL build shows the in-game RankingScreen.
				if (!GdxUtils.isWebGL()) {
					GameMain.getApp().create();
				} else {
					RankingScreen rs = new RankingScreen(SceneRenderer.getLayer(Layer.ui));
				}
			}
		});
        com.badlogic.gdx.f.a.e levelGroup = new com.badlogic.gdx.f.a.e();
        header.b(levelGroup);
        com.badlogic.gdx.f.a.b.d logoGroup2 = new com.badlogic.gdx.f.a.b.d(menuAtlas.a("START_header_avatar_level1"));
        levelGroup.b(logoGroup2);
        levelGroup.c(logoGroup2.m(), logoGroup2.n());

        com.badlogic.gdx.f.a.b.d logoLevel =  new com.badlogic.gdx.f.a.b.d(menuAtlas.a("START_header_avatar_level"));
        levelGroup.b(logoLevel);
        logoLevel.a(0, levelGroup.n()/2, 8);

        levelGroup.a(headerGroup.a(16)+20, headerGroup.b(4)+20, 12);

        moneyLabel=Widgets.createLabel("",GameResources.font);
        // The money label width is the level frame's width minus the level icon's width and 20 of
        // padding, so the text fits beside the icon.
        moneyLabel.d(logoGroup2.m()-logoLevel.m()-20);
        moneyLabel.e(8);
        moneyLabel.a(logoLevel.a(16)+5, levelGroup.n()/2, 8);
        levelGroup.b(moneyLabel);

        nameLabel=Widgets.createLabel("You",GameResources.font);
        nameLabel.h(0.6f);
        nameLabel.e(8);
        nameLabel.a(logoLevel.a(16)+5, levelGroup.n()+15, 8);
        levelGroup.b(nameLabel);

        com.badlogic.gdx.f.a.b.e txtVersion = Widgets.createLabel("1.00", GameResources.font);
        b(txtVersion);
        // The placeholder "1.00" is always overwritten by the version field.
        txtVersion.a((CharSequence) version);
        txtVersion.a(-Display.width/2, -Display.height/2, 12);
    }

    private void loadAtlas() {
       menuAtlas = Assets.loadAtlas("menuatlas");
    }

    static com.badlogic.gdx.f.a.b.e moneyLabel;

    static com.badlogic.gdx.f.a.b.d avatarImage;
    static com.badlogic.gdx.f.a.b.e nameLabel;

    /**
     * Runs in the constructor after buildUi; calling it before any MenuScreen exists would hit a
     * null label. With no stored value, 10000 is shown.
     */
    public static void refreshMoney(){
        Actors.setTextScaled(moneyLabel,""+ GamePrefs.getLong("money0",10000L), 0.6f);
    }

    /**
     * Uses the profile avatar when one is set; otherwise falls back to the first bundled avatar
     * region.
     */
    public static void refreshAvatar(){
        if(PlayerProfile.avatar!=null)Actors.setBackground(avatarImage , PlayerProfile.avatar);
        else {
            avatarImage.a(new com.badlogic.gdx.f.a.c.l(GdxUtils.findRegion(ScreenAtlases.avatarAtlas, "avatar_i0")));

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
				StripeTransition transition = StripeTransition.configure(1f, 2, 30, com.badlogic.gdx.math.d.E);
				GameMain.instance.setScreenWithTransition(GameMain.createLevelScreen(), transition);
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
