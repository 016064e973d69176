package ze.core.gdx;

import com.badlogic.gdx.a.a.e;
import com.badlogic.gdx.a.a.n;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.utils.a_2;

public class FontLoader extends n<BitmapFontLoader, FontLoader.FontParameter>
{
    public FontLoader(e resolver)
    {
        super(resolver);
    }

    @Override
    public BitmapFontLoader a(com.badlogic.gdx.a.e assetManager, String fileName, com.badlogic.gdx.c.a file, FontParameter parameter)
    {
        BitmapFontLoader result = new BitmapFontLoader();

        // Precedence is fontPath, then handle, then the file's own directory; only the first
        // non-null option is used.
        if (parameter != null && parameter.fontPath != null)
        {
            String fontPath = parameter.fontPath;
            // The atlas must already be loaded by the asset manager; the dependency list below is
            // what queues it.
            l regions = assetManager.a(fontPath, l.class);
            result.a(file, regions, parameter.pagePath);
        }
        else if (parameter != null && parameter.handle != null)
        {
            result.a(file, parameter.handle);
        }
        else
        {
            // Fall back to the directory of the loaded file.
            result.a(file, file.a());
        }
        return result;
    }

    @Override
    public a_2<com.badlogic.gdx.a.a_2> a(String fileName, com.badlogic.gdx.c.a file, FontParameter parameter)
    {
        a_2<com.badlogic.gdx.a.a_2> result = null;

        // The dependency list is only returned when fontPath is set, and null otherwise, matching
        // the only branch above that reads another asset.
        if (parameter != null && parameter.fontPath != null)
        {
            result = new a_2<com.badlogic.gdx.a.a_2>();
            result.a(new com.badlogic.gdx.a.a_2(parameter.fontPath, l.class));
        }
        return result;
    }

    public static class FontParameter extends com.badlogic.gdx.a.c<BitmapFontLoader>
    {
        public String fontPath;
        public com.badlogic.gdx.c.a handle;
        public String pagePath;
    }
}
