/*
 * Builds AccordionMainActivity through setup() for each test. Through its binding and Robolectric
 * shadows, it checks the screen's start-up, keyboard sliding, background colour, back handling and
 * teardown.
 */
package ixrezo.real.instrument.accordeon

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.palette.ColorPickerDialog
import audio.SoundManager
import ixrezo.real.instrument.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import settings.WidgetSettings
import shared.ActivityHolder
import sound.recorder.widget.RecordWidgetHB
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccordionScreenTest {

    private val controller = Robolectric.buildActivity(AccordionMainActivity::class.java).setup()
    private val activity = controller.get()

    /**
     * Returns the main layout's background colour, which the "backgroundColor" setting drives.
     */
    private fun background() = (activity.binding.mainLayout.background as ColorDrawable).color

    @Test
    fun openingBindsLoadsAndSetsUpTheScreen() {
        // The window keeps the screen on while this screen is open.
        assertNotEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The loading dialog shows at once and closes within eight seconds of main-looper time. By
        // then slots 1 to 41 must all hold sample ids, more than the keyboard's 32 slots.
        assertTrue(activity.loadingDialog!!.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        assertFalse(activity.loadingDialog!!.isShowing)
        for (slot in 1..41) assertNotEquals(0, SoundManager.soundIds[slot])

        assertNotNull(activity.binding.bannerID.request)
        // The banner has been sent a request, and it pauses and resumes with the activity.
        controller.pause()
        assertTrue(activity.binding.bannerID.isPaused)
        controller.resume()
        assertFalse(activity.binding.bannerID.isPaused)

        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val widget = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<RecordWidgetHB>().single()
        // Exactly one RecordWidgetHB sits in the content view, added and with its fragment
        // attached.
        assertTrue(widget.widgetAdded && widget.fragment.isAdded)

        val display = activity.windowManager.defaultDisplay
        assertEquals(display.width, activity.binding.keyboard.layoutParams.width)
        // The keyboard spans the display's width and half its height less 60 px; for example, an
        // 800 px tall display gives 340.
        assertEquals(display.height / 2 - 60, activity.binding.keyboard.layoutParams.height)
    }

    @Test
    fun seekBarAndArrowsSlideTheKeyboardByWholeKeysUpToItsEnd() {
        val keyboard = activity.binding.keyboard
        val seekBar = activity.binding.seekBar
        assertTrue(keyboard.keyWidth > 0f)
        seekBar.progress = 3
        // Seek bar progress counts whole white keys, so 3 slides the keys left by three key
        // widths.
        assertEquals(-3 * keyboard.keyWidth, keyboard.scrollOffset, 0.01f)
        activity.binding.ivRightArrow.performClick()
        // From there, the right arrow reaches the last position, 12 keys, and the left arrow
        // returns to 0.
        assertEquals(-12 * keyboard.keyWidth, keyboard.scrollOffset, 0.01f)
        activity.binding.ivLeftArrow.performClick()
        assertEquals(0f, keyboard.scrollOffset, 0.01f)
        shadowOf(seekBar).onSeekBarChangeListener.onStartTrackingTouch(seekBar)
        // Starting a drag sets the bar's max to getMaxMovePosition, which is 12 with seven keys
        // visible.
        assertEquals(keyboard.getMaxMovePosition(), seekBar.max)
    }

    @Test
    fun aColourPickedWithThePipetRecoloursTheScreen() {
        activity.findViewById<View>(R.id.pipet).performClick()
        val dialog = ShadowDialog.getLatestDialog() as ColorPickerDialog
        shadowOf(Looper.getMainLooper()).idle()
        val grid = dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        // Position 6 of the palette is RED; the pick recolours the background at once and closes
        // the dialog.
        grid.findViewHolderForAdapterPosition(6)!!.itemView.findViewById<Button>(R.id.color).performClick()
        assertEquals(Color.RED, background())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun settingsChangedWhilePausedOrClearedLeaveTheBackground() {
        val settings = WidgetSettings(activity).preferences()
        assertEquals(Color.WHITE, background())
        controller.pause()
        settings.edit().putInt("backgroundColor", Color.BLUE).commit()
        // A colour stored while paused is not applied to the background.
        assertEquals(Color.WHITE, background())
        controller.resume()
        settings.edit().clear().commit()
        // After resuming, clearing every setting leaves the background white.
        assertEquals(Color.WHITE, background())
    }

    @Test
    fun backReleasesTheScreenAndFinishes() {
        assertEquals(activity, ActivityHolder.activity)
        // Back clears the held activity, so the sound manager has no screen to show notes on, and
        // finishes the screen.
        activity.onBackPressed()
        assertNull(ActivityHolder.activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun destroyingBeforeTheSamplesLoadClosesTheLoadingDialogAndDropsItsTimer() {
        val dialog = activity.loadingDialog!!
        // Destroying straight after setup, before the samples have loaded, must close the loading
        // dialog.
        controller.pause().stop().destroy()
        assertFalse(dialog.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A zero next scheduled time means the main looper holds no task, so the loading timer is
        // gone too.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }
}
