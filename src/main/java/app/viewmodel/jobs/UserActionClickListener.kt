package app.viewmodel.jobs

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import app.taltavan.App
import app.taltavan.data.model.User
import app.taltavan.ui.chat.ChatActivity
import app.taltavan.ui.user.UserDetailsActivity
import app.taltavan.ui.webviewchat.WebViewChatActivity
import kotlinx.coroutines.launch
import uc.AppDialog
import vc.BaseActivity

/**
 * Click handler whose meaning depends on type; data and target are cast without checks, so a wrong
 * pairing throws ClassCastException.
 */
class UserActionClickListener(
    private val type: Int,
    private val data: Any,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // type 0: data is the User, target the UserDetailsActivity
        // otherwise: data is a dialog, target the activity to finish
        when (type) {
            0 -> {
                val user = data as User
                val activity = target as UserDetailsActivity
                // A user without a chat id gets a new chat created in the view model scope, after
                // uiState is set to IdleEvent.
                when (val chatId = user.chatId) {
                    null -> {
                        activity.viewModel.also {
                            it.uiState.value = IdleEvent.INSTANCE
                            it.viewModelScope.launch {
                                createChatCoroutine(it, user)
                            }
                        }
                    }
                    else -> {
                        // remember the chat that is being opened
                        App.currentChatId = chatId.toLong()
                        // The extra is read back from App.currentChatId, so it matches what was
                        // just stored.
                        val cid = App.currentChatId
                        App.currentChatAvatar = user.avatar
                        App.currentChatName = user.name.orEmpty()
                        // The native chat screen is used only when no web chat URL is set.
                        val clz = when (App.webChatUrl.isEmpty()) {
                            true -> ChatActivity::class.java
                            else -> WebViewChatActivity::class.java
                        }
                        val i = Intent(activity, clz)
                        // Reuses an existing chat activity on the back stack instead of stacking
                        // another copy.
                        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP

                        i.putExtra("chatId", cid)
                        i.putExtra("chatType", "REGULAR_CHAT")
                        activity.startActivity(i)
                    }
                }
            }
            else -> {
                val dlg: Dialog = data as AppDialog
                val activity = target as BaseActivity
                // The dialog is dismissed before the activity finishes, so its window is not left
                // attached.
                dlg.dismiss()
                activity.finish()
            }
        }
    }
}
