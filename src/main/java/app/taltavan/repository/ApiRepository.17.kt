package app.taltavan.repository

import android.content.Context
import app.taltavan.data.model.ErrorHandler
import app.taltavan.service.ApiService
import utils.NetworkUtils
import result.results
import analytics.AnalyticsHolder
import `in`.fono.R
import java.io.IOException
import retrofit2.HttpException

// Wraps the ApiService calls that delete game transactions, fetch support chat details,
// unfollow a streamer or a user, delete media and fetch a beauty video token, and turns
// each response or failure into a result value.
class ApiRepository(
    val retryLimit: Int,
    val apiService: ApiService,
    val context: Context
) {

    /* GAME SERVICE REPOSITORY */


    suspend fun deleteGameTransactions(): results {
        // Checked before any request so that no call is attempted while offline, and the caller
        // gets the not_connected message instead.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }
        // Catch order matters. HttpException and IOException are matched before the catch-all
        // Exception, so moving the Exception clause up would hide their specific messages.
        val response = try {
            apiService.deleteGameTransactions()

        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))

        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))

        } catch (e: Exception) {
            // When the exception has no message, toString() on the null turns it into the text
            // "null".
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }

        // Logged before the status check, so failed responses are recorded too.
        AnalyticsHolder.logger.d("=======> ${response.raw()}")

        // Both checks are needed, since a 2xx status with a null body is not treated as success
        // and falls through to the error mapping below.
        if (response.isSuccessful && response.body() != null) {
            return app.taltavan.util.ApiErrorWithData(response.body())
        }

        // A reason parsed from the error body wins over any status-based message. Only when
        // parsing yields no reason does the status decide. For example, a 503 with no reason gives
        // error_500, while a 404 with no reason, or a 2xx with a null body, gives error_unknown.
        return ErrorHandler.parseError(response)?.reason?.let { reason ->
            app.taltavan.util.ApiErrorWithDefaultCode(reason)
        } ?: if (response.code() >= 500) {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        } else {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }




    /* SUPPORT SERVICE REPOSITORY */

    suspend fun fetchSupportChatDetails(supportChatId:Long): results {
        // Same flow as deleteGameTransactions: offline check, mapped exceptions, success only with
        // a non-null body, then parsed reason or status fallback.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }

        val response = try {
            apiService.getSupportChatDetails(supportChatId)

        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))

        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))

        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }

        AnalyticsHolder.logger.d("=======> ${response.raw()}")

        if (response.isSuccessful && response.body() != null) {
            return app.taltavan.util.ApiErrorWithData(response.body())
        }

        return ErrorHandler.parseError(response)?.reason?.let { reason ->
            app.taltavan.util.ApiErrorWithDefaultCode(reason)
        } ?: if (response.code() >= 500) {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        } else {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }

    /* UNFOLLOW USER REPOSITORY */

    suspend fun unfollowStreamer(streamerId: Long): results {
        // Same flow as deleteGameTransactions, keyed by streamerId.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }

        val response = try {
            apiService.unfollowStreamer(streamerId)

        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))

        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))

        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }

        AnalyticsHolder.logger.d("=======> ${response.raw()}")

        if (response.isSuccessful && response.body() != null) {
            return app.taltavan.util.ApiErrorWithData(response.body())
        }

        return ErrorHandler.parseError(response)?.reason?.let { reason ->
            app.taltavan.util.ApiErrorWithDefaultCode(reason)
        } ?: if (response.code() >= 500) {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        } else {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }

    /* DELETE MEDIA REPOSITORY */

    suspend fun deleteMedia(mediaId: Long): results {
        // Same flow as deleteGameTransactions, keyed by mediaId.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }

        val response = try {
            apiService.deleteMedia(mediaId)

        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))

        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))

        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }

        AnalyticsHolder.logger.d("=======> ${response.raw()}")

        if (response.isSuccessful && response.body() != null) {
            return app.taltavan.util.ApiErrorWithData(response.body())
        }

        return ErrorHandler.parseError(response)?.reason?.let { reason ->
            app.taltavan.util.ApiErrorWithDefaultCode(reason)
        } ?: if (response.code() >= 500) {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        } else {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }

    /**
     * get token for beautification
     */

    suspend fun fetchBeautyVideoToken(): results {
        // Same flow as deleteGameTransactions, and the request takes no arguments.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }

        val response = try {
            apiService.getTokenForBeautyVideo()

        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))

        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))

        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }

        AnalyticsHolder.logger.d("=======> ${response.raw()}")

        if (response.isSuccessful && response.body() != null) {
            return app.taltavan.util.ApiErrorWithData(response.body())
        }

        return ErrorHandler.parseError(response)?.reason?.let { reason ->
            app.taltavan.util.ApiErrorWithDefaultCode(reason)
        } ?: if (response.code() >= 500) {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        } else {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }

    /* UNFOLLOW USER REPOSITORY */

    suspend fun unfollowUser(userId: Long): results {
        // Same flow as deleteGameTransactions, keyed by userId, and unlike unfollowStreamer this
        // calls apiService.unfollowUser.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }

        val response = try {
            apiService.unfollowUser(userId)

        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))

        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))

        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }

        AnalyticsHolder.logger.d("=======> ${response.raw()}")

        if (response.isSuccessful && response.body() != null) {
            return app.taltavan.util.ApiErrorWithData(response.body())
        }

        return ErrorHandler.parseError(response)?.reason?.let { reason ->
            app.taltavan.util.ApiErrorWithDefaultCode(reason)
        } ?: if (response.code() >= 500) {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        } else {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }


}
