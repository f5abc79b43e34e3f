/*
 * Searches depth first in child order: each child is tested, then its whole subtree, before the
 * next sibling. A match nested in an earlier child therefore wins over a later direct child.
 */
package views

import android.view.View
import android.view.ViewGroup

object ViewFinder {

    /** The first view with that id among the root's descendants (the root itself left out), or null. */
    fun findChildView(root: View, id: Int): View? {
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            if (child.id == id) return child
            findChildView(child, id)?.let { return it }
        }
        return null
    }
}
