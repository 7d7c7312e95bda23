package home

import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.SuccessModel

// The states the home jobs post to HomeViewModel.state. None is a data class, so a state posted
// twice with equal contents still reaches the collectors.

/** A livestream gift was requested. */
class GiftRequestedState(val result: SuccessModel)

/** A failed request's message. */
class HomeStateError(val message: String)

/** The popular streamers of the week asked for. */
class LeaderBoardSuccess(val streamers: ArrayList<*>)

/** A page of the home's list; firstPage when it was asked from the start. */
class StreamersPageState(val streamers: ArrayList<StreamerModel>, val firstPage: Boolean)

/** Logged out. */
class LoggedOutState(val result: SuccessModel)

/** Whether the city is now hidden. */
class CityHiddenState(val hidden: Boolean)

/** Whether only premium users may now call. */
class CallsForPremiumState(val onlyPremium: Boolean)

/** Posted to HomeViewModel.callErrorState. */
class CallErrorState(val message: String)

/** Posted to HomeViewModel.errorState. */
class LoadingErrorState(val message: String)

/** What HomeViewModel.callEventState carries. */
abstract class CallEventResult

/** What sending hi results in. */
abstract class SendHiState
