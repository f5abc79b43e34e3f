/*
 * Starts the splash for a result as soon as it is created. Every result then finishes this
 * activity, and only RESULT_OK starts the accordion first, so a cancelled splash closes the app
 * with nothing else opened. requestCode goes unchecked because SPLASH_REQUEST is the only request
 * made here.
 */
package ixrezo.real.instrument

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ixrezo.real.instrument.accordeon.AccordionMainActivity

/**
 * The app's start: shows BeforeSplashScreen, started for a result, and the accordion once the
 * splash has finished with RESULT_OK.
 */
class LauncherActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivityForResult(Intent(this, BeforeSplashScreen::class.java), SPLASH_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) startActivity(Intent(this, AccordionMainActivity::class.java))
        finish()
    }

    companion object {
        const val SPLASH_REQUEST = 1
    }
}
