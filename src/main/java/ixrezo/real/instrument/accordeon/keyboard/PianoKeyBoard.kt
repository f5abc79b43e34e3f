/*
 * Maps touches to slots through the same geometry it paints. slotAt finds the key under a point,
 * and onTouchEvent records in pressedSlots the slot each pointer id holds and tells
 * keyboardListener of each press and release. drawKey paints a key in PRESSED_COLOR while any
 * pointer holds its slot. Setting scrollOffset neither redraws the view nor notifies the listener.
 */
package ixrezo.real.instrument.accordeon.keyboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * The accordion's keyboard: 19 white and 13 black keys, slots 1 to 32 from the lowest A up by
 * semitones. visibleKeyCount white keys fill the width, and scrollOffset (0 or less) slides them
 * left. Each finger presses one key for keyboardListener and releases it when lifted.
 */
class PianoKeyBoard(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface KeyboardListener {
        fun onKeyPressed(slot: Int)
        fun onKeyReleased(slot: Int)
        fun onKeyboardMoved()
    }

    var visibleKeyCount = 7
    var keyWidth = 0f
    /**
     * For example, -3 * keyWidth puts white key 3 (slot 6, D) at the left edge.
     */
    var scrollOffset = 0f
    var keyboardListener: KeyboardListener? = null

    /** The slot that each finger (pointer id) holds down. */
    private val pressedSlots = SparseIntArray()
    private val paint = Paint()

    /**
     * With 7 visible keys this is 12, the most whole white keys the keyboard can slide.
     */
    fun getMaxMovePosition() = WHITE_KEYS - visibleKeyCount

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // For example, 1050 px across 7 visible keys gives 150 px per white key. A later change to
        // visibleKeyCount takes effect only at the next size change.
        keyWidth = w.toFloat() / visibleKeyCount
    }

    override fun onDraw(canvas: Canvas) {
        for (white in 0 until WHITE_KEYS) {
            val left = scrollOffset + white * keyWidth
            drawKey(canvas, whiteSlot(white), left, left + keyWidth, height.toFloat(), Color.WHITE)
        }
        for (white in 0 until WHITE_KEYS) {
            val slot = blackSlot(white)
            val middle = scrollOffset + (white + 1) * keyWidth
            val halfWidth = keyWidth * BLACK_HALF_WIDTH
            if (slot != 0) drawKey(canvas, slot, middle - halfWidth, middle + halfWidth, height * BLACK_HEIGHT, Color.BLACK)
        }
    }

    private fun drawKey(canvas: Canvas, slot: Int, left: Float, right: Float, bottom: Float, color: Int) {
        paint.style = Paint.Style.FILL
        // Any entry holding the slot counts, so two fingers on one key keep it lit until both
        // lift.
        paint.color = if (pressedSlots.indexOfValue(slot) >= 0) PRESSED_COLOR else color
        canvas.drawRect(left, 0f, right, bottom, paint)
        paint.style = Paint.Style.STROKE
        paint.color = Color.DKGRAY
        canvas.drawRect(left, 0f, right, bottom, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val index = event.actionIndex
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                val slot = slotAt(event.getX(index), event.getY(index))
                // A touch off the keys records nothing, so its later up releases nothing.
                if (slot != 0) {
                    pressedSlots.put(event.getPointerId(index), slot)
                    keyboardListener?.onKeyPressed(slot)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> release(event.getPointerId(index))
            MotionEvent.ACTION_CANCEL -> while (pressedSlots.size() > 0) release(pressedSlots.keyAt(0))
            else -> return true
        }
        // Moves return before this point, so a sliding finger keeps the key it first pressed and
        // causes no redraw.
        invalidate()
        return true
    }

    private fun release(pointer: Int) {
        // get gives 0 for a pointer id holding no key, and no key has slot 0, so no listener hears
        // such a release.
        val slot = pressedSlots.get(pointer)
        pressedSlots.delete(pointer)
        if (slot != 0) keyboardListener?.onKeyReleased(slot)
    }

    /** The slot of the key at (x, y), black keys lying over the white ones, or 0 where there is none. */
    private fun slotAt(x: Float, y: Float): Int {
        // Before the first onSizeChanged, keyWidth is 0 and no touch hits a key.
        if (keyWidth == 0f) return 0
        val position = (x - scrollOffset) / keyWidth
        val boundary = position.roundToInt()
        // A black key takes the top 60% of the height and 0.3 key widths either side of boundary,
        // the nearest white-key edge; boundary 0 is the left end. For example, x = 1.0 key and y =
        // 0.3 of the height give boundary 1, then blackSlot(0), which is slot 2 (A#).
        if (y < height * BLACK_HEIGHT && abs(position - boundary) < BLACK_HALF_WIDTH && boundary > 0) {
            val slot = blackSlot(boundary - 1)
            // Between B and C, or E and F, there is no black key, so the white key below counts.
            if (slot != 0) return slot
        }
        // floor, rather than truncation, keeps a point just left of the keyboard at -1, which is
        // off the keys.
        val white = floor(position).toInt()
        return if (white in 0 until WHITE_KEYS) whiteSlot(white) else 0
    }

    companion object {
        const val WHITE_KEYS = 19
        /** Semitones above A of the white keys A B C D E F G. */
        private val WHITE_STEPS = intArrayOf(0, 2, 3, 5, 7, 8, 10)
        private const val BLACK_HEIGHT = 0.6f
        private const val BLACK_HALF_WIDTH = 0.3f
        private const val PRESSED_COLOR = 0xFF4FC3F7.toInt()

        /**
         * White key 7 opens the next octave at slot 13 (A). The last white key, 18, is 1 + 24 + 7
         * = 32 (E).
         */
        private fun whiteSlot(white: Int) = 1 + 12 * (white / 7) + WHITE_STEPS[white % 7]

        /** The black key right of that white key, where the next white key is a whole tone up; else 0. */
        private fun blackSlot(white: Int): Int {
            if (white + 1 >= WHITE_KEYS) return 0
            val slot = whiteSlot(white)
            // White 6 (slot 11, G) to white 7 (slot 13) is a whole tone, which gives slot 12
            // across the octave.
            return if (whiteSlot(white + 1) - slot == 2) slot + 1 else 0
        }
    }
}
