package ze.core.gdx;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

/**
 * Loads NParticleEffect through an AssetManager. Images come from an atlas, from a directory, or
 * from the effect file's own folder.
 */
public class NParticleEffectLoader extends SynchronousAssetLoader<NParticleEffect, NParticleEffectLoader.ParticleEffectParameter>
{
    public NParticleEffectLoader(FileHandleResolver resolver)
    {
        super(resolver);
    }

    @Override
    public NParticleEffect load(AssetManager assetManager, String fileName, FileHandle file, ParticleEffectParameter parameter)
    {
        NParticleEffect result = new NParticleEffect();

        // Precedence is atlasFile, then imagesDir, then the file's own directory; only the first
        // non-null option is used.
        if (parameter != null && parameter.atlasFile != null)
        {
            // The atlas must already be loaded by the asset manager; the dependency list below is
            // what queues it.
            TextureAtlas atlas = assetManager.get(parameter.atlasFile, TextureAtlas.class);
            result.load(file, atlas, parameter.atlasPrefix);
        }
        else if (parameter != null && parameter.imagesDir != null)
        {
            result.load(file, parameter.imagesDir);
        }
        else
        {
            // Fall back to the directory of the loaded file.
            result.load(file, file.parent());
        }
        return result;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ParticleEffectParameter parameter)
    {
        // Returning null tells the AssetManager the effect depends on no other asset.
        Array<AssetDescriptor> result = null;

        // The dependency list is only returned when atlasFile is set, and null otherwise, matching
        // the only branch above that reads another asset.
        if (parameter != null && parameter.atlasFile != null)
        {
            result = new Array<AssetDescriptor>();
            result.add(new AssetDescriptor(parameter.atlasFile, TextureAtlas.class));
        }
        return result;
    }

    /**
     * Every field is optional. A null atlasFile falls through to imagesDir, and a null imagesDir
     * falls through to the file's folder.
     */
    public static class ParticleEffectParameter extends AssetLoaderParameters<NParticleEffect>
    {
        public String atlasFile;
        public FileHandle imagesDir;
        /**
         * Used only together with atlasFile.
         */
        public String atlasPrefix;
    }
}
