package databinding

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.google.android.gms.ads.AdView
import ixrezo.real.instrument.accordeon.keyboard.PianoKeyBoard

/** The views of activity_main_accordion that the accordion screen uses. */
class ActivityMainAccordionBinding(
    val root: RelativeLayout,
    val bannerID: AdView,
    val ivLeftArrow: ImageView,
    val ivRightArrow: ImageView,
    val keyboard: PianoKeyBoard,
    val mainLayout: RelativeLayout,
    val seekBar: SeekBar,
    val tvRunningText: TextView,
)
