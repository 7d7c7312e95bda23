/*
 * Requests ONE_TO_ONE popular streamers for the given period and publishes them as leaderboard
 * state; a null success body sets no state, a failure sets its message.
 */
package home

import app.taltavan.ui.home.HomeViewModel
import statsperiod.StatsPeriod
import statstype.StatsType
import app.taltavan.util.ApiSuccess

suspend fun HomeViewModel.loadLeaderBoard(period: StatsPeriod) {
    val result = repository.getPopularStreamers(false, period, StatsType.ONE_TO_ONE)
    if (result is ApiSuccess) {
        result.data?.let { streamers ->
            this.state.value = LeaderBoardSuccess(streamers)
        }
    } else {
        result.message?.let { message ->
            this.state.value = HomeStateError(message)
        }
    }
}
