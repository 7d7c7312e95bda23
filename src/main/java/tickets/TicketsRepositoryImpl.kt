/*
 * Wraps four ticket calls on ApiService (delete, topic list, own tickets, raise) and turns each
 * outcome into an ApiError result holding either the body or a user-facing message. Every method
 * takes the same path: it checks connectivity, makes the suspend call, logs the raw response, and
 * then returns the body or an error message. The error message comes from the server's error
 * reason, or from the HTTP status, or from the kind of exception thrown. The injected Context
 * serves both the connectivity check and the string lookups. No mutable state is shared, so the
 * calls can run in any order.
 */
package tickets

import android.content.Context

import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.TicketsModel
import app.taltavan.data.repository.tickets.TicketsRepository
import app.taltavan.service.ApiService

import `in`.fono.R

import java.io.IOException

import analytics.AnalyticsHolder

import utils.NetworkUtils

import app.taltavan.data.model.SuccessModel
import app.taltavan.util.ApiError
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.ApiErrorWithDefaultCode

import retrofit2.HttpException

/**
 * Each method returns either ApiErrorWithData or ApiErrorWithDefaultCode, so callers must check the type.
 * All four methods follow the same steps in the same order.
 */
class TicketsRepositoryImpl(
    private val apiService: ApiService,
    private val context: Context,
) : TicketsRepository {
    /**
     * A 503 with no parseable reason returns error_500. A 404 with no reason returns
     * error_unknown.
     */
    override suspend fun deleteTicket(ticketId: Long): ApiError<SuccessModel> {
        // Checking first means no request is sent while offline. The caller gets the not_connected
        // text instead.
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))

        }
        try {
            val response = apiService.deleteTicket(ticketId)
            // Logging happens before any branching, so failed responses are logged as well as
            // successful ones.
            AnalyticsHolder.logger.d(response.raw().toString())
            // A 2xx response with a null body does not count as success. It falls through to error
            // parsing and, having a code under 500, ends as error_unknown.
            if (response.isSuccessful && response.body() != null) {
                return ApiErrorWithData(response.body())
            }
            // parseError may return null, or a result whose reason is null. Either way the
            // status-code fallback below decides the message.
            ErrorHandler.parseError(response)?.let {
                if (it.reason != null) {
                    return ApiErrorWithDefaultCode(it.reason)
                }
            }
            // Codes of 500 and above map to error_500. Every other unsuccessful case maps to
            // error_unknown, including 4xx responses without a reason.
            return if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            // IOException can still be thrown when the earlier connectivity check passed, for
            // example when the connection drops during the call.
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            // When the exception has no message, toString on the null yields the literal text
            // "null" as the error.
            return ApiErrorWithDefaultCode(e.message.toString())
        }
    }

    /**
     * The result is typed Any, so callers must cast the wrapped body themselves.
     */
    override suspend fun getTicketsTopicList(): ApiError<Any> {

        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))

        }
        try {
            val response = apiService.getTicketsTopicList()
            AnalyticsHolder.logger.d(response.raw().toString())
            if (response.isSuccessful && response.body() != null) {
                return ApiErrorWithData(response.body())
            }
            ErrorHandler.parseError(response)?.let {
                if (it.reason != null) {
                    return ApiErrorWithDefaultCode(it.reason)
                }
            }
            return if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
    }

    /**
     * status and limit are forwarded unchanged to the service. The method does no validation or
     * range check on them.
     */
    override suspend fun getMyTickets(status: Int, limit: Int): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))

        }
        try {
            val response = apiService.getMyTickets(status, limit)
            AnalyticsHolder.logger.d(response.raw().toString())
            if (response.isSuccessful && response.body() != null) {
                return ApiErrorWithData(response.body())
            }
            ErrorHandler.parseError(response)?.let {
                if (it.reason != null) {
                    return ApiErrorWithDefaultCode(it.reason)
                }
            }
            return if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
           return ApiErrorWithDefaultCode(e.message.toString())
        }
    }

    /**
     * The TicketsModel is sent as given. On success the wrapped SuccessModel comes straight from
     * the response body.
     */
    override suspend fun raiseTicket(request: TicketsModel): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))

        }
        try {
            val response = apiService.raiseTicket(request)
            AnalyticsHolder.logger.d(response.raw().toString())
            if (response.isSuccessful && response.body() != null) {
                return ApiErrorWithData(response.body())
            }
            ErrorHandler.parseError(response)?.let {
                if (it.reason != null) {
                    return ApiErrorWithDefaultCode(it.reason)
                }
            }
            return if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

    }


}
