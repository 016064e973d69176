package ze.core.gdx;

import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.graphics.g2d.l;

import java.io.BufferedReader;
import java.io.IOException;

public class BitmapFontLoader extends f
{

    public BitmapFontLoader()
    {
        super();
    }

    public BitmapFontLoader(f iBitmapFont)
    {
        super(iBitmapFont);
    }

    @Override
    protected g a(BufferedReader reader) throws IOException
    {
        // Each block of lines read from the reader is parsed into an EmitterData object instead of
        // the base class's own data type.
        return new EmitterData(reader);
    }

    @Override
    public void a(com.badlogic.gdx.c.a atlasFile)
    {
        // Any exception from the base load is swallowed, so a failed load leaves this loader in
        // whatever state the base left it, with no error reported.
        try
        {
            super.a(atlasFile);
        }
        catch (Exception e)
        {
            // Loading errors are ignored.
        }
    }

    @Override
    public void a(l region, String ke)
    {
        super.a(region, ke);
    }

    @Override
    public void b(com.badlogic.gdx.c.a atlasFile)
    {
        super.b(atlasFile);
    }
}
