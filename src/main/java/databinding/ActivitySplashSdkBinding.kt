package databinding

import android.widget.RelativeLayout
import android.widget.TextView

/** The views of activity_splash_sdk that the splash screen uses. */
class ActivitySplashSdkBinding(val root: RelativeLayout, val layout: RelativeLayout, val title: TextView)
