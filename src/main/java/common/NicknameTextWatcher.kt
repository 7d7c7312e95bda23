/*
 * Runs after each nickname edit, reading the fragment's binding and input field on every call.
 */
package common

import android.text.Editable
import android.text.TextWatcher
import app.ui.fragment.NickNameAvatarFragment
import `in`.fono.R

/** Shows how much of the 20 characters the nickname uses, and clears an earlier complaint. */
class NicknameTextWatcher(private val fragment: NickNameAvatarFragment, private val i: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null binding skips the whole update, including clearing the error.
        val binding = fragment.binding ?: return
        // Null text counts as 0; for example, "abcd" puts length 4 into nickname_count.
        binding.nickNameTextCount.text = fragment.getString(R.string.nickname_count, s?.length ?: 0)
        fragment.getNickNameInput().error = null
    }
}
