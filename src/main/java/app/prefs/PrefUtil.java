/*
 * One static lookup into the default shared preferences. It reads through getAll(), so a single
 * call serves every stored type and the caller casts the result.
 */
package app.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 *    desc   : 偏好设置工具
 */
public final class PrefUtil {

    /** The value stored under key in the app's default preferences, or def when none is. */
    public static Object getPref(Context context, String key, Object def) {
        Object value = PreferenceManager.getDefaultSharedPreferences(context).getAll().get(key);
        return value == null ? def : value;
    }
}
