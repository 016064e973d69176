/*
 * Logging helpers that write through the libGDX application log, or on the WebGL backend through a
 * native console hook with the tag prefixed to the text.
 */
package ze.gamegdx;

import com.badlogic.gdx.Gdx;

public class Debug
{
    public static void log(Object message)
    {
        // A null message throws NullPointerException here, before anything is written.
        String text = message.toString();
        if (!GdxUtils.isWebGL())
			Gdx.app.log("log", text);
        else
            consolelog("log: " + text);
    }

    public static void log(String tag, Object message)
    {
        String text = message.toString();
        if (!GdxUtils.isWebGL())
			Gdx.app.log(tag, text);
        else
            consolelog(tag + ": " + text);
    }

    public static void print(Object message)
    {
        if (!GdxUtils.isWebGL())
            System.out.println(message);
        else
            consolelog(message + "");
    }
    private native static void consolelog(String str);
}
