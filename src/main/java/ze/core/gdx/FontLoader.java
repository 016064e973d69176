package ze.core.gdx;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class FontLoader extends SynchronousAssetLoader<BitmapFontLoader, FontLoader.FontParameter>
{
    public FontLoader(FileHandleResolver resolver)
    {
        super(resolver);
    }

    @Override
    public BitmapFontLoader load(AssetManager assetManager, String fileName, FileHandle file, FontParameter parameter)
    {
        BitmapFontLoader result = new BitmapFontLoader();

        // Precedence is fontPath, then handle, then the file's own directory; only the first
        // non-null option is used.
        if (parameter != null && parameter.fontPath != null)
        {
            // The atlas must already be loaded by the asset manager; the dependency list below is
            // what queues it.
            TextureAtlas atlas = assetManager.get(parameter.fontPath, TextureAtlas.class);
            result.load(file, atlas, parameter.pagePath);
        }
        else if (parameter != null && parameter.handle != null)
        {
            result.load(file, parameter.handle);
        }
        else
        {
            // Fall back to the directory of the loaded file.
            result.load(file, file.parent());
        }
        return result;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, FontParameter parameter)
    {
        Array<AssetDescriptor> result = null;

        // The dependency list is only returned when fontPath is set, and null otherwise, matching
        // the only branch above that reads another asset.
        if (parameter != null && parameter.fontPath != null)
        {
            result = new Array<AssetDescriptor>();
            result.add(new AssetDescriptor(parameter.fontPath, TextureAtlas.class));
        }
        return result;
    }

    public static class FontParameter extends AssetLoaderParameters<BitmapFontLoader>
    {
        public String fontPath;
        public FileHandle handle;
        public String pagePath;
    }
}
