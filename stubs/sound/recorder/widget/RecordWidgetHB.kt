// Stand-in for the recorder widget library (not served here): a plain layout that puts itself on
// its activity's screen and hands out an empty recorder fragment and the container it goes in.
package sound.recorder.widget

import android.app.Activity
import android.app.Fragment
import android.app.FragmentManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class RecordWidgetHB(context: Context) : LinearLayout(context) {

    class Binding(val container: LinearLayout)

    var widgetAdded = false
    val fragmentManager: FragmentManager? = (context as Activity).fragmentManager
    val fragment = Fragment()
    val binding = Binding(LinearLayout(context).apply { id = View.generateViewId() })

    init {
        (context as Activity).addContentView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
