package app.taltavan.repository

import android.content.Context
import analytics.AnalyticsHolder
import app.taltavan.LongToStringHelper
import app.taltavan.data.model.ErrorHandler
import app.taltavan.service.ApiService
import logging.Logger2
import `in`.fono.R
import java.io.IOException
import java.util.Objects
import utils.NetworkUtils
import retrofit2.HttpException
import retrofit2.Response
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.ApiErrorWithDefaultCode

/**
 * Every method returns Any: an ApiErrorWithData wrapping the response body on success, otherwise
 * an ApiErrorWithDefaultCode carrying a user-facing message. Callers must check which type they
 * got.
 */
class ApiRepository constructor(
    val retryLimit: Int,
    val apiService: ApiService,
    val context : Context
) {

    suspend fun getLiveDuration() : Any {
        // When offline, no request is sent and the not_connected message is returned at once.
        if(NetworkUtils.isConnected(context).not()) return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        val response: Response<*>
        try {
            response = apiService.getLiveDurationTime()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            // The general Exception clause comes last so HttpException and IOException get their
            // own messages. A null message becomes the text "null".
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger: Logger2 = AnalyticsHolder.logger
        Objects.toString(response.raw())
        // Success needs both a passing status check and a non-null body. A successful response
        // with an empty body falls through to error parsing and usually ends in error_unknown.
        if (LongToStringHelper.logAndCheckSuccess(logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        }

        // A reason parsed from the error body takes priority over the status code. For example, a
        // 503 with no parsed reason gives error_500, while a 404 with no parsed reason gives
        // error_unknown.
        val error = ErrorHandler.parseError(response)
        if (error != null && error.reason != null) {
            return ApiErrorWithDefaultCode(error.reason)
        }
        if (response.code() >= 500) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        }
        return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
    }


    suspend fun removeTag(TagId: Int) : Any {
        if(NetworkUtils.isConnected(context).not()) return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))

        val response: Response<*>
        try {
            response = apiService.removeTag(TagId)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val logger: Logger2 = AnalyticsHolder.logger
        Objects.toString(response.raw())
        if (LongToStringHelper.logAndCheckSuccess(logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        }

        val error = ErrorHandler.parseError(response)
        if (error != null && error.reason != null) {
            return ApiErrorWithDefaultCode(error.reason)
        }
        if (response.code() >= 500) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        }
        return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
    }


    suspend fun getLiveStreamStatus() : Any {
        if(NetworkUtils.isConnected(context).not()) return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        val response: Response<*>
        try {
            response = apiService.getLiveStreamStatus()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val logger: Logger2 = AnalyticsHolder.logger
        Objects.toString(response.raw())
        // Unlike the other calls, this one has no body check, so a successful response with a null
        // body is still wrapped in ApiErrorWithData.
        if (LongToStringHelper.logAndCheckSuccess(logger, arrayOf<Any>(), response)) {
            return ApiErrorWithData(response.body())
        }

        val error = ErrorHandler.parseError(response)
        if (error != null && error.reason != null) {
            return ApiErrorWithDefaultCode(error.reason)
        }
        if (response.code() >= 500) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        }
        return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
    }



    suspend fun requestGift(id: Long,userId : Long) : Any {


        if(NetworkUtils.isConnected(context).not()) return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))

        val response: Response<*>
        try {
            response = apiService.requestGift(id, userId, null)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val logger: Logger2 = AnalyticsHolder.logger
        Objects.toString(response.raw())
        if (LongToStringHelper.logAndCheckSuccess(logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        }

        val error = ErrorHandler.parseError(response)
        if (error != null && error.reason != null) {
            return ApiErrorWithDefaultCode(error.reason)
        }
        if (response.code() >= 500) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        }
        return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
    }

    suspend fun getStreamerMediaList(streamerId: Long, lastItemId: Long,type: Int) : Any {


        if(NetworkUtils.isConnected(context).not()) return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))

        val response: Response<*>
        try {
            // A streamerId of -1L selects the endpoint that takes no streamer id. Any other value
            // is sent as the streamer to query.
            response = if(streamerId == -1L) {
                apiService.getStreamerMediaList(lastItemId,type)
            } else {
                apiService.getStreamerMediaListForUser(streamerId, lastItemId, type)
            }
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val logger: Logger2 = AnalyticsHolder.logger
        Objects.toString(response.raw())
        if (LongToStringHelper.logAndCheckSuccess(logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        }


        val error = ErrorHandler.parseError(response)
        if (error != null && error.reason != null) {
            return ApiErrorWithDefaultCode(error.reason)
        }
        if (response.code() >= 500) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        }
        return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
    }
}
