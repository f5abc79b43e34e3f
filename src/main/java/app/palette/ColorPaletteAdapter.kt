/*
 * Shows color swatches as buttons in a grid and keeps one of them selected. Each holder takes its
 * size, margins and default colors from the adapter fields when it is created. onBindViewHolder
 * paints the swatch, stores its color in the button tag and marks the selected item. A click moves
 * the selection, records the tapped color, redraws the old and new items, then notifies the
 * listener and dismisses the dialog.
 */
package app.palette

import android.graphics.Color
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import ixrezo.real.instrument.R

class ColorPaletteAdapter(var colors: ArrayList<ColorItem>) : RecyclerView.Adapter<ColorPaletteAdapter.ColorViewHolder>() {

    /**
     * Adapter index of the selected swatch, or -1 before any click. Only this item's selected flag
     * is cleared when another swatch is chosen.
     */
    var selectedPosition = -1

    var selectedColor: Int = 0

    var marginLeft = 0
    var marginRight = 0
    var marginTop = 3
    var marginBottom = 3
    /**
     * A value of -1 keeps the width or height from the item layout; any other value overrides it
     * in new holders.
     */
    var itemWidth = -1
    var itemHeight = -1
    /**
     * Color.WHITE is -1 as an Int, so this default makes onBindViewHolder use the computed
     * contrast color.
     */
    var textColor = Color.WHITE
    var defaultBackground: Int = 0

    var listener: ColorPicker.OnColorSelectedListener? = null

    /**
     * Held weakly so the adapter does not keep the dialog alive; get() may return null.
     */
    var dialogRef: WeakReference<ColorPickerDialog>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.palette_item, parent, false)
        return ColorViewHolder(view)
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val colorItem = colors[position]
        val color = colorItem.color
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        // white text on dark colors, black text on light ones
        val brightness = (b * 114 + r * 299 + g * 587) / 1000
        // Example: pure red gives 76245/1000 = 76, which is below 0xC0 (192), so the text is
        // white. Yellow (255,255,0) gives 225, so the text is black.
        val contrastTextColor = if (brightness < 0xC0) Color.WHITE else Color.BLACK
        holder.colorButton.text = if (colorItem.selected) {
            // Below API 23 a literal mark is used; newer versions parse an HTML character
            // reference with Html.fromHtml.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                "✔"
            else
                Html.fromHtml("&#x2713;")

        } else ""
        holder.colorButton.setTextColor(if (textColor != -1) textColor else contrastTextColor)
        holder.colorButton.setBackgroundColor(color)
        // onClick reads the color back from this tag.
        holder.colorButton.tag = color
    }

    override fun getItemCount(): Int {
        return colors.size
    }

    inner class ColorViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        lateinit var colorButton: Button

        /**
         * The style fields are read only here, so changing them later affects only holders created
         * afterwards. The casts require the button's parent to be a LinearLayout and the row root
         * to belong to a GridLayoutManager.
         */
        init {
            colorButton = view.findViewById(R.id.color)
            colorButton.setTextColor(textColor)
            colorButton.setBackgroundColor(defaultBackground)
            colorButton.setOnClickListener(this)
            val layoutParams = colorButton.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom)
            if (itemWidth != -1) layoutParams.width = itemWidth
            if (itemHeight != -1) layoutParams.height = itemHeight
            val rowLayoutParams = view.findViewById<LinearLayout>(R.id.linearLayout).layoutParams as GridLayoutManager.LayoutParams
            rowLayoutParams.setMargins(0, 0, 0, 0)
        }

        override fun onClick(v: View) {
            if (selectedPosition != -1 && selectedPosition != adapterPosition) {
                colors[selectedPosition].selected = false
                notifyItemChanged(selectedPosition)
            }
            selectedPosition = adapterPosition
            selectedColor = v.tag as Int
            colors[selectedPosition].selected = true
            notifyItemChanged(selectedPosition)
            // selectedColor is already updated at this point, so the callback sees the new color.
            // Nothing is notified or dismissed unless both listener and dialogRef are set.
            if (listener != null && dialogRef != null) {
                listener!!.onColorSelected()
                val dialog = dialogRef!!.get()
                if (dialog != null && dialog.isShowing)
                    dialog.dismiss()
            }
        }
    }
}
