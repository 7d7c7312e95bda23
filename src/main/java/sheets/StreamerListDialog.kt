package sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.media3.ui.l_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.data.model.StreamerModel
import app.taltavan.ui.user.UserViewModel
import chat.ChatClickHandler
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Streamers to chat with; a tap opens the chat with one, first creating it if there is none yet. */
class StreamerListDialog : BottomSheetDialogFragment() {
    private val viewModel: UserViewModel by activityViewModels()
    var streamers: List<StreamerModel> = emptyList()

    fun userViewModel() = viewModel

    /** Closes the sheet. */
    fun P(a: Boolean, b: Boolean, c: Boolean) = dismiss()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).also {
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = l_2(streamers, ChatClickHandler(this))
        }
}
