/*
 * Shows ten fixed colours, none marked, in a ColorPickerDialog. When its adapter reports a pick,
 * the listener set in init stores the adapter's selectedColor under "backgroundColor" in
 * WidgetSettings' preferences, and that is how the screen's background changes.
 */
package app.palette

import android.content.Context
import android.graphics.Color
import settings.WidgetSettings

/** Picks the screen's background colour from a palette and stores it as the "backgroundColor" setting. */
class ColorPicker(private val context: Context) {

    interface OnColorSelectedListener {
        fun onColorSelected()
    }

    private val dialog = ColorPickerDialog(context, ArrayList(COLORS.map { ColorItem(it, false) }))

    init {
        dialog.adapter.listener = object : OnColorSelectedListener {
            override fun onColorSelected() {
                WidgetSettings(context).preferences().edit().putInt("backgroundColor", dialog.adapter.selectedColor).apply()
            }
        }
    }

    fun show() = dialog.show()

    companion object {
        // Position 6 is RED, the pick that the accordion screen test expects as its new
        // background.
        private val COLORS = intArrayOf(
            Color.WHITE, Color.LTGRAY, Color.YELLOW, Color.CYAN, Color.GREEN,
            Color.MAGENTA, Color.RED, Color.BLUE, Color.DKGRAY, Color.BLACK,
        )
    }
}
