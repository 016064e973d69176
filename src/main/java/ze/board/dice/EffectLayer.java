package ze.board.dice;

import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.math.k;
import com.badlogic.gdx.utils.a_2;

import ze.screen.InGameScreen;
import ze.core.effects.particle.ParticlePool;
import ze.core.runtime.Assets;

public class EffectLayer extends e {
    public static EffectLayer instance;

    l effectAtlas;
    a_2<com.badlogic.gdx.f.a.b.e> effects;
    com.badlogic.gdx.f.a.b.d handImage;
    com.badlogic.gdx.f.a.b.d chestImage;

    String particleAtlasName = "particleatlas";
    String[] effectFiles = new String[]{
            "count_score.p",
            "count_score_2.p",
            "start_round.p"
    };

    public EffectLayer() {
        // Sets itself as the single static instance, which Dice and Board reach directly.
        instance = this;
        InGameScreen.instance.b(this);
        y();
        // Touch is disabled so the overlay never takes taps away from the dice under it.
        a(i.disabled);
        effectAtlas = Assets.loadAtlas("effectatlas");
        loadParticles();
        effects = new a_2<com.badlogic.gdx.f.a.b.e>();
    }

    void loadParticles() {
        // Each effect file is preloaded into a ParticlePool with sizes 1 and 1.
        for (int index = 0; index < effectFiles.length; index++) {
            new ParticlePool(effectFiles[index], particleAtlasName, 1, 1);
        }
    }

    public void showHand(k position) {
        if (handImage != null) handImage.b();
        handImage = new com.badlogic.gdx.f.a.b.d(effectAtlas.a("PLAY_dice area_hand"));
        handImage.a(position.d, position.e, 4);
        com.badlogic.gdx.f.a.a.e pressLeft = com.badlogic.gdx.f.a.a.a.a(0, 20, .2f);
        com.badlogic.gdx.f.a.a.e pressRight = com.badlogic.gdx.f.a.a.a.a(0, -20, .2f);
        // Repeats a 20-unit down and back press forever, until hideHand removes the image.
        handImage.a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(pressLeft, pressRight)));
        b(handImage);
    }

    public void hideHand() {
        // The reference is kept after removal, so calling this twice is harmless.
        if (handImage != null) handImage.b();
    }

    public void showChest(k position, e actorPlayer) {
        // Any earlier chest is removed first, so only one stays on screen. The new chest is
        // attached to the given player actor, not to this layer.
        hideChest();
        chestImage = new com.badlogic.gdx.f.a.b.d(effectAtlas.a("PLAY_ludo chest 1"));
        chestImage.a(position.d, position.e, 1);
        actorPlayer.b(chestImage);
    }

    public void hideChest() {
        if (chestImage != null) chestImage.b();
    }
}
