/*
 * Runs BeforeSplashScreen with values written beforehand to the "prefsHelper" preferences. It
 * checks the splash's colour and title, its use of the remote config and its message dialog's
 * buttons; in every path the splash ends up finishing with RESULT_OK.
 */
package ixrezo.real.instrument

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.Button
import n7.f_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import prefs.PrefsHelper
import q9.l_2
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the same file PrefsHelper opens (mode 0 is MODE_PRIVATE), so what is written here is
     * what the splash reads.
     */
    private val saved = app.getSharedPreferences(PrefsHelper.PREFS_NAME, 0)

    private fun openSplash(): BeforeSplashScreen {
        val splash = Robolectric.buildActivity(BeforeSplashScreen::class.java).setup().get()
        // The splash can finish after setup returns, so the looper is idled every 10 ms for up to
        // five seconds; a timeout fails the assertion below instead of hanging.
        val deadline = System.currentTimeMillis() + 5000
        while (!splash.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(splash.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(splash).resultCode)
        return splash
    }

    @Test
    fun savedValuesColourAndTitleTheSplashWhichEndsAtOnceWithoutJsonName() {
        // commit() writes at once, so the values are there when the splash is built.
        saved.edit().putString("backgroundSplashScreen", "#FF0000").putString("appName", "Accordion")
            .putString("versionName", "1.0").commit()
        // No "jsonName" is saved, and the splash still ends with RESULT_OK.
        val splash = openSplash()
        assertEquals(Color.RED, (splash.binding.root.background as ColorDrawable).color)
        // The title is appName, a line break, then "v " and versionName.
        assertEquals("Accordion\nv 1.0", splash.binding.title.text.toString())

        saved.edit().putString("backgroundSplashScreen", "not a colour").commit()
        // A saved value that is not a colour makes building the splash throw.
        assertThrows(IllegalArgumentException::class.java) {
            Robolectric.buildActivity(BeforeSplashScreen::class.java).setup()
        }
    }

    @Test
    fun withJsonNameTheRemoteConfigIsSetFetchedAndActivated() {
        saved.edit().putString("jsonName", "app_config").commit()
        // The test puts app_config's value in remote_config.properties in filesDir and expects the
        // activated config to return it.
        File(app.filesDir, "remote_config.properties").writeText("app_config={\"status\":false}\n")
        openSplash()
        val remoteConfig = f_2.c().b(l_2::class.java).c()
        assertEquals("{\"status\":false}", remoteConfig.getString("app_config"))
        // These are the splash's fetch settings: a minimum fetch interval of 1 second and a
        // timeout of 10 seconds.
        assertEquals(1L, remoteConfig.e.g.a.getLong("minimum_fetch_interval_in_seconds", 0))
        assertEquals(10L, remoteConfig.e.g.a.getLong("fetch_timeout_in_seconds", 0))
    }

    @Test
    fun aFailedFetchStillEndsTheSplashWithItsResult() {
        saved.edit().putString("jsonName", "app_config").commit()
        // No file is written here, so app_config reads as empty, yet the splash still finishes
        // with RESULT_OK.
        openSplash()
        assertEquals("", f_2.c().b(l_2::class.java).c().getString("app_config"))
    }

    @Test
    fun messageDialogButtonsFollowTheMessage() {
        // Only onCreate runs here, and the dialog is opened directly.
        val splash = Robolectric.buildActivity(BeforeSplashScreen::class.java).create().get()
        splash.showMessageDialog(splash.getString(R.string.dialog_msg_update_app_version))
        val update = ShadowDialog.getLatestDialog()
        // The update message leaves Cancel visible, and its primary button opens this package's
        // store details link.
        assertEquals(View.VISIBLE, update.findViewById<Button>(R.id.btn_cancel).visibility)
        update.findViewById<Button>(R.id.btn_primary).performClick()
        val store = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=ixrezo.real.instrument", store.dataString)
        // Cancel dismisses the dialog and finishes the splash with RESULT_OK.
        update.findViewById<Button>(R.id.btn_cancel).performClick()
        assertFalse(update.isShowing)
        assertTrue(splash.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(splash).resultCode)

        val other = Robolectric.buildActivity(BeforeSplashScreen::class.java).create().get()
        other.showMessageDialog(other.getString(R.string.dialog_maintenance))
        val maintenance = ShadowDialog.getLatestDialog()
        // The maintenance message hides Cancel and labels the primary button Exit, whose click
        // finishes the splash.
        assertEquals(View.GONE, maintenance.findViewById<Button>(R.id.btn_cancel).visibility)
        val exit = maintenance.findViewById<Button>(R.id.btn_primary)
        assertEquals("Exit", exit.text.toString())
        exit.performClick()
        assertTrue(other.isFinishing)
    }
}
