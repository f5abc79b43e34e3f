package splash

import android.app.Activity

/** The base of the splash screens. */
open class BaseActivity : Activity()
