/*
 * Static wrapper around one named libGDX Preferences store, which is loaded once when the class
 * initializes. Each put stores a single value and flushes at once so it persists. Each getter
 * returns the given default when the key is absent.
 */
package ze.gamegdx;

import com.badlogic.gdx.Preferences;

import ze.core.runtime.PreferencesLoader;

public class GamePreferences
{
	/**
	 * Read only by the static initializer, so changing it after the class has loaded does not
	 * switch stores.
	 */
	public static String preferencesName = "gameData";
	public static Preferences preferences;

	static
	{
		preferences = PreferencesLoader.load(preferencesName);
	}

	public static void putInt(String name, int value)
	{
		preferences.putInteger(name, value);
		preferences.flush();
	}

	public static void putString(String name, String value)
	{
		preferences.putString(name, value);
		preferences.flush();
	}

	public static void putBoolean(String name, boolean value)
	{
		preferences.putBoolean(name, value);
		preferences.flush();
	}

	public static int getInt(String name, int defaultValue)
	{
		return preferences.getInteger(name, defaultValue);
	}

	public static String getString(String name, String defaultValue)
	{
		return preferences.getString(name, defaultValue);
	}

	public static boolean getBoolean(String name, boolean defaultValue)
	{
		return preferences.getBoolean(name, defaultValue);
	}

    public static long getLong(String name, long defaultValue)
    {
        return preferences.getLong(name, defaultValue);
    }
}
