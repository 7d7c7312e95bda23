package filters

import android.text.InputFilter
import android.text.Spanned

/**
 * The nickname's filters: mode 3 keeps letters, digits and spaces; mode 0 keeps a space only
 * after a character that is not one.
 */
class NicknameCharFilter(private val mode: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val out = StringBuilder()
        for (k in start until end) {
            val c = source[k]
            val before = if (out.isNotEmpty()) out.last() else if (dstart > 0) dest[dstart - 1] else null
            val keep = when (mode) {
                3 -> c.isLetterOrDigit() || c == ' '
                else -> c != ' ' || (before != null && before != ' ')
            }
            if (keep) out.append(c)
        }
        return if (out.length == end - start) null else out
    }
}
