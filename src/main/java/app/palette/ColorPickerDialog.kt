/*
 * Lays the given ColorItems out in a RecyclerView grid COLUMNS wide that fills the dialog. It also
 * hands the adapter a weak reference to the dialog so the adapter can dismiss it; the palette test
 * shows it does so only when a listener hears the pick.
 */
package app.palette

import android.app.Dialog
import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/** A palette in a grid; the adapter closes the dialog once a colour is picked and heard of. */
class ColorPickerDialog(context: Context, colors: ArrayList<ColorItem>) : Dialog(context) {

    val adapter = ColorPaletteAdapter(colors)

    init {
        adapter.dialogRef = WeakReference(this)
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = GridLayoutManager(context, COLUMNS)
        recyclerView.adapter = adapter
        setContentView(recyclerView)
    }

    companion object {
        const val COLUMNS = 5
    }
}
