/*
 * Shows a ColorPickerDialog over black and yellow and clicks its grid buttons. Without a listener
 * a click marks its colour but leaves the dialog open; with one, a click moves the mark, is
 * reported once and closes the dialog.
 */
package app.palette

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import ixrezo.real.instrument.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaletteTest {

    @Test
    fun aClickPicksOneColourAndClosesTheDialogOnlyWithAListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val colors = arrayListOf(ColorItem(Color.BLACK, false), ColorItem(Color.YELLOW, false))
        val dialog = ColorPickerDialog(activity, colors)
        dialog.show()
        // Idling the main looper lets the grid lay out, so both view holders exist.
        shadowOf(Looper.getMainLooper()).idle()
        val grid = dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        fun button(position: Int) = grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<Button>(R.id.color)
        // Each button's text colour contrasts with its swatch: white on black, black on yellow.
        assertEquals(Color.WHITE, button(0).currentTextColor)
        assertEquals(Color.BLACK, button(1).currentTextColor)

        button(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Color.BLACK, dialog.adapter.selectedColor)
        assertEquals("\u2713", button(0).text.toString())
        // No listener is set yet, so the pick leaves the dialog showing.
        assertTrue(dialog.isShowing)

        var heard = 0
        dialog.adapter.listener = object : ColorPicker.OnColorSelectedListener {
            override fun onColorSelected() {
                heard++
            }
        }
        button(1).performClick()
        // The adapter marks items in the shared ColorItem list, and only one item stays selected.
        assertFalse(colors[0].selected)
        assertTrue(colors[1].selected)
        assertEquals(Color.YELLOW, dialog.adapter.selectedColor)
        assertEquals(1, heard)
        assertFalse(dialog.isShowing)
    }
}
