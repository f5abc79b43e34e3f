/*
 * Making any PrefsHelper opens the private "prefsHelper" file into the shared sharedPref. Reading
 * sharedPref before one exists throws, because the lateinit is unset. getAppVersionCode reads this
 * package's installed versionCode.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

/** The app's saved values, in sharedPref once a PrefsHelper is made, and its installed version. */
class PrefsHelper(private val context: Context) {

    init {
        sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    @Suppress("DEPRECATION")
    fun getAppVersionCode(): Int = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    companion object {
        const val PREFS_NAME = "prefsHelper"
        lateinit var sharedPref: SharedPreferences
    }
}
