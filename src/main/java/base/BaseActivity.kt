/*
 * Gives the instrument screens three helpers. setupBanner loads an ad into the given AdView,
 * initScreen makes the window full screen and points the volume keys at the music stream, and
 * onExit clears ActivityHolder so the sound manager stops sending notes to this activity.
 */
package base

import android.app.Activity
import android.media.AudioManager
import android.view.WindowManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import shared.ActivityHolder

/** What the instrument screens share: the banner, the window for playing, and leaving. */
open class BaseActivity : Activity() {

    fun setupBanner(adView: AdView) {
        adView.loadAd(AdRequest.Builder().build())
    }

    /** Full screen, with the volume keys on the stream that the samples play on. */
    fun initScreen() {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        volumeControlStream = AudioManager.STREAM_MUSIC
    }

    /** Lets go of this activity, held for the sound manager's notes. */
    fun onExit() {
        ActivityHolder.activity = null
    }
}
