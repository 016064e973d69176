/*
 * A settings panel on a dimmed overlay. Six on/off rows each start from a flag in AudioSettings,
 * and their listeners write changes back through the private setters below. The sound and music
 * setters also mute or pause SoundManager. The vibration row and the share and rate buttons are
 * only added when not running on WebGL. Showing and hiding use fixed blink and dim actions.
 */
package ze.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import ze.core.runtime.Assets;
import ze.core.runtime.ButtonFactory;
import ze.core.runtime.SoundManager;
import ze.app.config.AudioSettings;
import ze.board.dice.BoardView;
import ze.gamegdx.GameResources;
import ze.gamegdx.GdxUtils;
import ze.gamegdx.util.Actions;
import ze.gamegdx.util.DimmedGroup;
import ze.gamegdx.util.Widgets;
import ze.gamegdx.widgets.ToggleButton;

public class SettingScreen extends DimmedGroup {

	/**
	 * Loaded once at class initialisation and shared by every instance, so it exists before any
	 * constructor or SettingRow runs.
	 */
	public static TextureAtlas settingAtlas = Assets.loadAtlas("settingatlas");

	public SettingScreen(Group parent) {
		super(parent);
		onCreateHook();
		buildContent();
	}

	private void buildContent() {
		Image box = new Image(GdxUtils.findRegion(Atlases.commonAtlas, "box"));
		content.addActor(box);
		// Only the height is stretched by 1.4; the width stays the region's own.
		box.setHeight(box.getHeight() * 1.4f);
		box.setPosition(0, 0, Align.center);

		Image settingBox = new Image(GdxUtils.findRegion(Atlases.commonAtlas, "SETTING_box"));
		content.addActor(settingBox);
		// Gets the same 1.4 stretch and centring as the box, so the two stay aligned.
		settingBox.setHeight(settingBox.getHeight() * 1.4f);
		settingBox.setPosition(0, 0, Align.center);

		Label title = Widgets.createLabel("Cài đặt", GameResources.font);
		title.setFontScale(1.5f);
		content.addActor(title);
		title.setPosition(0, box.getY(Align.top) - 80, Align.center);

		Button closeButton = ButtonFactory.createButton(Atlases.commonAtlas
				.findRegion("box_close"));
		content.addActor(closeButton);
		// Placed 20 units in from the box's right edge and 70 below its top.
		closeButton.setPosition(box.getX(Align.right) - 20, box.getY(Align.top) - 70, Align.center);
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// BoardView.instance may be null when settings are opened outside a game, so unpausing
				// is guarded.
				if (BoardView.instance != null)
					BoardView.instance.setPaused(false);
				// Hides only after unpausing, so the game is not left paused behind a closed
				// panel.
				hide();
			}
		});

		// Centred on the setting box's centre and grown from there as rows are added.
		Table list = new Table();
		content.addActor(list);
		list.setPosition(0, settingBox.getY(Align.center), Align.center);
		list.center();
		list.defaults().padTop(20);

		// Every toggle uses the same on/off images; only the starting flag and the setter called
		// differ.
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
		// colspan(2) makes each row span two columns of the table.
		list.add(new SettingRow(GdxUtils.findRegion(settingAtlas,
				"setting_minibar_am luong"), "Âm thanh:", soundToggle))
				.colspan(2);
		list.row();
		list.add(
				new SettingRow(GdxUtils.findRegion(settingAtlas,
						"setting_minibar_nhac"), "Nhạc nền:", musicToggle))
				.colspan(2);
		list.row();
		// The vibration toggle is built either way, but it only gets a row here when not on WebGL.
		if (!GdxUtils.isWebGL()) {
			list.add(new SettingRow(GdxUtils.findRegion(settingAtlas,
					"setting_minibar_rung"), "Rung:", vibrateToggle)).colspan(2);
			list.row();
		}

		// A null icon gives an Image without a drawable, so the label still goes after it.
		list.add(new SettingRow(null, "Tốc độ nhanh:", fastToggle)).colspan(2);
		list.row();
		list.add(new SettingRow(null, "Tự động đi:", autoMoveToggle)).colspan(2);
		list.row();
		list.add(new SettingRow(null, "Tự gieo xúc sắc:", autoRollToggle)).colspan(2);
		list.row();
		Button shareButton = ButtonFactory.createButton(settingAtlas
				.findRegion("SETTING_box_share FB"));
		shareButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
			}
		});
		Button rateButton = ButtonFactory.createButton(settingAtlas
				.findRegion("SETTING_box_Tate"));

		rateButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
			}
		});
		// Both buttons are positioned on every platform, but they are only added to the panel
		// here.
		if (!GdxUtils.isWebGL()) {
			content.addActor(shareButton);
			content.addActor(rateButton);
		}

		// Align.top keeps the centre x at -150, so the rate button below mirrors it to +150.
		shareButton.setPosition(-150, settingBox.getY(Align.bottom) - 50, Align.top);
		rateButton.setPosition(-shareButton.getX(Align.center), shareButton.getY(Align.center), Align.center);
	}

	class SettingRow extends Group {

		public Group control;
		public Image background;
		public Label label;

		public SettingRow(TextureRegion icon, String text, Group control) {
			// The row size comes from the bar region's pixel size, not from the icon or the label.
			TextureRegion bar = settingAtlas.findRegion("SETTING_box_mini bar");
			setSize(bar.getRegionWidth(), bar.getRegionHeight());

			background = new Image(bar);
			addActor(background);
			background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

			Image iconImage;
			if (icon != null)
				iconImage = new Image(icon);
			else
				iconImage = new Image();
			addActor(iconImage);
			iconImage.setPosition(20, getHeight() / 2, Align.left);

			label = Widgets.createLabel(text, GameResources.font);
			addActor(label);
			label.setAlignment(Align.left);
			label.setColor(Color.BLACK);
			label.setFontScale(0.6f);
			label.setPosition(iconImage.getX(Align.right) + 10, getHeight() / 2, Align.left);

			// The passed control is added to this row as a child.
			this.control = control;
			addActor(this.control);
			// Align.right puts the control's right edge on the row's right edge.
			this.control.setPosition(getWidth(), getHeight() / 2, Align.right);
		}

	}

	/**
	 * Writes only to AudioSettings; no other component is notified here.
	 */
	private void setAutoRoll(boolean checked) {
		AudioSettings.setAutoRoll(checked);
	}

	private void setAutoMove(boolean checked) { 
		AudioSettings.setAutoMove(checked);
	}

	private void setFastSpeed(boolean checked) { 
		AudioSettings.setFast(checked);
	}

	/**
	 * Turning music off pauses SoundManager rather than muting it.
	 */
	private void setMusicEnabled(boolean checked) { 
		AudioSettings.setMusic(checked);
		SoundManager.setPaused(!checked);
	}

	/**
	 * Turning sound off mutes SoundManager.
	 */
	void setSoundEnabled(boolean checked) {
		AudioSettings.setSound(checked);
		SoundManager.setMuted(!checked);
	}

	/**
	 * Sets the flag through the setter and then directly on the field.
	 */
	void setVibrationEnabled(boolean checked) {
		AudioSettings.setVibrate(checked);
		AudioSettings.isVibrate = checked;
	}

	/**
	 * The passed action is replaced, so every show uses blinkAction.
	 */
	@Override
	protected void setShowAction(SequenceAction action) {
		super.setShowAction(Actions.blinkAction());
	}

	/**
	 * The passed action is replaced, so every hide uses dimAction.
	 */
	@Override
	protected void setHideAction(SequenceAction action) {
		super.setHideAction(Actions.dimAction());
	}

	/**
	 * Hook run before the content is built
	 */
	private void onCreateHook() {
	}

}
