package home

import app.taltavan.data.model.DailyEarningModel
import app.taltavan.data.model.GameTransactionLogModel
import app.taltavan.data.model.GroupListModel
import app.taltavan.data.model.PaymentMethodsV3
import app.taltavan.data.model.SuccessModel
import app.taltavan.data.model.WithdrawLogModel
import app.taltavan.data.model.WithdrawProgressModel

// The states the account jobs post to AccountViewModel.state. None is a data class, so a state
// posted twice with equal contents still reaches the collectors.

/** A failed request's message. */
class AccountStateError(val message: String)

/** The contract was sent again. */
class ContractReinitiatedState

/** Sending the contract again failed. */
class ContractReinitiateError(val message: String)

class ContractLoadedState(val contract: Any?)

/** The contract waits for the agency (failure code 100). */
class AgencyPendingState

class TopUpPlansState(val plans: Any)

class DailyEarningsState(val earnings: ArrayList<DailyEarningModel>)

class GroupListState(val groups: GroupListModel)

/** The blocked users. */
class BlockedUsersState(val users: ArrayList<*>)

/** A referral was removed. */
class ReferralRemovedState(val result: SuccessModel)

/** The bonus cards. */
class BonusCardsState(val cards: ArrayList<*>)

class PaymentMethodsState(val methods: PaymentMethodsV3)

/** An unblock request was rejected. */
class UnblockRequestRejectedState(val result: SuccessModel)

/** A streamer was unblocked (its unblock request accepted, or its blocked row's Unblock). */
class StreamerUnblockedState(val result: SuccessModel)

/** Posted before each training-conditions result. */
object TrainingConditionsDone

/** The training conditions. */
class TrainingConditionsState(val conditions: Any)

/** Loading the training conditions failed. */
class TrainingConditionsError(val message: String)

class WithdrawLogState(val logs: ArrayList<WithdrawLogModel>)

class WithdrawProgressState(val progress: WithdrawProgressModel?)

/** The UPI payment screenshot was sent. */
class UpiPaymentSentState(val result: SuccessModel)

class GetGameTransactionLogsSuccess(val logs: ArrayList<GameTransactionLogModel>)

/** The interests to choose from, with the account's own ones (null when only those loaded). */
class InterestsState(val selected: Any?, val interests: ArrayList<Any>?)

/** The requests to be unblocked. */
class UnblockRequestsState(val requests: Any?)

/** The VIP plans, posted to AccountViewModel.vipPlanState. */
class VipPlansState(val plans: Any)
