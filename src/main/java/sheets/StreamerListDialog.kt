package sheets

import adapter.ClickDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.StreamerListAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.data.model.StreamerModel
import app.taltavan.ui.user.UserViewModel
import app.taltavan.ui.user.itemsAs
import app.viewmodel.jobs.ReferralStreamersLoaded
import app.viewmodel.jobs.SendHiUserSuccess
import chat.ChatClickHandler
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

/**
 * Streamers to chat with: those the host gives, else the account's referred streamers, loaded when
 * the sheet opens. A tap opens the chat with one, first creating it (by saying hi) if there is none yet.
 */
class StreamerListDialog : BottomSheetDialogFragment() {
    // Its own view model: the host's loads on a shared one would replace the sheet's results unseen.
    private val viewModel: UserViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })
    var streamers: List<StreamerModel> = emptyList()

    fun userViewModel() = viewModel

    /** Closes the sheet. */
    fun P(a: Boolean, b: Boolean, c: Boolean) = dismiss()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).also {
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = StreamerListAdapter(streamers, ChatClickHandler(this))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view as RecyclerView
        val load = streamers.isEmpty()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                if (state is ReferralStreamersLoaded && load) {
                    streamers = itemsAs(state.list, StreamerModel::class.java)
                    list.adapter = StreamerListAdapter(streamers, ChatClickHandler(this@StreamerListDialog))
                } else if (state is SendHiUserSuccess && state.user in streamers && state.data.chatId != null) {
                    // Saying hi started the chat with one of these streamers: its row opens it now.
                    state.user!!.chatId = state.data.chatId
                    ClickDispatcher(15, list.adapter, state.user).onClick(list)
                }
            }
        }
        if (load) viewModel.getReferralStreamers()
    }
}
