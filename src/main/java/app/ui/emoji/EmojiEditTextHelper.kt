package app.ui.emoji

import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import androidx.emoji2.text.EmojiCompat
import base.EmojiHelperBase

/**
 * Attaches emoji support to an [EditText].
 */
class EmojiEditTextHelper(
    private val editText: EditText
) : EmojiHelperBase() {
    private val textWatcher: EmojiTextWatcher

    /**
     * The watcher and the editable factory are attached once, here, for the life of the helper.
     */
    init {
        textWatcher =
            EmojiTextWatcher(this.editText)
        this.editText.addTextChangedListener(textWatcher)
        this.editText.setEditableFactory(EmojiEditableFactory.instance)
    }

    /**
     * Turns emoji processing on or off. When it is turned on, the current text
     * is processed again.
     *
     * @param enabled if `true` helper class provides support for emojis
     */
    override fun setEnabled(enabled: Boolean) {
        // Nothing is done when the state is unchanged, so the text is not reprocessed for nothing.
        if (textWatcher.enabled != enabled) {
            // Any pending init callback is dropped before the flag changes.
            if (textWatcher.initCallback != null) {
                EmojiCompat.get().unregisterInitCallback(textWatcher.initCallback)
            }
            textWatcher.enabled = enabled
            if (enabled) {
                // Text already in the field is run through emoji processing with the current load
                // state.
                EmojiTextWatcher.reprocessText(textWatcher.editText, EmojiCompat.get().loadState)
            }
        }
    }

    /**
     * An existing [EmojiKeyListener] and any [NumberKeyListener] are returned as they are,
     * any other [KeyListener] is wrapped in a new [EmojiKeyListener].
     *
     * @param keyListener listener set to the widget
     * @return [KeyListener] instance to attach to the widget
     */
    override fun getKeyListener(keyListener: KeyListener?): KeyListener? {
        var listener = keyListener
        // An existing EmojiKeyListener is returned as is, so a listener is never wrapped twice.
        if (listener is EmojiKeyListener) {
            // already wrapped, do nothing
        } else if (listener == null) {
            // A null listener stays null and is never wrapped.
            listener = null
        } else {
            if (listener is NumberKeyListener) {
                // NumberKeyListener is kept unwrapped
            } else {
                listener = EmojiKeyListener(listener)
            }
        }
        return listener
    }

    /**
     * Wraps the InputConnection in an [EmojiInputConnection] unless it already is one.
     *
     * @param inputConnection the InputConnection instance created by the view
     * @param editorInfo [EditorInfo] instance passed to the view
     * @return an instance of `EmojiInputConnection`
     */
    override fun onCreateInputConnection(
        inputConnection: InputConnection?,
        editorInfo: EditorInfo
    ): InputConnection? {
        var ic: InputConnection? = inputConnection
        // The connection is wrapped only once. A null connection is returned as is and never
        // wrapped.
        if (ic is EmojiInputConnection) {
            // already wrapped, do nothing
        } else if (ic != null) {
            ic = EmojiInputConnection(editText, inputConnection, editorInfo)
        }
        return ic
    }
}
