/*
 * One process-wide field holds the activity that SoundManager sends note names to;
 * BaseActivity.onExit clears it.
 */
package shared

import android.app.Activity

/** The instrument screen in front, which the sound manager shows its notes on. */
object ActivityHolder {
    var activity: Activity? = null
}
