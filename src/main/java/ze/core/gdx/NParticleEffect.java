/*
 * Particle effect whose loader builds each emitter as an EmitterData read from the effect file,
 * and which stops an exception thrown while loading emitters from reaching the caller. Both
 * image-loading overrides pass their arguments straight to the base class.
 */
package ze.core.gdx;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.io.BufferedReader;
import java.io.IOException;

public class NParticleEffect extends ParticleEffect
{

    public NParticleEffect()
    {
        super();
    }

    public NParticleEffect(ParticleEffect effect)
    {
        super(effect);
    }

    @Override
    protected ParticleEmitter newEmitter(BufferedReader reader) throws IOException
    {
        // The base parser calls this once for each emitter block it reads, so every emitter parsed
        // from a file is an EmitterData.
        return new EmitterData(reader);
    }

    @Override
    public void loadEmitters(FileHandle effectFile)
    {
        try
        {
            super.loadEmitters(effectFile);
        }
        catch (Exception e)
        {
            // Loading errors are ignored.
        }
    }

    @Override
    public void loadEmitterImages(TextureAtlas atlas, String atlasPrefix)
    {
        super.loadEmitterImages(atlas, atlasPrefix);
    }

    @Override
    public void loadEmitterImages(FileHandle imagesDir)
    {
        super.loadEmitterImages(imagesDir);
    }
}
