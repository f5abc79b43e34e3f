// Stand-in for the ad service's banner (the ads library is not served here): a plain, empty view
// that takes an ad request and is paused and resumed with its screen. It shows no ads.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var request: AdRequest? = null
    var isPaused = false

    /**
     * Only keeps the request and never loads or shows an ad, unlike the ads library's AdView,
     * which loads and displays one.
     */
    fun loadAd(request: AdRequest) {
        this.request = request
    }

    fun pause() {
        isPaused = true
    }

    fun resume() {
        isPaused = false
    }
}
