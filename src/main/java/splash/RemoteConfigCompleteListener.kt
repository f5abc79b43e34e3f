/*
 * Receives the finished fetch-and-activate task. On success it looks up the key saved as
 * "jsonName" in PrefsHelper.sharedPref, with a missing key becoming the empty key, and hands that
 * key's remote string, wrapped in AppConfig, to the splash's checkAppVersion. On failure the
 * splash finishes at once.
 */
package splash

import a6.Task
import ixrezo.real.instrument.BeforeSplashScreen
import java.util.function.Consumer
import model.AppConfig
import prefs.PrefsHelper
import q9.RemoteConfig

/**
 * Ends the splash's fetch and activation: hands the value activated under the saved "jsonName" to
 * checkAppVersion, or finishes with the result when the task failed.
 */
class RemoteConfigCompleteListener(
    private val remoteConfig: RemoteConfig,
    private val activity: BeforeSplashScreen,
) : Consumer<Task<Boolean>> {

    override fun accept(task: Task<Boolean>) {
        if (task.isSuccessful) {
            val jsonName = PrefsHelper.sharedPref.getString("jsonName", "") ?: ""
            activity.checkAppVersion(AppConfig(remoteConfig.getString(jsonName)))
        } else {
            activity.finishWithResult()
        }
    }
}
