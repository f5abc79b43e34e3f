/*
 * Reads and writes the private "recordingWidget" preferences. initialize stores white under
 * "backgroundColor" only when the key is absent, and backgroundColor() gives white when the key is
 * missing, so a cleared file still reads as white.
 */
package settings

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color

/** The screen's settings, in the "recordingWidget" preferences file that the screen reads them from. */
class WidgetSettings(val mContext: Context) {

    fun preferences(): SharedPreferences = mContext.getSharedPreferences("recordingWidget", Context.MODE_PRIVATE)

    /** Stores the default of each setting that is not stored yet. */
    fun initialize() {
        if (!preferences().contains("backgroundColor")) {
            preferences().edit().putInt("backgroundColor", Color.WHITE).apply()
        }
    }

    fun backgroundColor(): Int = preferences().getInt("backgroundColor", Color.WHITE)
}
