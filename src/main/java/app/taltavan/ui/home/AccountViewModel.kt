/*
 * Most loaders launch one job in viewModelScope, handing this view model to a task or load
 * function, so the work stops when the view model is cleared. Paged lists keep their cursor,
 * loading flag, end flag and accumulated rows here. EarningDetailActivity, for instance, adapts
 * dailyEarnings directly and asks for the next page only while isLoading is clear and
 * hasMoreDailyEarnings holds. The payment upload runs on RxJava schedulers instead of a coroutine.
 */
package app.taltavan.ui.home

import account.LoadingState
import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.taltavan.data.model.DailyEarningModel
import app.taltavan.data.model.GameTransactionLogModel
import app.taltavan.data.model.WithdrawLogModel
import app.taltavan.common.base.BaseViewModel
import app.taltavan.data.repository.home.HomeRepository
import app.taltavan.repository.ApiRepository
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.LoadResult
import app.taltavan.util.NameColorHelper
import di.DispatcherProvider
import home.ReinitiateContractTask
import home.StreamerUnblockedState
import home.ContractFetchJob
import home.TopUpPlansFetchJob
import home.EarningsPageFetchJob
import home.AccountStateError
import home.BlockedByUsersTask
import home.RemoveReferralTask
import home.BonusCardsTask
import home.BlockedUsersPageTask
import home.ReloadAccountTask
import home.RejectUnblockRequestJob
import home.UnblockStreamerJob
import home.TrainingConditionJob
import home.VipPlansState
import home.combineAccountLoads
import home.loadGameTransactionLogs
import home.loadGroupList
import home.loadPaymentMethods
import home.loadWithdrawLog
import home.loadWithdrawProgress
import home.loadUnblockRequests
import home.requestUpdateLevel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import streamer.ValidationCheck
import app.viewmodel.jobs.ProfileUploadSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import s7.ChatRepository
import app.taltavan.util.ApiError
import app.viewmodel.jobs.AnswerStateFlow
import app.viewmodel.jobs.ErrorState
import app.viewmodel.jobs.ItemsSuccess
import app.viewmodel.jobs.UiState

/**
 * The account, earnings and agent screens' view model. Every job posts to [state]; the VIP
 * dialog's plans go to [vipPlanState] and an upload's progress to [loadResult].
 */
class AccountViewModel(
    val preferences: SharedPreferences,
    val homeRepository: HomeRepository,
    val repository: ApiRepository,
    val dispatcherProvider: DispatcherProvider,
    val validationCheck: ValidationCheck,
    val savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    /**
     * Typed Any so screens test each value's class; as a StateFlow, a value equal to the current
     * one does not reach collectors again.
     */
    val state = MutableStateFlow<Any?>(null)
    /**
     * In this class, only loadVipPlans replaces the starting LoadingState, with VipPlansState or
     * AccountStateError.
     */
    val vipPlanState = MutableStateFlow<Any>(LoadingState)

    /** An upload's progress (ProfileUploadSubscriber). */
    val loadResult = MutableLiveData<LoadResult>()

    /**
     * getGameTransactionLogs, getDailyEarning and paginated getBlockedUsers all raise isLoading,
     * so any one of them in flight makes a screen that checks it hold off its next page.
     */
    var lastTransactionId = -1L
    var isLoading = false
    var isLastPage = false
    val transactions = ArrayList<GameTransactionLogModel>()

    var page = 0
    var endReached = false

    var lastWithdrawLogId = -1L
    var isWithdrawLogLoading = false
    var hasMoreWithdrawLogs = true
    val withdrawLogs = ArrayList<WithdrawLogModel>()

    /**
     * Starts at today's date; EarningDetailActivity overwrites it with its "date" extra before its
     * first getDailyEarning call.
     */
    var dateCursor: String = NameColorHelper.currentDate()
    var hasMoreDailyEarnings = true
    val dailyEarnings = ArrayList<DailyEarningModel>()

    /**
     * With postValue, an upload callback on any thread can publish, and LiveData delivers only the
     * latest value posted before the main thread runs.
     */
    fun postResult(result: LoadResult) = loadResult.postValue(result)

    /**
     * Suspends rather than launching, so the caller picks the scope; data or a message that is
     * null leaves vipPlanState unchanged.
     */
    suspend fun loadVipPlans() {
        when (val outcome = repository.fetchVipTopUpPans()) {
            is ApiErrorWithData -> outcome.data?.let { vipPlanState.value = VipPlansState(it) }
            else -> outcome.message?.let { vipPlanState.value = AccountStateError(it) }
        }
    }

    /** Reloads what the account screen shows. */
    fun refreshAccount() = viewModelScope.launch { ReloadAccountTask(this@AccountViewModel).run() }

    fun getInterests() = viewModelScope.launch { combineAccountLoads(this@AccountViewModel) }

    fun getUnblockRequests() = viewModelScope.launch { loadUnblockRequests() }

    fun reinitiateContract() = viewModelScope.launch { ReinitiateContractTask(this@AccountViewModel).run() }

    fun updateLevel(level: Long) = viewModelScope.launch { requestUpdateLevel(level) }

    /**
     * isLoading is raised synchronously before the launch, so a second end-of-list callback
     * already sees it set.
     */
    fun getGameTransactionLogs() {
        isLoading = true
        viewModelScope.launch { loadGameTransactionLogs() }
    }

    fun getContract() = viewModelScope.launch { ContractFetchJob(this@AccountViewModel) }

    fun loadTopUpPlans() = viewModelScope.launch { TopUpPlansFetchJob(this@AccountViewModel) }

    fun getDailyEarning() {
        isLoading = true
        viewModelScope.launch { EarningsPageFetchJob(this@AccountViewModel) }
    }

    fun getAgentSupport() = viewModelScope.launch { loadGroupList(this@AccountViewModel) }

    fun getBlockedByUsers() = viewModelScope.launch { BlockedByUsersTask(this@AccountViewModel).run() }

    /**
     * Only a paginated request raises isLoading, so a first load can start even while a page is
     * loading.
     */
    fun getBlockedUsers(paginate: Boolean): Job {
        if (paginate) isLoading = true
        return viewModelScope.launch { BlockedUsersPageTask(this@AccountViewModel, paginate).run() }
    }

    fun getAllowedPaymentMethods(requestMinutes: Long?) =
        viewModelScope.launch { loadPaymentMethods(this@AccountViewModel, requestMinutes) }

    fun removeReferral(id: Long) = viewModelScope.launch { RemoveReferralTask(this@AccountViewModel, id).run() }

    fun getBonusCards() = viewModelScope.launch { BonusCardsTask(this@AccountViewModel).run() }

    fun rejectUnblockRequest(id: Long) = viewModelScope.launch { RejectUnblockRequestJob(this@AccountViewModel, id) }

    /**
     * Same handling as loadVipPlans but posting to state; a null in either branch leaves state as
     * it was.
     */
    fun acceptUnblockRequest(streamerId: Long) = viewModelScope.launch {
        when (val outcome = repository.acceptUnblockRequest(streamerId)) {
            is ApiErrorWithData -> outcome.data?.let { state.value = StreamerUnblockedState(it) }
            else -> outcome.message?.let { state.value = AccountStateError(it) }
        }
    }

    fun unblockStreamer(streamerId: Long) = viewModelScope.launch { UnblockStreamerJob(this@AccountViewModel, streamerId) }

    fun getAssignedConditions() = viewModelScope.launch { TrainingConditionJob(this@AccountViewModel) }

    /**
     * Withdraw logs have their own loading flag, so the isLoading loads never hold them up.
     */
    fun getWithdrawLog() {
        isWithdrawLogLoading = true
        viewModelScope.launch { loadWithdrawLog(this@AccountViewModel) }
    }

    fun getWithdrawProgress() = viewModelScope.launch { loadWithdrawProgress(this@AccountViewModel) }

    /** Sends the payment screenshot, then submits its URL; progress comes on loadResult, the reply on state. */
    fun uploadPaymentScreenshot(path: String) {
        // Subscribed on the io scheduler and observed on the main thread, so
        // ProfileUploadSubscriber receives each result on the main thread.
        ChatRepository.upload(repository, path).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProfileUploadSubscriber(this, 2))
    }

    /** The followers' pages (MyFollowersActivity). */
    val followersState: MutableStateFlow<UiState?> = AnswerStateFlow(null)

    /** The top fans' pages (MyTopFanActivity). */
    val topFansState: MutableStateFlow<UiState?> = AnswerStateFlow(null)

    fun getFollowers(page: Int) = viewModelScope.launch { followersState.value = pageState(repository.getFollowers(page)) }

    fun getTopFans(streamerId: Long, page: Int) =
        viewModelScope.launch { topFansState.value = pageState(repository.fetchTopFan(streamerId, page)) }

    /**
     * A null message becomes an empty string, so ErrorState always carries text.
     */
    private fun pageState(result: ApiError<Any>) =
        if (result is ApiErrorWithData) ItemsSuccess(result.data as ArrayList<*>) else ErrorState(result.message ?: "")
}
