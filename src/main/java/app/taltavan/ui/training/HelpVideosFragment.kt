package app.taltavan.ui.training

import adapter.ClickDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.adapters.VideoListAdapter
import app.taltavan.data.model.TrainingLanguageVideoList
import app.taltavan.ui.user.KycUpdateViewModel
import app.viewmodel.jobs.ErrorState
import app.viewmodel.jobs.TrainingVideoLoaded
import app.viewmodel.jobs.ValidationState
import handlers.HostClickHandler
import `in`.fono.R
import kotlinx.coroutines.launch
import listadapter.ClickableListAdapter

/**
 * The help videos, and the entry that opens the support chat: the day's training video (the host's
 * "day" extra, else day 1) as it loads, then the support entry; a tap plays a video or opens the chat.
 * An anonymous account applies for KYC here with its id.
 */
class HelpVideosFragment : Fragment(), VideoListAdapter.VideoListAdapterClickHandler {
    private val viewModel: KycUpdateViewModel by activityViewModels()

    /** The videos loaded, then the support chat's entry (video id -1). */
    val videos = arrayListOf(TrainingLanguageVideoList(-1L, null))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_help_videos, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.help_video_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = VideoListAdapter(videos, this)
        view.findViewById<View>(R.id.apply_anonymous_kyc).setOnClickListener {
            viewModel.applyKycForAnonymous(view.findViewById<EditText>(R.id.anonymous_id).text.toString())
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveState.collect { state ->
                when (state) {
                    is TrainingVideoLoaded -> {
                        videos.add(videos.size - 1, TrainingLanguageVideoList(state.video.id, state.video.url))
                        list.adapter!!.notifyDataSetChanged()
                    }
                    is ValidationState -> toast(state.data.message)
                    is ErrorState -> toast(state.message)
                    else -> {}
                }
            }
        }
        viewModel.fetchTrainingVideoList(requireActivity().intent.getLongExtra("day", 1), ArrayList())
    }

    /** A row's tap: the video plays, or the support chat opens for the support entry. */
    override fun onVideoClick(video: TrainingLanguageVideoList) =
        ClickDispatcher(3, ClickableListAdapter(3, videos, HostClickHandler(this)), video).onClick(requireView())

    private fun toast(message: String?) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}
