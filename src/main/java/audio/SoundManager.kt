/*
 * Plays and stops SoundPool streams for keyboard slots. A press plays the slot's sample once at
 * full volume and keeps its stream id, a release stops that stream and zeroes the id, and a
 * keyboard move releases every slot still sounding. The id arrays and the pool sit in the
 * companion, so every instance shares them.
 */
package audio

import android.media.SoundPool
import ixrezo.real.instrument.accordeon.keyboard.PianoKeyBoard
import listener.NoteListener
import model.Note
import shared.ActivityHolder

/**
 * Plays the keyboard's keys: soundIds holds each slot's sample in soundPool, streamIds the stream
 * that a held key plays. The note's name goes to the screen in ActivityHolder.
 */
class SoundManager : PianoKeyBoard.KeyboardListener {

    override fun onKeyPressed(slot: Int) {
        // (slot - 1) % 12 picks the name, so slot 1 shows A, slot 4 shows C and slot 13 shows A
        // again; nothing is shown unless the held activity is a NoteListener.
        streamIds[slot] = soundPool.play(soundIds[slot], 1f, 1f, 1, 0, 1f)
        (ActivityHolder.activity as? NoteListener)?.showNote(Note(NOTE_NAMES[(slot - 1) % NOTE_NAMES.size]))
    }

    override fun onKeyReleased(slot: Int) {
        soundPool.stop(streamIds[slot])
        streamIds[slot] = 0
    }

    /** The keys have slid away from under the fingers: what still sounds stops. */
    override fun onKeyboardMoved() {
        for (slot in streamIds.indices) {
            if (streamIds[slot] != 0) onKeyReleased(slot)
        }
    }

    companion object {
        /** Slot 1 is the lowest A, and each slot is a semitone above the one before. */
        private val NOTE_NAMES = arrayOf("A", "A#", "B", "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#")
        private const val MAX_STREAMS = 10

        var instance: SoundManager? = null
        var soundIds = IntArray(50)
        var streamIds = IntArray(50)
        val soundPool: SoundPool = SoundPool.Builder().setMaxStreams(MAX_STREAMS).build()
    }
}
