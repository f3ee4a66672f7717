/*
 * Passes only the onTextChanged event to the given lambda, with its four arguments unchanged; the
 * before and after events do nothing.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that hands each text change to [onTextChanged].
 */
class TextWatcherAdapter(
    private val onTextChanged: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onTextChanged.invoke(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
