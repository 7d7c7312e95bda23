/*
 * Runs the account tab's server requests one at a time through a queue of job factories, and turns
 * the states they post into text, rows and toasts. queue appends a job and next starts it. Each
 * job's completion posts next back to the view, so busy and blockedByPending describe only the job
 * in flight. show receives every non-null state through collectStates and can push follow-up jobs
 * to the front of the queue, ahead of those already waiting. The blocked list grows page by page
 * in blocked until reloadBlocked clears it.
 */
package home

import account.LoadingState
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.taltavan.data.model.User
import app.taltavan.ui.home.AccountViewModel
import app.taltavan.ui.call.AiLangCallActivity
import app.taltavan.ui.call.CallActivity
import app.taltavan.ui.home.MyEarningActivity
import app.taltavan.ui.home.MySubAgentActivity
import app.taltavan.ui.home.StreamerAgentReferralActivity
import app.taltavan.ui.livestreaming.LiveStreamingActivity
import app.taltavan.ui.misc.FakeVideoCallActivity
import app.taltavan.ui.misc.MyCallRateActivity
import app.taltavan.ui.misc.VideoListActivity
import app.taltavan.ui.payment.ScreenshotUpiActivity
import app.taltavan.ui.user.AgentLevelDetailsActivity
import app.taltavan.ui.user.KycSubmitActivity
import app.taltavan.ui.user.MyFollowersActivity
import app.taltavan.ui.user.MyProfileActivity
import app.taltavan.ui.user.MyTopFanActivity
import app.taltavan.ui.user.SearchUserActivity
import app.taltavan.ui.user.TicketsActivity
import databinding.FragmentAccountBinding
import `in`.fono.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import prefs.PreferenceStore

/**
 * The account tab: a swipe reloads it, and coming back from the earnings screen with RESULT_OK
 * refreshes the account; its buttons open the account's own screens. It shows the interests, the
 * contract (which it can send again), the top-up plans, bonus cards, training conditions, agent
 * support, the payment methods for the typed minutes, the unblock requests (each accepted or
 * rejected), the blocked-by users and the blocked ones (each unblocked from its row; paged as the
 * tab reaches its end). Its jobs share one state, so each job, the user's own and the refreshes
 * (swipe, earnings) included, starts once the one before has ended, whatever it posted.
 */
class AccountFragment : Fragment() {
    lateinit var binding: FragmentAccountBinding
    /**
     * Activity-scoped, so this tab shares the view model, and its page, isLoading and endReached,
     * with the activity's other fragments.
     */
    private val accountViewModel: AccountViewModel by activityViewModels()
    /**
     * Registered as a field so that it exists before the fragment is created, as the Activity
     * Result API requires. Kind 1 of EarningResultListener receives the earnings screen's result.
     */
    private val earnings =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EarningResultListener(this, 1))
    /**
     * Jobs not yet started, in run order; each returns the Job whose completion starts the one
     * after it.
     */
    private val loads = ArrayDeque<() -> Job>()
    /**
     * True from the moment next starts a job until the following next call.
     */
    private var busy = false
    /**
     * The last non-null interests list, so a reply that carries only the selected interests still
     * shows the choices.
     */
    private var allInterests: Any? = null
    /**
     * Set when the blocked-by job starts, because that job and the blocked-list pages both post
     * BlockedUsersState; it routes the first such state to the blocked_by text instead of the
     * rows.
     */
    private var blockedByPending = false
    /**
     * Every blocked user loaded since the last reloadBlocked, page after page; the rows are
     * rebuilt from all of it.
     */
    private val blocked = ArrayList<Any?>()

    /**
     * Goes through queue, so a refresh waits for the job in flight and for any jobs queued before
     * it.
     */
    fun reload() = queue { accountViewModel.refreshAccount() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAccountBinding.inflate(inflater, container, false)
        binding.swipeRefresh.setOnRefreshListener(EarningResultListener(this, 0))
        binding.myEarnings.setOnClickListener {
            earnings.launch(Intent(requireContext(), MyEarningActivity::class.java))
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vm = accountViewModel
        view.findViewById<View>(R.id.reinitiate_contract).setOnClickListener { queue { vm.reinitiateContract() } }
        view.findViewById<View>(R.id.show_payment_methods).setOnClickListener {
            // Blank or non-numeric minutes reach the view model as null; "30" becomes 30.
            queue { vm.getAllowedPaymentMethods(view.findViewById<EditText>(R.id.payment_minutes).text.toString().toLongOrNull()) }
        }
        // Scroll changes keep firing while the bottom is reached. busy, isLoading and endReached
        // keep that to one page request at a time, and to none after the last page.
        view.findViewById<View>(R.id.account_scroll).setOnScrollChangeListener { scroll, _, _, _, _ ->
            if (!scroll.canScrollVertically(1) && !busy && !vm.isLoading && !vm.endReached) queue { vm.getBlockedUsers(true) }
        }
        openers(view.findViewById(R.id.screens))
        viewLifecycleOwner.lifecycleScope.launch { collectStates(viewLifecycleOwner, vm.state, ::show) }
        // Order matters here. The blocked-by job raises blockedByPending just before its call, and
        // next clears the flag before reloadBlocked starts, so only the blocked-by reply lands in
        // the blocked_by text.
        loads.addAll(listOf({ vm.getInterests() }, { vm.getContract() }, { vm.loadTopUpPlans() }, { vm.getBonusCards() },
            { vm.getAssignedConditions() }, { vm.getAgentSupport() }, { vm.getUnblockRequests() },
            { blockedByPending = true; vm.getBlockedByUsers() }, ::reloadBlocked))
        // Starts the first of these jobs; the rest follow, each once the one before it completes.
        next()
    }

    /** A button for each of the account's own screens, which opens it with the account's id where it reads one. */
    private fun openers(screens: LinearLayout) {
        // A stored id that does not parse as a number becomes 0.
        val me = PreferenceStore.getString(requireContext(), "ACCOUNT_ID").toLongOrNull() ?: 0L
        fun screen(type: Class<*>) = Intent(requireContext(), type)
        // The intents are built once here, so every button sends the id read above for as long as
        // this view lives.
        listOf(
            R.string.open_profile to screen(MyProfileActivity::class.java),
            R.string.open_followers to screen(MyFollowersActivity::class.java),
            R.string.open_top_fans to screen(MyTopFanActivity::class.java).putExtra("streamerId", me),
            R.string.open_search to screen(SearchUserActivity::class.java),
            R.string.open_tickets to screen(TicketsActivity::class.java),
            R.string.open_kyc to screen(KycSubmitActivity::class.java),
            R.string.open_training to screen(VideoListActivity::class.java),
            R.string.open_live to screen(LiveStreamingActivity::class.java),
            R.string.open_call_rate to screen(MyCallRateActivity::class.java),
            R.string.open_sub_agents to screen(MySubAgentActivity::class.java),
            R.string.open_referrals to screen(StreamerAgentReferralActivity::class.java),
            R.string.open_agent_level to screen(AgentLevelDetailsActivity::class.java),
            R.string.open_upi_screenshot to screen(ScreenshotUpiActivity::class.java),
            R.string.open_call to screen(CallActivity::class.java),
            R.string.open_ai_call to screen(AiLangCallActivity::class.java).putExtra("userId", me),
            R.string.open_practice_call to screen(FakeVideoCallActivity::class.java).putExtra("userId", me),
        ).forEach { (label, intent) ->
            screens.addView(Button(requireContext()).apply { setText(label); setOnClickListener { startActivity(intent) } })
        }
    }

    /** Runs the job once the jobs before it have ended. */
    private fun queue(job: () -> Job) {
        loads.addLast(job)
        // When a job is running, next picks this one up after that job and any earlier queued jobs
        // have completed.
        if (!busy) next()
    }

    private fun next() {
        // Both flags are cleared before the next job starts. A blocked-by flag therefore never
        // outlives its job, and an empty queue leaves busy false, so queue starts its next job at
        // once.
        busy = false
        blockedByPending = false
        val load = loads.removeFirstOrNull() ?: return
        // busy is set before the load starts, so queue and the scroll listener hold back while it
        // runs; with no view at completion, nothing is posted and the rest wait for the next next
        // call.
        busy = true
        // Posted once the load ends, so that the answers that it posted reach show() first.
        load().invokeOnCompletion { view?.post(::next) }
    }

    /**
     * Clears the rows gathered so far and resets page to 0, so the first page is not appended
     * behind stale users.
     */
    private fun reloadBlocked(): Job {
        blocked.clear()
        accountViewModel.page = 0
        return accountViewModel.getBlockedUsers(true)
    }

    /**
     * Each argument goes through label first: a map with beans 100.0 and price 10.0 fills the
     * format with "beans 100 · price 10". Nothing happens when the view or the TextView is absent.
     */
    private fun text(id: Int, format: Int, vararg args: Any?) {
        view?.findViewById<TextView>(id)?.text = getString(format, *args.map { label(it) }.toTypedArray())
    }

    private fun show(state: Any) {
        val vm = accountViewModel
        when (state) {
            LoadingState, TrainingConditionsDone -> return
            is InterestsState -> {
                allInterests = state.interests ?: allInterests
                text(R.id.interests, R.string.interests_line, state.selected, allInterests)
            }
            is ContractLoadedState -> text(R.id.contract, R.string.contract_line, state.contract)
            is AgencyPendingState -> view?.findViewById<TextView>(R.id.contract)?.setText(R.string.agency_waiting)
            is ContractReinitiatedState -> loads.addFirst { vm.getContract() }
            is TopUpPlansState -> text(R.id.top_up_plans, R.string.top_up_plans, state.plans)
            is BonusCardsState -> text(R.id.bonus_cards, R.string.bonus_cards, state.cards)
            is TrainingConditionsState -> text(R.id.training_conditions, R.string.training_conditions,
                (state.conditions as? Map<*, *>)?.get("conditions") ?: state.conditions)
            is GroupListState -> text(R.id.support_groups, R.string.support_groups, state.groups.groups)
            is PaymentMethodsState -> text(R.id.payment_methods, R.string.payment_methods, state.methods.methods)
            is UnblockRequestsState -> actionRows(requireView().findViewById(R.id.unblock_requests), state.requests as List<*>,
                listOf(getString(R.string.accept), getString(R.string.reject))) { item, which ->
                val request = item as Map<*, *>
                queue {
                    // Accept sends the request's streamerId and reject sends its own id; casting
                    // to Number accepts JSON numbers parsed as Double or as Long.
                    if (which == 0) vm.acceptUnblockRequest((request["streamerId"] as Number).toLong())
                    else vm.rejectUnblockRequest((request["id"] as Number).toLong())
                }
            }
            is UnblockRequestRejectedState, is StreamerUnblockedState -> {
                toast(if (state is UnblockRequestRejectedState) state.result.message else (state as StreamerUnblockedState).result.message)
                // Both addFirst calls go ahead of the waiting jobs, with the later one foremost:
                // with [X] waiting, the queue becomes [unblock requests, reloadBlocked, X].
                loads.addFirst(::reloadBlocked)
                loads.addFirst { vm.getUnblockRequests() }
            }
            is BlockedUsersState -> if (blockedByPending) {
                // Cleared at once, so only the first BlockedUsersState of the blocked-by job goes
                // to the text.
                blockedByPending = false
                text(R.id.blocked_by, R.string.blocked_by, state.users)
            } else {
                // Pages accumulate here, and actionRows clears and redraws the whole list each
                // time; each row's item is cast to User for its id.
                blocked.addAll(state.users)
                actionRows(requireView().findViewById(R.id.blocked), blocked, listOf(getString(R.string.unblock))) { item, _ ->
                    queue { vm.unblockStreamer((item as User).id) }
                }
            }
            is AccountStateError -> toast(state.message)
            is ContractReinitiateError -> toast(state.message)
            is TrainingConditionsError -> toast(state.message)
        }
    }

    private fun toast(message: String?) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}
