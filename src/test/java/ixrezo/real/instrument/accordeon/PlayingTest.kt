/*
 * Touches AccordionMainActivity's keyboard with made-up motion events. Through the shadow
 * SoundPool and the note text view, it checks which sample plays, which note name shows and when a
 * slot's stream id is cleared.
 */
package ixrezo.real.instrument.accordeon

import android.view.MotionEvent
import audio.SoundManager
import ixrezo.real.instrument.R
import model.Note
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayingTest {

    private val activity = Robolectric.buildActivity(AccordionMainActivity::class.java).setup().get()
    private val keyboard = activity.binding.keyboard
    /**
     * The pool sits in SoundManager's companion, so samples played before this test are cleared
     * first.
     */
    private val sounds = shadowOf(SoundManager.soundPool).also { it.clearPlayed() }

    /** Touches the keyboard at (keys, depth): keys in key widths from its left edge, depth in parts of its height. */
    private fun touch(action: Int, keys: Float, depth: Float) {
        // x is keys times keyWidth and y is depth times the view's height, both in the view's own
        // pixels.
        keyboard.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, keys * keyboard.keyWidth, depth * keyboard.height, 0))
    }

    private fun shownNote() = activity.binding.tvRunningText.text.toString()

    @Test
    fun aTouchedKeyPlaysItsSampleAndShowsItsNoteUntilLifted() {
        // Half a key in and 90% down is the first white key: slot 1, A.
        touch(MotionEvent.ACTION_DOWN, 0.5f, 0.9f)
        assertTrue(sounds.wasResourcePlayed(R.raw.asywalul_q4))
        assertEquals("A", shownNote())
        assertNotEquals(0, SoundManager.streamIds[1])
        touch(MotionEvent.ACTION_UP, 0.5f, 0.9f)
        assertEquals(0, SoundManager.streamIds[1])

        // On the edge between the first two white keys and in the top 30%, the touch hits the
        // black key: slot 2, A#.
        touch(MotionEvent.ACTION_DOWN, 1f, 0.3f)
        assertTrue(sounds.wasResourcePlayed(R.raw.asywalul_hitam1))
        assertEquals("A#", shownNote())
    }

    @Test
    fun afterSlidingTheSameTouchPlaysTheShiftedKeyAndHeldKeysStop() {
        touch(MotionEvent.ACTION_DOWN, 0.5f, 0.9f)
        // Sliding two keys stops the held key, so its stream id goes back to 0.
        activity.binding.seekBar.progress = 2
        assertEquals(0, SoundManager.streamIds[1])
        touch(MotionEvent.ACTION_UP, 0.5f, 0.9f)

        // The same touch now lies 2.5 keys into the keyboard: white key 2, slot 4, C.
        touch(MotionEvent.ACTION_DOWN, 0.5f, 0.9f)
        assertTrue(sounds.wasResourcePlayed(R.raw.asywalul_e6))
        assertEquals("C", shownNote())
    }

    @Test
    fun showNoteShowsTheValueInsideJsonAndPlainValuesUnchanged() {
        // JSON shows its "value" field; plain text shows unchanged.
        activity.showNote(Note("{\"value\":\"D#\"}"))
        assertEquals("D#", shownNote())
        activity.showNote(Note("F#"))
        assertEquals("F#", shownNote())
    }
}
