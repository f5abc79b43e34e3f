package app.palette

/** A palette entry: its colour, and whether it is the one picked. */
class ColorItem(val color: Int, var selected: Boolean)
