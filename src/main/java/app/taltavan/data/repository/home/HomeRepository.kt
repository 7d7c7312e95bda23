/*
 * Suspend calls that each return ApiError<T>, the wrapper apiCall builds. Several take no limit,
 * unlike their ApiService counterparts.
 */
package app.taltavan.data.repository.home

import app.taltavan.data.model.ImageQuizModel
import app.taltavan.data.model.StreamerModel
import app.taltavan.util.ApiError
import statsperiod.StatsPeriod
import statstype.StatsType

interface HomeRepository {
    /**
     * ApiService has no single matching call; its six …PopularStreamer…List calls take offset and
     * limit instead.
     */
    suspend fun getPopularStreamers(isLiveStreamType: Boolean, statsPeriod: StatsPeriod, statsType: StatsType): ApiError<ArrayList<StreamerModel>>

    suspend fun joinLiveStream(roomId: Long): ApiError<Any>

    suspend fun getLogsAfterPage(lastId: Long): ApiError<Any>

    suspend fun getLogList(lastId: Long): ApiError<Any>

    suspend fun getMissedCalls(): ApiError<Any>

    suspend fun getStreamersOnlineStatus(): ApiError<Any>

    suspend fun fetchTopSpenders(filter: String): ApiError<Any>

    suspend fun getPopularStreamersLeaderboard(startDate: String, endDate: String): ApiError<Any>

    /**
     * Typed as ApiError like the rest, though ApiService.getImageQuizList returns the bare model,
     * which apiCall cannot take.
     */
    suspend fun getImageQuizList(): ApiError<ImageQuizModel>

    suspend fun getNewUsersList(lastId: Long): ApiError<ArrayList<StreamerModel>>

    suspend fun getStreamerCallList(lastId: Long): ApiError<Any>
}
