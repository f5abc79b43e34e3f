/*
 * Dismisses the dialog first and then lets the splash finish through finishWithResult, which the
 * splash test sees end with RESULT_OK.
 */
package splash

import android.app.Dialog
import android.view.View
import ixrezo.real.instrument.BeforeSplashScreen

/** The dialog's Cancel button: closes the dialog and finishes the splash with its result. */
class CancelButtonClickListener(private val dialog: Dialog, private val activity: BeforeSplashScreen) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
        activity.finishWithResult()
    }
}
