package app.ui.fragment

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.taltavan.ui.onboarding.OnboardActivity
import app.taltavan.util.ApiErrorWithDefaultCode
import `in`.fono.R
import kotlinx.coroutines.launch

/**
 * The nickname page's taps: 0 (the add-photo button) and 1 (the avatar) put another stock avatar
 * on the profile; 2 (Next) saves a nickname of at least 3 characters with the avatar and moves on.
 */
class NickNameAvatarClickListener(private val fragment: NickNameAvatarFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (action != 2) return fragment.setDefaultAvatar()
        val binding = fragment.binding ?: return
        val input = fragment.getNickNameInput()
        val name = input.text?.toString()?.trim().orEmpty()
        if (name.length < 3) {
            input.error = fragment.getString(R.string.nickname_too_short)
            return
        }
        val viewModel = fragment.getUserViewModel()
        viewModel.profile.nickName = name
        binding.progress.visibility = View.VISIBLE
        binding.nextBtn.isEnabled = false
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val result = viewModel.saveNickName()
            binding.progress.visibility = View.GONE
            binding.nextBtn.isEnabled = true
            if (result is ApiErrorWithDefaultCode) {
                Toast.makeText(fragment.requireContext(), result.message, Toast.LENGTH_SHORT).show()
            } else {
                (fragment.activity as? OnboardActivity)?.viewPager?.let { it.currentItem = it.currentItem + 1 }
            }
        }
    }
}
