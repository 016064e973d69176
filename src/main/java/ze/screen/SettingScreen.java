package ze.screen;

import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.f.a.b.a;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.m;
import ze.core.runtime.Assets;
import ze.core.runtime.ButtonFactory;
import ze.core.runtime.SoundManager;
import ze.app.config.AudioSettings;
import ze.game.dice.board.Board;
import ze.gamegdx.GameResources;
import ze.gamegdx.GdxUtils;
import ze.gamegdx.util.Actions;
import ze.gamegdx.util.DimmedGroup;
import ze.gamegdx.util.Widgets;
import ze.gamegdx.widgets.ToggleButton;

/**
 * Settings panel shown over a dimmed parent; each toggle writes straight through to AudioSettings,
 * so changes take effect as they are flipped, with no confirm step.
 */
public class SettingScreen extends DimmedGroup {

	/**
	 * Static, so the atlas is loaded once when the class is first used and shared by every
	 * instance and by SettingRow.
	 */
	public static TextureAtlas settingAtlas = Assets.loadAtlas("settingatlas");

	public SettingScreen(com.badlogic.gdx.f.a.e parent) {
		super(parent);
		// Runs before buildContent, so anything the hook sets up is already in place when the
		// widgets are created.
		onCreateHook();
		buildContent();
	}

	private void buildContent() {
		d box = new d(GdxUtils.findRegion(Atlases.commonAtlas, "box"));
		content.b(box);
		// Both boxes are scaled by the same 1.4 factor so the title and close button, placed from
		// box, line up with settingBox.
		box.e(box.n() * 1.4f);
		box.a(0, 0, 1);

		d settingBox = new d(GdxUtils.findRegion(Atlases.commonAtlas, "SETTING_box"));
		content.b(settingBox);
		settingBox.e(settingBox.n() * 1.4f);
		settingBox.a(0, 0, 1);

		com.badlogic.gdx.f.a.b.e title = Widgets.createLabel("Cài đặt", GameResources.font);
		title.h(1.5f);
		content.b(title);
		// Title sits 80 units below the top edge of the scaled box, centred horizontally.
		title.a(0, box.b(2) - 80, 1);

		a closeButton = ButtonFactory.createButton(Atlases.commonAtlas
				.a("box_close"));
		content.b(closeButton);
		closeButton.a(box.a(16) - 20, box.b(2) - 70, 1);
		closeButton.a(new com.badlogic.gdx.f.a.c.d() {
			@Override
			public void b(f event, float x, float y) {
				super.b(event, x, y);
				// Board.instance may be null when settings are opened outside a game, so unpausing
				// is guarded.
				if (Board.instance != null)
					Board.instance.setPaused(false);
				hide();
			}
		});

		h list = new h();
		content.b(list);
		list.a(0, settingBox.b(1), 1);
		// Each row is followed by a row break, so the toggles stack one per line.
		list.R();
		list.Q().e(20);

		// Every toggle starts from the current AudioSettings value, so reopening the panel shows
		// the saved state.
		ToggleButton soundToggle = new ToggleButton(AudioSettings.isSound,
				GdxUtils.findRegion(settingAtlas, "setting_on"),
				GdxUtils.findRegion(settingAtlas, "setting_off"),
				new ToggleButton.ToggleListener() {
					@Override
					public void onToggle(boolean isChecked) {
						setSoundEnabled(isChecked);
					}
				});
		ToggleButton musicToggle = new ToggleButton(AudioSettings.isMusic,
				GdxUtils.findRegion(settingAtlas, "setting_on"),
				GdxUtils.findRegion(settingAtlas, "setting_off"),
				new ToggleButton.ToggleListener() {
					@Override
					public void onToggle(boolean isChecked) {
						setMusicEnabled(isChecked);
					}
				});
		ToggleButton vibrateToggle = new ToggleButton(AudioSettings.isVibrate,
				GdxUtils.findRegion(settingAtlas, "setting_on"),
				GdxUtils.findRegion(settingAtlas, "setting_off"),
				new ToggleButton.ToggleListener() {
					@Override
					public void onToggle(boolean isChecked) {
						setVibrationEnabled(isChecked);
					}
				});
		ToggleButton fastToggle = new ToggleButton(AudioSettings.isFast,
				GdxUtils.findRegion(settingAtlas, "setting_on"),
				GdxUtils.findRegion(settingAtlas, "setting_off"),
				new ToggleButton.ToggleListener() {
					@Override
					public void onToggle(boolean isChecked) {
						setFastSpeed(isChecked);
					}
				});
		ToggleButton autoMoveToggle = new ToggleButton(AudioSettings.isAutoMove,
				GdxUtils.findRegion(settingAtlas, "setting_on"),
				GdxUtils.findRegion(settingAtlas, "setting_off"),
				new ToggleButton.ToggleListener() {
					@Override
					public void onToggle(boolean isChecked) {
						setAutoMove(isChecked);
					}
				});
		ToggleButton autoRollToggle = new ToggleButton(AudioSettings.isAutoRoll,
				GdxUtils.findRegion(settingAtlas, "setting_on"),
				GdxUtils.findRegion(settingAtlas, "setting_off"),
				new ToggleButton.ToggleListener() {
					@Override
					public void onToggle(boolean isChecked) {
						setAutoRoll(isChecked);
					}
				});
		list.d(new SettingRow(GdxUtils.findRegion(settingAtlas,
				"setting_minibar_am luong"), "Âm thanh:", soundToggle))
				.b(2);
		list.P();
		list.d(
				new SettingRow(GdxUtils.findRegion(settingAtlas,
						"setting_minibar_nhac"), "Nhạc nền:", musicToggle))
				.b(2);
		list.P();
		// Vibration is left out on WebGL, so the list is one row shorter there.
		if (!GdxUtils.isWebGL()) {
			list.d(new SettingRow(GdxUtils.findRegion(settingAtlas,
					"setting_minibar_rung"), "Rung:", vibrateToggle)).b(2);
			list.P();
		}

		// These rows pass a null icon; SettingRow then adds an empty image so the label offset
		// stays the same.
		list.d(new SettingRow(null, "Tốc độ nhanh:", fastToggle)).b(2);
		list.P();
		list.d(new SettingRow(null, "Tự động đi:", autoMoveToggle)).b(2);
		list.P();
		list.d(new SettingRow(null, "Tự gieo xúc sắc:", autoRollToggle)).b(2);
		list.P();
		a shareButton = ButtonFactory.createButton(settingAtlas
				.a("SETTING_box_share FB"));
		shareButton.a(new com.badlogic.gdx.f.a.c.d() {
			@Override
			public void b(f event, float x, float y) {
				super.b(event, x, y);
			}
		});
		a tateButton = ButtonFactory.createButton(settingAtlas
				.a("SETTING_box_Tate"));

		tateButton.a(new com.badlogic.gdx.f.a.c.d() {
			@Override
			public void b(f event, float x, float y) {
				super.b(event, x, y);
			}
		});
		// On WebGL the share and rate buttons are created and positioned but never added, so they
		// stay hidden.
		if (!GdxUtils.isWebGL()) {
			content.b(shareButton);
			content.b(tateButton);
		}

		shareButton.a(-150, settingBox.b(4) - 50, 2);
		// Mirrors the share button across the centre line at the same height.
		tateButton.a(-shareButton.a(1), shareButton.b(1), 1);
	}

	/**
	 * One settings line: mini-bar background, optional icon, left-aligned label, and the control
	 * pinned to the right edge.
	 */
	class SettingRow extends e {

		public e control;
		public d background;
		public com.badlogic.gdx.f.a.b.e label;

		public SettingRow(m icon, String text, e control) {
			m bar = settingAtlas.a("SETTING_box_mini bar");
			// Row size comes from the bar region, so every row is the same size whatever its
			// content.
			c(bar.n(), bar.o());

			background = new d(bar);
			b(background);
			background.a(m() / 2, n() / 2, 1);

			d iconImage;
			if (icon != null)
				iconImage = new d(icon);
			else
				iconImage = new d();
			b(iconImage);
			iconImage.a(20, n() / 2, 8);

			label = Widgets.createLabel(text, GameResources.font);
			b(label);
			label.e(8);
			label.a(com.badlogic.gdx.graphics.b.b);
			label.h(0.6f);
			label.a(iconImage.a(16) + 10, n() / 2, 8);

			this.control = control;
			b(this.control);
			// Align 16 puts the control's right edge on the row's right edge.
			this.control.a(m(), n() / 2, 16);
		}

	}

	private void setAutoRoll(boolean checked) {
		AudioSettings.setAutoRoll(checked);
	}

	private void setAutoMove(boolean checked) { 
		AudioSettings.setAutoMove(checked);
	}

	private void setFastSpeed(boolean checked) { 
		AudioSettings.setFast(checked);
	}

	private void setMusicEnabled(boolean checked) { 
		AudioSettings.setMusic(checked);
		// Music off pauses playback rather than stopping it, so it can resume where it left off.
		SoundManager.setPaused(!checked);
	}

	void setSoundEnabled(boolean checked) {
		AudioSettings.setSound(checked);
		// Sound off mutes effects instead of touching the music.
		SoundManager.setMuted(!checked);
	}

	void setVibrationEnabled(boolean checked) {
		AudioSettings.setVibrate(checked);
		AudioSettings.isVibrate = checked;
	}

	@Override
	protected void setShowAction(k action) {
		// The passed action is ignored; showing always uses the blink action.
		super.setShowAction(Actions.blinkAction());
	}

	@Override
	protected void setHideAction(k action) {
		// The passed action is ignored; hiding always uses the dim action.
		super.setHideAction(Actions.dimAction());
	}

	/**
	 * Hook run before the content is built
	 */
	private void onCreateHook() {
	}

}
