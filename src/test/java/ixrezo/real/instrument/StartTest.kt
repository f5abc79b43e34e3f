/*
 * Follows the start-up chain. The package's launch activity starts BeforeSplashScreen for a
 * result; a RESULT_OK result then starts AccordionMainActivity and finishes the launcher, and a
 * cancelled one finishes it with nothing started.
 */
package ixrezo.real.instrument

import android.app.Activity
import ixrezo.real.instrument.accordeon.AccordionMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherShowsTheSplashForAResultThenTheAccordion() {
        val app = RuntimeEnvironment.getApplication()
        // The class comes from the package's launch intent, so the test checks the activity the
        // app really starts with.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcherClass = Class.forName(launch.component!!.className) as Class<Activity>
        val launcher = Robolectric.buildActivity(launcherClass, launch).setup().get()

        val started = shadowOf(launcher).nextStartedActivityForResult
        assertEquals(BeforeSplashScreen::class.java.name, started.intent.component!!.className)
        val splash = Robolectric.buildActivity(BeforeSplashScreen::class.java, started.intent).setup().get()
        // The splash is already finishing, with RESULT_OK, once setup returns.
        assertTrue(splash.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(splash).resultCode)

        // The splash's result code and intent are handed to the launcher as its activity result.
        shadowOf(launcher).receiveResult(started.intent, shadowOf(splash).resultCode, shadowOf(splash).resultIntent)
        assertEquals(AccordionMainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun aCancelledSplashClosesTheAppWithoutTheAccordion() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // Reading the started splash here removes it from the queue, so the null below means
        // nothing else was started.
        val splash = shadowOf(launcher).nextStartedActivity
        shadowOf(launcher).receiveResult(splash, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(launcher).nextStartedActivity)
        assertTrue(launcher.isFinishing)
    }
}
