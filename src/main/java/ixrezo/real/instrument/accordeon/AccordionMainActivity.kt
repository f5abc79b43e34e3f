/*
 * Runs an accordion keyboard screen: it builds the view binding by hand, loads note samples into
 * the shared SoundManager, attaches the recording widget and wires the seek bar, arrow buttons and
 * colour picker. Key presses on PianoKeyBoard go to SoundManager.instance, which onCreate installs
 * as the keyboard listener after filling SoundManager's static sound-id array. Seek bar progress
 * becomes the keyboard's horizontal scroll offset, and the arrow buttons simply set that progress.
 * Notes arrive through showNote and appear in a running text view. The background colour follows
 * the preferences, and changes are applied while the preference listener is registered.
 */
package ixrezo.real.instrument.accordeon

import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.cardview.widget.CardView

import app.palette.ColorPicker

import audio.SoundManager

import base.BaseActivity

import com.google.android.gms.ads.AdView

import databinding.ActivityMainAccordionBinding

import json.JsonConverter

import listener.NoteListener

import ixrezo.real.instrument.R
import ixrezo.real.instrument.accordeon.keyboard.PianoKeyBoard

import model.Note

import org.json.JSONObject

import settings.WidgetSettings

import shared.ActivityHolder

import sound.recorder.widget.RecordWidgetHB

import views.ViewFinder

/**
 * Acts as the click handler for the two arrow images, the listener for preference changes and the
 * NoteListener that receives notes to display.
 */
class AccordionMainActivity : BaseActivity(),
    View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener,
    NoteListener {

    lateinit var binding: ActivityMainAccordionBinding
    /**
     * Assigned in onCreate from WidgetSettings and used to register and unregister this activity
     * as a change listener; it stays null until then.
     */
    var preferences: SharedPreferences? = null
    /**
     * Shown while samples load and dismissed by a delayed runnable on handler, or in onDestroy.
     */
    var loadingDialog: ProgressDialog? = null
    /**
     * Holds only the delayed dialog dismissal, so onDestroy can cancel it with
     * removeCallbacksAndMessages(null).
     */
    private val handler = Handler()
    companion object {
        const val DEFAULT_INDEX = 0
    }


    /**
     * Order matters here: the binding must exist before setContentView, the sound ids must be
     * loaded before the keyboard gets its listener, and preferences are registered before the
     * background colour is read from WidgetSettings.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_main_accordion, null, false)
        // The id of the first required view that is missing from the layout
        var missingId = R.id.bannerID
        // Stays null unless every lookup in the nested chain below succeeds, which turns a missing
        // view into the exception thrown after the chain.
        var createdBinding: ActivityMainAccordionBinding? = null
        val bannerID = ViewFinder.findChildView(view, R.id.bannerID) as AdView?
        if (bannerID != null) {
            missingId = R.id.cvx
            // The cvx, pipet and xx views are only checked for presence; none of them is passed to
            // the binding.
            if ((ViewFinder.findChildView(view, R.id.cvx) as CardView?) != null) {
                missingId = R.id.iv_left_arrow
                val ivLeftArrow = ViewFinder.findChildView(view, R.id.iv_left_arrow) as ImageView?
                if (ivLeftArrow != null) {
                    missingId = R.id.iv_right_arrow
                    val ivRightArrow = ViewFinder.findChildView(view, R.id.iv_right_arrow) as ImageView?
                    if (ivRightArrow != null) {
                        missingId = R.id.keyboard
                        val keyboard = ViewFinder.findChildView(view, R.id.keyboard) as PianoKeyBoard?
                        if (keyboard != null) {
                            // The root itself serves as both the binding root and its mainLayout,
                            // and a root that is not a RelativeLayout fails here with a
                            // ClassCastException.
                            val mainLayout = view as RelativeLayout
                            missingId = R.id.pipet
                            if ((ViewFinder.findChildView(view, R.id.pipet) as ImageView?) != null) {
                                missingId = R.id.seek_bar
                                val seekBar = ViewFinder.findChildView(view, R.id.seek_bar) as SeekBar?
                                if (seekBar != null) {
                                    missingId = R.id.tvRunningText
                                    val tvRunningText = ViewFinder.findChildView(view, R.id.tvRunningText) as TextView?
                                    if (tvRunningText != null) {
                                        missingId = R.id.xx
                                        if ((ViewFinder.findChildView(view, R.id.xx) as LinearLayout?) != null) {
                                            createdBinding = ActivityMainAccordionBinding(
                                                mainLayout, bannerID, ivLeftArrow, ivRightArrow,
                                                keyboard, mainLayout, seekBar, tvRunningText
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the layout lacks seek_bar, missingId was set to R.id.seek_bar just
        // before that lookup, so the message names that resource.
        binding = createdBinding ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        loadingDialog = ProgressDialog(this)
        loadingDialog?.setTitle("Loading Audio...")
        loadingDialog?.setCancelable(false)
        loadingDialog?.show()

        // The dialog closes after 8000 ms on this timer; nothing in this method ties the dismissal
        // to the sample loads finishing.
        handler.postDelayed({
            loadingDialog?.dismiss()
        }, 8000)

        // Publishes this activity through a shared holder; it is set before the sound setup that
        // follows.
        ActivityHolder.activity = this
        if (SoundManager.instance == null) SoundManager.instance = SoundManager()
        // also stores this same array in SoundManager.soundIds, so writes through the local
        // soundIds and through SoundManager.soundIds reach one array.
        val soundIds = IntArray(50).also {
            SoundManager.soundIds = it
        }
        SoundManager.streamIds = IntArray(50)
        // Passed as the priority argument of every SoundPool.load call below.
        val i = 1
        // Slot 0 is never filled and slots 1 to 41 receive ids, leaving slots 42 to 49 at zero;
        // SoundPool loads asynchronously, so an id can be returned before its sample is playable.
        soundIds[1] = SoundManager.soundPool.load(this, R.raw.asywalul_q4, i)
        SoundManager.soundIds[2] = SoundManager.soundPool.load(this, R.raw.asywalul_hitam1, i)
        SoundManager.soundIds[3] = SoundManager.soundPool.load(this, R.raw.asywalul_w5, i)
        SoundManager.soundIds[4] = SoundManager.soundPool.load(this, R.raw.asywalul_e6, i)
        SoundManager.soundIds[5] = SoundManager.soundPool.load(this, R.raw.asywalul_hitam2, i)
        SoundManager.soundIds[6] = SoundManager.soundPool.load(this, R.raw.asywalul_r7, i)
        SoundManager.soundIds[7] = SoundManager.soundPool.load(this, R.raw.asywalul_hitam3, i)
        SoundManager.soundIds[8] = SoundManager.soundPool.load(this, R.raw.asywalul_z1, i)
        SoundManager.soundIds[9] = SoundManager.soundPool.load(this, R.raw.asywalul_x2, i)
        SoundManager.soundIds[10] = SoundManager.soundPool.load(this, R.raw.asywalul_hitam4, i)
        SoundManager.soundIds[11] = SoundManager.soundPool.load(this, R.raw.asywalul_c3, i)
        SoundManager.soundIds[12] = SoundManager.soundPool.load(this, R.raw.asywalul_hitam5, i)
        SoundManager.soundIds[13] = SoundManager.soundPool.load(this, R.raw.asywalul_v4, i)
        SoundManager.soundIds[14] = SoundManager.soundPool.load(this, R.raw.asywalul_hitam6, i)
        SoundManager.soundIds[15] = SoundManager.soundPool.load(this, R.raw.asywalul_b5, i)
        SoundManager.soundIds[16] = SoundManager.soundPool.load(this, R.raw.asywalul_n6, i)
        SoundManager.soundIds[17] = SoundManager.soundPool.load(this, R.raw.asywalul_hitam7, i)
        SoundManager.soundIds[18] = SoundManager.soundPool.load(this, R.raw.asywalul_m7, i)
        SoundManager.soundIds[19] = SoundManager.soundPool.load(this, R.raw.asywalul_hitam8, i)
        SoundManager.soundIds[20] = SoundManager.soundPool.load(this, R.raw.asywalul_d1, i)
        SoundManager.soundIds[21] = SoundManager.soundPool.load(this, R.raw.asywalul_f2, i)
        SoundManager.soundIds[22] = SoundManager.soundPool.load(this, R.raw.asywalul_hitam9, i)
        SoundManager.soundIds[23] = SoundManager.soundPool.load(this, R.raw.asywalul_g3, i)
        SoundManager.soundIds[24] = SoundManager.soundPool.load(this, R.raw.asywalul_hitam10, i)
        SoundManager.soundIds[25] = SoundManager.soundPool.load(this, R.raw.asywalul_h4, i)
        SoundManager.soundIds[26] = SoundManager.soundPool.load(this, R.raw.asywalul_hitam11, i)
        SoundManager.soundIds[27] = SoundManager.soundPool.load(this, R.raw.asywalul_j5, i)
        SoundManager.soundIds[28] = SoundManager.soundPool.load(this, R.raw.asywalul_k6, i)
        SoundManager.soundIds[29] = SoundManager.soundPool.load(this, R.raw.asywalul_hitam12, i)
        SoundManager.soundIds[30] = SoundManager.soundPool.load(this, R.raw.asywalul_l7, i)
        SoundManager.soundIds[31] = SoundManager.soundPool.load(this, R.raw.asywalul_hitam13, i)
        SoundManager.soundIds[32] = SoundManager.soundPool.load(this, R.raw.asywalul_p1, i)
        SoundManager.soundIds[33] = SoundManager.soundPool.load(this, R.raw.asywalul_, i)
        SoundManager.soundIds[34] = SoundManager.soundPool.load(this, R.raw.asywalul_, i)
        SoundManager.soundIds[35] = SoundManager.soundPool.load(this, R.raw.asywalul_, i)
        SoundManager.soundIds[36] = SoundManager.soundPool.load(this, R.raw.asywalul_, i)
        SoundManager.soundIds[37] = SoundManager.soundPool.load(this, R.raw.asywalul_, i)
        SoundManager.soundIds[38] = SoundManager.soundPool.load(this, R.raw.asywalul_, i)
        SoundManager.soundIds[39] = SoundManager.soundPool.load(this, R.raw.asywalul_, i)
        SoundManager.soundIds[40] = SoundManager.soundPool.load(this, R.raw.asywalul_, i)
        SoundManager.soundIds[41] = SoundManager.soundPool.load(this, R.raw.asywalul_, i)
        // The keyboard reports its events to the same SoundManager whose id array was just filled.
        binding.keyboard.keyboardListener = SoundManager.instance

        val recordWidget = RecordWidgetHB(this)
        // widgetAdded decides between redrawing the fragment that is already attached and
        // inserting it into the container for the first time.
        if (recordWidget.widgetAdded) {
            recordWidget.removeAllViews()
            // Detach and re-attach the fragment so that it is redrawn
            if (Build.VERSION.SDK_INT >= 24) {
                // commitNow applies the attach at once, and it exists only from API 24, which is
                // why older versions fall back to one combined detach and attach with commit.
                recordWidget.fragmentManager?.beginTransaction()
                    ?.detach(recordWidget.fragment)
                    ?.commit()
                recordWidget.fragmentManager?.beginTransaction()
                    ?.attach(recordWidget.fragment)
                    ?.commitNow()
            } else {
                recordWidget.fragmentManager?.beginTransaction()
                    ?.detach(recordWidget.fragment)
                    ?.attach(recordWidget.fragment)
                    ?.commit()
            }
            recordWidget.addView(recordWidget.binding.container)
        } else {
            // commit only schedules the replace, so the isAdded check just below reads the
            // fragment's state from before the transaction runs.
            recordWidget.fragmentManager?.beginTransaction()
                ?.replace(recordWidget.binding.container.id, recordWidget.fragment)
                ?.commit()
            if (!recordWidget.fragment.isAdded) {
                recordWidget.addView(recordWidget.binding.container)
                recordWidget.widgetAdded = true
            } else {
                recordWidget.removeAllViews()
            }
        }
        preferences = WidgetSettings(this).preferences()
        // Registered here and again in onResume, then removed in onPause, so changes while paused
        // are not delivered.
        preferences!!.registerOnSharedPreferenceChangeListener(this)
        setupBanner(binding.bannerID)
        initScreen()
        WidgetSettings(this).initialize()
        // Applies the stored colour once at start; later edits arrive through
        // onSharedPreferenceChanged.
        binding.mainLayout.setBackgroundColor(WidgetSettings(this).backgroundColor())

        binding.seekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean,
            ) {
                val keyboard = binding.keyboard
                // The position is capped so the scroll cannot pass maxPosition; for example
                // progress 15 with visibleKeyCount 7 gives maxPosition 12, position 12 and
                // scrollOffset -12 × keyWidth.
                val maxPosition = 19 - keyboard.visibleKeyCount
                val position = if (progress < maxPosition) progress else maxPosition
                val keyWidth = keyboard.keyWidth
                keyboard.scrollOffset = -keyWidth * position
                // A zero keyWidth means the keys have not been measured yet, so listeners are not
                // told the keyboard moved.
                if (keyWidth != 0.0f) {
                    keyboard.keyboardListener?.onKeyboardMoved()
                }
                // postInvalidate schedules a redraw so the new scroll offset shows.
                keyboard.postInvalidate()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // The max is refreshed at the start of every drag, so it follows the keyboard's
                // current size.
                seekBar.max = binding.keyboard.getMaxMovePosition()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {}

        })
        val displayMetrics = DisplayMetrics()
        // Width is the full display width; the filled DisplayMetrics is not read, because run
        // returns defaultDisplay.width.
        val width = windowManager
            .defaultDisplay.getMetrics(displayMetrics).run {
                windowManager.defaultDisplay.width
            }
        // Half the display height minus 60 pixels; for example, a 1080-pixel-tall display gives
        // 480.
        val height = windowManager.defaultDisplay.height / 2 - 60

        val params = binding.keyboard.layoutParams as RelativeLayout.LayoutParams
        params.width = width
        params.height = height

        binding.keyboard.layoutParams = params
        binding.ivRightArrow.setOnClickListener(this)
        binding.ivLeftArrow.setOnClickListener(this)
        findViewById<View>(R.id.pipet).setOnClickListener { ColorPicker(this).show() }
    }

    override fun showNote(note: Note) {
        // If note.value parses as a JSON object, it is decoded into a Note and that note's value
        // is shown; any exception, including non-JSON text, falls back to showing note.value
        // unchanged.
        binding.tvRunningText.text = try {
            JSONObject(note.value.toString())
            JsonConverter().fromJson(note.value, Note::class.java).value.toString()
        } catch (e: Exception) {
            note.value
        }
        // A TextView must be selected for marquee ellipsizing to scroll, if the layout uses it.
        binding.tvRunningText.isSelected = true
    }

    fun recordingPreferences(): SharedPreferences {
        // Reads the private "recordingWidget" preferences file, the same file as the
        // WidgetSettings preferences registered in onCreate.
        return WidgetSettings(this).mContext.getSharedPreferences("recordingWidget", Context.MODE_PRIVATE)
    }

    /**
     * onExit runs after the base class has handled back, and finish closes the activity in either
     * case.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        onExit()
        finish()
    }

    override fun onClick(view: View) {
        // The right arrow asks for 100, which SeekBar clamps to its current max; onProgressChanged
        // then caps the scroll position again.
        binding.seekBar.progress = when (view.id) {
            R.id.iv_left_arrow -> 0
            R.id.iv_right_arrow -> 100
            else -> return
        }
    }

    override fun onDestroy() {
        // Cancels the pending dismissal so it cannot run after destruction, then dismisses the
        // dialog directly so it does not outlive the activity's window.
        handler.removeCallbacksAndMessages(null)
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        preferences?.unregisterOnSharedPreferenceChangeListener(this)
        // The banner ad is paused and resumed in step with the activity.
        binding.bannerID.pause()
    }

    override fun onResume() {
        super.onResume()
        preferences?.registerOnSharedPreferenceChangeListener(this)
        binding.bannerID.resume()
    }

    override fun onSharedPreferenceChanged(
        preferences: SharedPreferences,
        key: String?,
    ) {
        // A null key returns at once; of the handled keys, only backgroundColor changes the UI,
        // using white when no value is stored.
        when (key ?: return) {
            "animation" -> recordingPreferences().getBoolean("animation", false)
            "loadingDialog" -> recordingPreferences().getBoolean("loadingDialog", false)
            "backgroundColor" -> binding.mainLayout.setBackgroundColor(recordingPreferences().getInt("backgroundColor", Color.WHITE))
        }
    }
}
