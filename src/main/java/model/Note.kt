package model

/** A note to show: its name, or JSON holding it as "value". */
class Note(var value: String? = null)
