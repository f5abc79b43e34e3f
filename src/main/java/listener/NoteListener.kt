/*
 * Receives the Note to display; SoundManager calls it on the held activity at each key press.
 */
package listener

import model.Note

interface NoteListener {
    fun showNote(note: Note)
}
