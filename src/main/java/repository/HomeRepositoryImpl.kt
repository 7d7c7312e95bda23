/*
 * Fetches streamer rankings, call and log pages, missed calls, online status, top spenders, a
 * leaderboard, an image quiz and new users from ApiService, and turns each outcome into an
 * ApiError result. Nearly every method runs the same steps in the same order. It checks
 * connectivity through NetworkUtils, calls one ApiService endpoint inside a try, then splits the
 * Retrofit Response into body data or a message. Messages come from string resources read through
 * the held Context, from the reason parsed out of the server's error, or from a caught exception's
 * text. The class holds only the service and context it is built with, so calls share no state.
 */
package repository

import analytics.AnalyticsHolder
import android.content.Context
import app.taltavan.data.model.ImageQuizModel
import app.taltavan.data.model.StreamerModel
import app.taltavan.util.ApiError
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.ApiErrorWithDefaultCode
import app.taltavan.LongToStringHelper
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.repository.home.HomeRepository
import app.taltavan.service.ApiService
import `in`.fono.R
import java.io.IOException
import utils.NetworkUtils
import retrofit2.HttpException
import statsperiod.StatsPeriod
import statstype.StatsType

/**
 * Every method here reports its outcome as a return value rather than by throwing: an
 * ApiErrorWithData wrapping the response body, or an ApiErrorWithDefaultCode carrying a
 * user-facing message. Callers therefore must check which of the two came back.
 */
class HomeRepositoryImpl(@JvmField val apiService: ApiService, @JvmField val context: Context) :
    HomeRepository {
    /**
     * Three inputs pick one of six endpoints. For example, isLiveStreamType = true, statsType =
     * ONE_TO_ONE and any period other than CURRENT_WEEK calls
     * getLastWeekPopularStreamerForStreamerList(0, 30). Every branch passes the same fixed
     * arguments, 0 and 30, and the body comes back typed as a list of StreamerModel.
     */
    override suspend fun getPopularStreamers(
        isLiveStreamType: Boolean,
        statsPeriod: StatsPeriod,
        statsType: StatsType
    ): ApiError<ArrayList<StreamerModel>> {
        // Connectivity is checked before anything else, so an offline device gets the
        // not_connected message and no ApiService call is made.
        if (!NetworkUtils.isConnected(context)){
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        // The nested if/else is an expression, so whichever endpoint call runs supplies the value
        // of response; a thrown exception skips the assignment and leaves through a catch instead.
        val response = try {
            if (isLiveStreamType) {
                // statsType is consulted only on the live branch. Any value other than ONE_TO_ONE
                // falls through to the livestream endpoints.
                if(statsType == StatsType.ONE_TO_ONE){
                    // The period test is an equality check against CURRENT_WEEK, so every other
                    // StatsPeriod value is treated as last week.
                    if(statsPeriod ==  StatsPeriod.CURRENT_WEEK){
                        apiService.getThisWeekPopularStreamerForStreamerList(0,30)
                    }else{
                        apiService.getLastWeekPopularStreamerForStreamerList(0,30)
                    }
                }else{
                    if(statsPeriod ==  StatsPeriod.CURRENT_WEEK){
                        apiService.getThisWeekPopularLivestreamStreamerForStreamerList(0,30)
                    }else{
                        apiService.getLastWeekPopularLivestreamStreamerForStreamerList(0,30)
                    }
                }
            } else {
                // On the non-live branch statsType is ignored, so only the period decides between
                // these two endpoints.
                if(statsPeriod ==  StatsPeriod.CURRENT_WEEK){
                    apiService.getThisWeekPopularStreamerList(0,30)
                }else{
                    apiService.getLastWeekPopularStreamerList(0,30)
                }
            }
        } catch (e: HttpException) {
            // Catch clauses are tried from top to bottom. Exception has to stay last, because
            // placed earlier it would take HTTP and I/O failures too and their specific messages
            // would never be shown.
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            // A thrown exception whose message is null produces the literal text "null" here,
            // because toString is called on the nullable value.
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        response.raw().toString()
        // Success needs both the LongToStringHelper check to pass and a non-null body. A
        // successful status with an empty body therefore goes to the error branch rather than
        // returning data.
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        } else {
            // The parsed reason, when present, wins regardless of status code. Only when the
            // parser yields null, or a null reason, does the code fall back to the status-based
            // messages below.
            val apiError = ErrorHandler.parseError(response)

            return apiError?.reason?.let {
                ApiErrorWithDefaultCode(it)
            } ?: if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Sends roomId to the join endpoint and handles the Response exactly as getPopularStreamers
     * does. The result is typed ApiError<Any>, so callers must cast the body themselves.
     */
    override suspend fun joinLiveStream(roomId: Long): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)){
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        val response = try {
            apiService.joinLiveStream(roomId)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        response.raw().toString()
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        } else {
            val apiError = ErrorHandler.parseError(response)

            return apiError?.reason?.let {
                ApiErrorWithDefaultCode(it)
            } ?: if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Forwards lastId together with a constant 50 to getLogAfterPage. The caller supplies lastId
     * from the previous page, since nothing here tracks position.
     */
    override suspend fun getLogsAfterPage(lastId: Long): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)){
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getLogAfterPage(lastId, 50)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        response.raw().toString()
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        } else {
            val apiError = ErrorHandler.parseError(response)

            return apiError?.reason?.let {
                ApiErrorWithDefaultCode(it)
            } ?: if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Uses the same lastId-plus-50 pattern as getLogsAfterPage but calls the getLogList endpoint.
     * The two methods differ only in which endpoint they reach.
     */
    override suspend fun getLogList(lastId: Long): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)){
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getLogList(lastId, 50)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        response.raw().toString()
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        } else {
            val apiError = ErrorHandler.parseError(response)

            return apiError?.reason?.let {
                ApiErrorWithDefaultCode(it)
            } ?: if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Takes no arguments. It calls getMissCalledList and applies the shared connectivity,
     * exception and status handling.
     */
    override suspend fun getMissedCalls(): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)){
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getMissCalledList()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        response.raw().toString()
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        } else {
            val apiError = ErrorHandler.parseError(response)

            return apiError?.reason?.let {
                ApiErrorWithDefaultCode(it)
            } ?: if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Fetches online status with no parameters. Success and error mapping match the other
     * Response-based methods, and the body is returned untyped.
     */
    override suspend fun getStreamersOnlineStatus(): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getStreamersOnlineStatus()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        response.raw().toString()
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        } else {
            val apiError = ErrorHandler.parseError(response)

            return apiError?.reason?.let {
                ApiErrorWithDefaultCode(it)
            } ?: if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * filter is forwarded unchanged, with no validation here, so an empty or unexpected value
     * reaches the server as given.
     */
    override suspend fun fetchTopSpenders(filter: String): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        val response = try {
            apiService.fetchTopSpenders(filter)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        response.raw().toString()
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        } else {
            val apiError = ErrorHandler.parseError(response)

            return apiError?.reason?.let {
                ApiErrorWithDefaultCode(it)
            } ?: if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * startDate and endDate are passed through as raw strings. Whatever format the endpoint
     * expects has to be produced by the caller.
     */
    override suspend fun getPopularStreamersLeaderboard(
        startDate: String,
        endDate: String
    ): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        val response = try {
            apiService.getPopularStreamersLeaderboard(startDate, endDate)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        response.raw().toString()
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        } else {
            val apiError = ErrorHandler.parseError(response)

            return apiError?.reason?.let {
                ApiErrorWithDefaultCode(it)
            } ?: if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Unlike the other methods, this endpoint call yields the model directly rather than a
     * Response. There is no status-code, body-null or parsed-reason handling, and only thrown
     * exceptions produce a message.
     */
    override suspend fun getImageQuizList(): ApiError<ImageQuizModel> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        // The whole try is the returned expression, so each catch branch evaluates to its own
        // ApiErrorWithDefaultCode instead of using an early return.
        return try {
            val response = apiService.getImageQuizList()
            // Whatever the call returned is wrapped as data without any further check.
            ApiErrorWithData(response)
        } catch (e: HttpException) {
            ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            ApiErrorWithDefaultCode(e.message.toString())
        }
    }

    /**
     * Pages through new users by passing lastId with a constant 20. The body is typed as a
     * StreamerModel list, which gives callers a typed result, unlike the Any-typed methods.
     */
    override suspend fun getNewUsersList(lastId: Long): ApiError<ArrayList<StreamerModel>> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        val response = try {
            apiService.getNewUsersList(lastId, 20)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        response.raw().toString()
        // Same two-part success test as the other methods: a non-null body is required even when
        // the status check passes.
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        } else {
            val apiError = ErrorHandler.parseError(response)

            return apiError?.reason?.let {
                ApiErrorWithDefaultCode(it)
            } ?: if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Uses the same lastId-plus-20 pattern as getNewUsersList, but the result is ApiError<Any>, so
     * the caller interprets the returned call list.
     */
    override suspend fun getStreamerCallList(lastId: Long): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        val response = try {
            apiService.getStreamerCallList(lastId, 20)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        response.raw().toString()
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        } else {
            val apiError = ErrorHandler.parseError(response)

            return apiError?.reason?.let {
                ApiErrorWithDefaultCode(it)
            } ?: if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }


}
