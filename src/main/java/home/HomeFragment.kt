/*
 * Wires the home tab's views to the activity-scoped HomeViewModel and renders what it publishes.
 * Clicks, switches and the end of the streamers list call view model methods. Replies come back
 * through state, callEventState, questionChannel and the two error LiveData, each collected or
 * observed in the view's lifecycle and so stopped when the view is destroyed. The streamer list
 * reads vm.streamers directly, while the leaderboard is copied into leaders on each result.
 */
package home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.adapters.PopularStreamerAdapter
import app.taltavan.data.model.StreamerModel
import app.taltavan.ui.call.ZegoVideoCallActivity
import app.taltavan.ui.home.HomeViewModel
import app.taltavan.ui.home.StreamerDetailActivity
import app.taltavan.ui.user.UserDetailsActivity
import callbacks.SelectionCallback
import h4.HostFragment
import `in`.fono.R
import kotlinx.coroutines.launch
import listadapter.ClickableListAdapter
import statsperiod.StatsPeriod

/**
 * The home tab: the new users a page at a time (the next when the list reaches its end), the
 * leaderboard of either week, the missed calls and the call events, the quiz, the call and city
 * settings, a live stream's gift request and logging out. While its view lives it polls the home
 * every 5 seconds (pollHome).
 */
class HomeFragment : HostFragment() {
    /**
     * Activity-scoped, so vm.streamers and its paging flags survive the view being recreated.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()
    /**
     * The leaderboard adapter's items, replaced whole on each LeaderBoardSuccess.
     */
    private val leaders = ArrayList<Any>()

    fun currentViewModel() = homeViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vm = homeViewModel
        val streamers = view.findViewById<RecyclerView>(R.id.streamers)
        streamers.layoutManager = LinearLayoutManager(context)
        // The adapter reads vm.streamers itself, so a new page needs only notifyDataSetChanged; a
        // tap opens the user's details by StreamerModel id under userId.
        streamers.adapter = ClickableListAdapter(14, vm.streamers, SelectionCallback { open(UserDetailsActivity::class.java, "userId", it) })
        streamers.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(list: RecyclerView, dx: Int, dy: Int) {
                // onScrolled repeats while the list sits at its end. isLoading and isLastPage keep
                // that to one request at a time and to none after the last page.
                if (!list.canScrollVertically(1) && !vm.isLoading && !vm.isLastPage) vm.getStreamers()
            }
        })
        val leaderboard = view.findViewById<RecyclerView>(R.id.leaderboard)
        leaderboard.layoutManager = LinearLayoutManager(context)
        // Leaderboard taps send the same kind of id under the key id instead.
        leaderboard.adapter = ClickableListAdapter(10, leaders, PopularStreamerAdapter.ItemClickListener { open(StreamerDetailActivity::class.java, "id", it) })
        view.findViewById<View>(R.id.this_week).setOnClickListener { vm.getLeaderBoard(StatsPeriod.CURRENT_WEEK) }
        view.findViewById<View>(R.id.last_week).setOnClickListener { vm.getLeaderBoard(StatsPeriod.LAST_WEEK) }
        view.findViewById<View>(R.id.log_out).setOnClickListener { vm.logOut() }
        // These listeners fire only when the checked state changes; nothing here sets the switches
        // or the checkbox from the view model, so they start as the layout has them.
        view.findViewById<Switch>(R.id.hide_city).setOnCheckedChangeListener { _, on -> vm.hideCity(on) }
        view.findViewById<Switch>(R.id.premium_only).setOnCheckedChangeListener { _, on -> vm.callOnlyPremiumUser(on) }
        view.findViewById<CheckBox>(R.id.voice_call).setOnCheckedChangeListener { _, on -> vm.setVoiceCallCheckBox(on) }
        view.findViewById<View>(R.id.request_gift).setOnClickListener {
            // Blank or non-numeric fields are sent as -1.
            vm.requestLivestreamGift(number(view, R.id.gift_livestream), number(view, R.id.gift_id))
        }
        vm.callErrorState.observe(viewLifecycleOwner) { toast(it.message) }
        // Both error sources toast each message they post while the view exists.
        vm.errorState.observe(viewLifecycleOwner) { toast(it.message) }
        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch {
            // States other than the ones below are ignored.
            vm.state.collect {
                when (it) {
                    is StreamersPageState -> streamers.adapter!!.notifyDataSetChanged()
                    is LeaderBoardSuccess -> {
                        // Cleared first, so switching weeks replaces the rows rather than
                        // appending to them.
                        leaders.clear()
                        @Suppress("UNCHECKED_CAST")
                        leaders.addAll(it.streamers as ArrayList<Any>)
                        leaderboard.adapter!!.notifyDataSetChanged()
                    }
                    is GiftRequestedState -> toast(it.result.message)
                    is HomeStateError -> toast(it.message)
                    is CityHiddenState -> toast(getString(if (it.hidden) R.string.city_hidden else R.string.city_shown))
                    is CallsForPremiumState -> toast(getString(if (it.onlyPremium) R.string.premium_calls_only else R.string.all_calls))
                }
            }
        }
        scope.launch { vm.callEventState.collect { showCallEvent(view, it) } }
        // Each quiz taken from the channel is shown once; a quiz with null questions throws here.
        scope.launch { for (quiz in vm.questionChannel) showQuiz(quiz.questions!!.size) }
        // Runs in the view's lifecycleScope, so polling stops when the view is destroyed.
        scope.launch { pollHome(this, this@HomeFragment) }
        // Only an empty list fetches the first page; a recreated view reuses the view model's list
        // instead of loading it again.
        if (vm.streamers.isEmpty()) vm.getStreamers()
        // Missed calls and the quiz are requested on every view creation.
        vm.getMissedCalls()
        vm.getQuiz()
    }

    /**
     * A null event matches no branch and leaves the views as they were.
     */
    private fun showCallEvent(view: View, event: CallEventResult?) {
        val text = view.findViewById<TextView>(R.id.call_event)
        when (event) {
            is MissCalledSuccessState -> {
                val rows = view.findViewById<LinearLayout>(R.id.missed_calls)
                // Rows are rebuilt from scratch for each result.
                rows.removeAllViews()
                // A tap opens the call with the missed call's user.
                event.list.forEach { call ->
                    val userId = ((call as Map<*, *>)["userId"] as Number).toLong()
                    val callId = (call["id"] as Number).toLong()
                    rows.addView(TextView(context).apply {
                        this.text = getString(R.string.missed_call, userId, callId)
                        setOnClickListener {
                            startActivity(Intent(context, ZegoVideoCallActivity::class.java).putExtra("userId", userId).putExtra("callId", callId))
                        }
                    })
                }
            }
            is LiveStreamEventSuccess -> text.text = getString(R.string.in_live_stream, event.livestreamEvent.streamId)
            is VideoCallEventSuccess -> {
                val callId = event.videoCallEvent.callId
                // callId -1 marks the end of a call. For example, 42 shows in_call with 42 and
                // fetches the details, while -1 shows call_ended and fetches nothing.
                text.text = if (callId == -1L) getString(R.string.call_ended) else getString(R.string.in_call, callId)
                // The call that started: its details as the server has them.
                if (callId != -1L) homeViewModel.getVideoCallDetails()
            }
            is VideoCallDetailsSuccess -> {
                val details = event.videoCallDetails
                // A missing name is formatted as the text null.
                text.text = getString(R.string.call_details, details.streamerDetails?.name, details.userDetails?.name)
            }
        }
    }

    /** The quiz waits for its answers: BACK leaves the app (KeyBackListener). */
    private fun showQuiz(questions: Int) {
        // setCancelable(false) keeps BACK and outside taps from closing the dialog; the OK button
        // still closes it, as AlertDialog buttons do.
        val dialog = AlertDialog.Builder(requireContext()).setTitle(R.string.quiz)
            .setMessage(getString(R.string.quiz_questions, questions))
            .setPositiveButton(R.string.ok, null).setCancelable(false).create()
        dialog.setOnKeyListener(KeyBackListener(this, 1))
        dialog.show()
    }

    /**
     * Items of both lists must be StreamerModel, or the cast throws on tap.
     */
    private fun open(screen: Class<*>, key: String, streamer: Any) =
        startActivity(Intent(requireContext(), screen).putExtra(key, (streamer as StreamerModel).id))

    /**
     * Blank or non-numeric text gives -1.
     */
    private fun number(view: View, id: Int) = view.findViewById<EditText>(id).text.toString().toLongOrNull() ?: -1L

    private fun toast(message: String?) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}
