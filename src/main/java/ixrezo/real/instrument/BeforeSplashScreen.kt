/*
 * Splash activity that styles itself from shared preferences, then either finishes at once with
 * RESULT_OK or starts a remote config fetch. onCreate builds the view binding by hand and throws
 * if a required view is missing. onStart writes to that binding, so it depends on onCreate having
 * succeeded. The fetch ends in RemoteConfigCompleteListener, which is built with the config and
 * this activity. checkAppVersion either finishes with RESULT_OK or shows a non-cancelable
 * maintenance dialog through showMessageDialog.
 */
package ixrezo.real.instrument

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import databinding.ActivitySplashSdkBinding
import model.AppConfig
import n7.f_2
import prefs.PrefsHelper
import q9.i_2
import q9.l_2
import splash.BaseActivity
import splash.CancelButtonClickListener
import splash.PrimaryButtonClickListener
import splash.RemoteConfigCompleteListener
import views.ViewFinder
import w3.w_2
import z7.p_2

class BeforeSplashScreen : BaseActivity() {

    // view binding
    lateinit var binding: ActivitySplashSdkBinding

    // json
    var remoteJson = ""

    // app version
    var appVersionCode: Int? = null

    /**
     * Recreated on every onStart. The preference reads below use the static
     * PrefsHelper.sharedPref, and this instance only guards those reads and supplies
     * getAppVersionCode.
     */
    var prefsHelper: PrefsHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // parse view binding
        val view = layoutInflater.inflate(R.layout.activity_splash_sdk, null, false)
        // Holds the view to report as missing. It stays animation_view1 if that view is absent and
        // becomes tvTitle if only the title is missing.
        var missingId = R.id.animation_view1
        if ((ViewFinder.findChildView(view, R.id.animation_view1) as LottieAnimationView?) != null) {
            // The root must be a RelativeLayout; it is passed twice to the binding constructor.
            val layout = view as RelativeLayout
            val title = ViewFinder.findChildView(view, R.id.tvTitle) as TextView?
            if (title != null) {
                binding = ActivitySplashSdkBinding(layout, layout, title)

                // content view
                setContentView(layout)
                return
            }
            missingId = R.id.tvTitle
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @SuppressLint("SetTextI18n")
    override fun onStart() {
        super.onStart()

        /**
         * Init firebase
         *
         */
        f_2.f(this)

        // Prefs helper
        prefsHelper = PrefsHelper(this)


        // json
        remoteJson = "${intent.getStringExtra("json")}"

        // update ui
        if ("${prefsHelper?.let { PrefsHelper.sharedPref.getString("backgroundSplashScreen", "") }}".isNotEmpty())
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as ff0000 without its leading #.
            binding.root.setBackgroundColor(Color.parseColor(prefsHelper?.let { PrefsHelper.sharedPref.getString("backgroundSplashScreen", "") }))

        if ("${prefsHelper?.let { PrefsHelper.sharedPref.getString("appName", "") }}".isNotEmpty())
            // With appName Demo and versionName 1.0 the title is Demo, then v 1.0 on a second
            // line. A missing versionName leaves just "v ".
            binding.title.text = "${prefsHelper?.let { PrefsHelper.sharedPref.getString("appName", "") }}\nv ${prefsHelper?.let { PrefsHelper.sharedPref.getString("versionName", "") }}"

        // update status
        appVersionCode = prefsHelper?.getAppVersionCode()

        // remote config
        if ("${prefsHelper?.let { PrefsHelper.sharedPref.getString("jsonName", "") }}".isNotEmpty()) {
            if (prefsHelper?.getAppVersionCode() == 0) {
                if (prefsHelper?.getAppVersionCode() == null) {
                    finishWithResult()
                    return
                }
            }

            // Remote config
            val remoteConfig = f_2.c().b(l_2::class.java).c()

            val settingsBuilder = i_2.a_2()
            settingsBuilder.b = 10L
            settingsBuilder.a = 1L
            val remoteConfigSettings = i_2(settingsBuilder)

            a6.l_2.c(remoteConfig.b, q9.c_2(remoteConfig, remoteConfigSettings))

            // fetch with the stored minimum interval, then activate
            val fetchHandler = remoteConfig.e
            // Falls back to the library's default constant when no interval has been stored.
            val minimumFetchInterval = fetchHandler.g.a.getLong(
                "minimum_fetch_interval_in_seconds",
                com.google.firebase.remoteconfig.internal.b_2.i
            )
            // The map is copied, so adding the fetch-type header leaves the handler's own header
            // map unchanged.
            val headers = HashMap(fetchHandler.h)
            headers["X-Firebase-RC-Fetch-Type"] = "BASE/1"
            fetchHandler.e.b()
                .j(fetchHandler.c, r9.f_2(fetchHandler, minimumFetchInterval, headers))
                .r(p_2.INSTANCE, w_2.v)
                .r(remoteConfig.b, b8.c_2(remoteConfig))
                .c(this, RemoteConfigCompleteListener(remoteConfig, this))
        } else {
            // Without a stored jsonName nothing is fetched and the splash closes at once.
            finishWithResult()
        }
    }

    fun checkAppVersion(appConfig: AppConfig) {
        val appVersionCode = this.appVersionCode
        // no status or live version code is taken from the config
        val mStatus: Boolean? = null
        val liveVersionCode: Int? = null
        Log.d("infoSDK", "App version code now = $appVersionCode , App version code live = $liveVersionCode")


        // Both values are fixed at null, so mStatus == true never holds and every call ends in
        // finishWithResult.
        if (mStatus == true) {
            if (mStatus != true) {
                appVersionCode!!.compareTo(liveVersionCode!!)
            }
            val message = getString(R.string.dialog_maintenance)
            showMessageDialog(message)
        } else {
            finishWithResult()
        }
    }

    /**
     * The returned Intent carries no extras, only FLAG_ACTIVITY_NO_ANIMATION, so the caller learns
     * only RESULT_OK.
     */
    fun finishWithResult() {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun showMessageDialog(message: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_alert_update)
        // Back presses and outside touches leave the dialog open, so only its buttons act.
        dialog.setCancelable(false)
        val tvMessage = dialog.findViewById<TextView>(R.id.tv_message)
        val btnUpdate = dialog.findViewById<Button>(R.id.btn_primary)
        val btnCancel = dialog.findViewById<Button>(R.id.btn_cancel)
        tvMessage.text = message
        btnUpdate.setOnClickListener(PrimaryButtonClickListener(message, this))

        // Messages are told apart by their full text, compared with string resources. The update
        // message shows the cancel button, the maintenance message relabels the primary button
        // Exit, and any other message gets neither change.
        if (message == getString(R.string.dialog_msg_update_app_version)) {
            btnCancel.visibility = View.VISIBLE
        } else if (message == getString(R.string.dialog_maintenance)) {
            btnUpdate.text = "Exit"
        }

        btnCancel.setOnClickListener(CancelButtonClickListener(dialog, this))

        dialog.show()
    }

    override fun onResume() {
        super.onResume()

    }

    companion object {
        const val ZERO = 0
    }

}
