package repository

import analytics.AnalyticsHolder
import android.content.Context
import app.taltavan.LongToStringHelper
import app.taltavan.data.model.ErrorHandler
import app.taltavan.service.ApiService
import `in`.fono.R
import java.io.IOException
import java.util.Objects
import utils.NetworkUtils
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.ApiErrorWithDefaultCode

class ClassifierLazyInit(
    val retryLimit: Int,
    val apiService: ApiService,
    val context: Context,
) {
    /**
     * Returns ApiErrorWithData on success and ApiErrorWithDefaultCode on every failure, so callers
     * must check the runtime type of the Any result. Unlike the other calls, response evaluation
     * here sits inside the try, so an exception while parsing also becomes an error message.
     */
    suspend fun deletePendingProfilePic(picId: Long): Any {

        if (!NetworkUtils.isConnected(context)) {
            // This offline message is a literal, not a string resource like the other calls use.
            return ApiErrorWithDefaultCode("Not Connected")
        }

        try {
            val response = apiService.deletePendingProfilePic(picId)
            return if (response.isSuccessful && response.body() != null) {
                ApiErrorWithData(response.body())
            } else if (response.isSuccessful) {
                // A success with no body is reported as no data found rather than as a server
                // error.
                ApiErrorWithDefaultCode(context.getString(R.string.no_data_found))
            } else {
                // A null reason falls through to the status-code messages. An empty but non-null
                // reason is returned as an empty message.
                if (ErrorHandler.parseError(response)?.reason != null)
                    ApiErrorWithDefaultCode(
                        ErrorHandler.parseError(
                            response
                        )?.reason ?: ""
                    )
                else {
                    // Codes 500 and above get the server message, and any lower failing code gets
                    // the generic one.
                    if (response.code() >= 500)
                        ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                    else
                        ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                }
            }
        } catch (e: retrofit2.HttpException) {
            // HttpException and IOException must stay ahead of the Exception handler, or the
            // generic handler would take them and the specific messages would be lost.
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (t: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            // A null exception message becomes the text "null".
            return ApiErrorWithDefaultCode(e.message.toString())
        }
    }

    suspend fun fetchTopFan(
        streamerId: Long,
        pageNumber: Int,

        ): Any {

        if (!NetworkUtils.isConnected(
                context
            )
        ) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        // Only the request itself is guarded; evaluating the response is not.
        val response = try {
            // Page size is fixed at 30 per request.
            apiService.getTopFan(streamerId, pageNumber, 30)
        } catch (e: retrofit2.HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (t: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val tracker = AnalyticsHolder.tracker
        // The raw response is rendered as text; the result is not used.
        Objects.toString(response.raw())

        // Success needs both checkResponse and a non-null body. If either fails, the parsed reason
        // or the status code picks the message.
        return if (LongToStringHelper.checkResponse(tracker, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {

            val parsedError = ErrorHandler.parseError(response)
            val reasonText = parsedError?.reason

            if (reasonText != null) {
                ApiErrorWithDefaultCode(reasonText)
            } else {
                // This also covers a successful response whose body is null or that checkResponse
                // rejects, since those reach here with a code below 500.
                if (response.code() >= 500)
                    ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                else
                    ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }


    suspend fun unblockStreamer(streamerId: Long): Any {
        // Zero and every other value make the same single request with the same mapping, and no
        // call here is repeated.
        when (retryLimit) {
            0 -> {
                if (!NetworkUtils.isConnected(
                        context
                    )
                ) {
                    return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
                }

                val response = try {
                    apiService.unblockStreamer(streamerId)
                } catch (e: retrofit2.HttpException) {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
                } catch (t: IOException) {
                    return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
                } catch (e: Exception) {
                    return ApiErrorWithDefaultCode(e.message.toString())
                }
                val tracker = AnalyticsHolder.tracker
                // Same text rendering of the raw response as in fetchTopFan, with the result
                // discarded.
                Objects.toString(response.raw())

                return if (LongToStringHelper.checkResponse(tracker, arrayOf<Any>(), response) && response.body() != null) {
                    ApiErrorWithData(response.body())
                } else {

                    val parsedError = ErrorHandler.parseError(response)
                    val reasonText = parsedError?.reason

                    if (reasonText != null) {
                        ApiErrorWithDefaultCode(reasonText)
                    } else {
                        if (response.code() >= 500)
                            ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                        else
                            ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                    }
                }
            }

            else -> {

                if (!NetworkUtils.isConnected(
                        context
                    )
                ) {
                    return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
                }

                val response = try {
                    apiService.unblockStreamer(streamerId)
                } catch (e: retrofit2.HttpException) {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
                } catch (t: IOException) {
                    return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
                } catch (e: Exception) {
                    return ApiErrorWithDefaultCode(e.message.toString())
                }
                val tracker = AnalyticsHolder.tracker
                Objects.toString(response.raw())

                return if (LongToStringHelper.checkResponse(tracker, arrayOf<Any>(), response) && response.body() != null) {
                    ApiErrorWithData(response.body())
                } else {

                    val parsedError = ErrorHandler.parseError(response)
                    val reasonText = parsedError?.reason

                    if (reasonText != null) {
                        ApiErrorWithDefaultCode(reasonText)
                    } else {
                        if (response.code() >= 500)
                            ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                        else
                            ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                    }
                }
            }
        }
    }

    /**
     * Follows the same request and response mapping as fetchTopFan, with no arguments.
     */
    suspend fun deleteTransactionLogs(): Any {

        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        val response = try {
            apiService.deleteTransactionLogs()
        } catch (e: retrofit2.HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (t: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val tracker = AnalyticsHolder.tracker
        Objects.toString(response.raw())

        return if (LongToStringHelper.checkResponse(tracker, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {

            val parsedError = ErrorHandler.parseError(response)
            val reasonText = parsedError?.reason

            if (reasonText != null) {
                ApiErrorWithDefaultCode(reasonText)
            } else {
                if (response.code() >= 500)
                    ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                else
                    ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }
}
