package splash

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import ixrezo.real.instrument.R

/** The dialog's primary button: the update message opens this app's store page, maintenance closes the app. */
class PrimaryButtonClickListener(private val message: String, private val activity: Activity) : View.OnClickListener {

    override fun onClick(view: View) {
        when (message) {
            activity.getString(R.string.dialog_msg_update_app_version) ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
            activity.getString(R.string.dialog_maintenance) -> activity.finishAffinity()
        }
    }
}
