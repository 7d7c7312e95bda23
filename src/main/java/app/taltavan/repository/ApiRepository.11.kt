package app.taltavan.repository

import android.content.Context

import app.taltavan.ResponseLogging
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.LanguageUpdateModel
import app.taltavan.logging.LogProvider
import utils.NetworkUtils
import app.taltavan.service.ApiService
import app.taltavan.util.ApiErrorWithDefaultCode
import app.taltavan.util.ApiSuccessWithData

import `in`.fono.R

import java.io.IOException
import java.util.Objects

import retrofit2.HttpException
import retrofit2.Response

// Suspend calls that send referral, language and unblock requests to the API and turn each
// response into a result.
class ApiRepository(
    val retryLimit: Int,
    val apiService: ApiService,
    val context: Context
) {

    /**
     * Returns either ApiSuccessWithData or ApiErrorWithDefaultCode under the type Any, so callers
     * must check which one came back.
     */
    suspend fun sendReferrer(referrer: String): Any {
        // No request is made while offline; the caller gets the not_connected message at once.
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        var eventsReq: Response<out Any>? = null
        try {
            eventsReq = apiService.sendReferrer(referrer)
        } catch (h: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            // A null exception message becomes the text "null".
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        // Every catch returns, so eventsReq is non-null from here on.
        val logger = LogProvider.logger
        Objects.toString(eventsReq.raw())
        // A successful status with an empty body, such as 204, counts as a failure and goes to the
        // error branch.
        if (ResponseLogging.logAndCheckSuccess(logger, emptyArray<Any>(), eventsReq) && eventsReq.body() != null) {
            return ApiSuccessWithData(data = eventsReq.body())
        } else {
            val apiError =
                ErrorHandler.parseError(eventsReq)

            // A reason parsed from the error body wins over the generic messages below.
            if (apiError?.reason != null) {
                return ApiErrorWithDefaultCode(apiError.reason)
            } else {
                // Without a reason, 5xx codes get error_500; 4xx codes and successes without a
                // body get error_unknown.
                if (eventsReq.code() >= 500) {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                } else {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                }
            }
        }
    }

    /**
     * Same offline check, exception mapping and response mapping as sendReferrer.
     */
    suspend fun addLanguage(language: Int): Any {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        var eventsReq: Response<out Any>? = null
        try {
            eventsReq = apiService.addLanguage(language)
        } catch (h: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = LogProvider.logger
        Objects.toString(eventsReq.raw())
        if (ResponseLogging.logAndCheckSuccess(logger, emptyArray<Any>(), eventsReq) && eventsReq.body() != null) {
            return ApiSuccessWithData(data = eventsReq.body())
        } else {
            val apiError =
                ErrorHandler.parseError(eventsReq)

            if (apiError?.reason != null) {
                return ApiErrorWithDefaultCode(apiError.reason)
            } else {
                if (eventsReq.code() >= 500) {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                } else {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                }
            }
        }
    }

    /**
     * Same offline check, exception mapping and response mapping as sendReferrer.
     */
    suspend fun getReferralList(type: String): Any {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        var eventsReq: Response<out Any>? = null
        try {
            // Only the exact, case-sensitive "STREAMER" picks the streamer list; any other value,
            // including an empty string, fetches the agent list.
            eventsReq = if(type == "STREAMER") apiService.getStreamerReferralList() else apiService.getAgentReferralList()
        } catch (h: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = LogProvider.logger
        Objects.toString(eventsReq.raw())
        if (ResponseLogging.logAndCheckSuccess(logger, emptyArray<Any>(), eventsReq) && eventsReq.body() != null) {
            return ApiSuccessWithData(data = eventsReq.body())
        } else {
            val apiError =
                ErrorHandler.parseError(eventsReq)

            if (apiError?.reason != null) {
                return ApiErrorWithDefaultCode(apiError.reason)
            } else {
                if (eventsReq.code() >= 500) {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                } else {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                }
            }
        }
    }

    /**
     * Same offline check, exception mapping and response mapping as sendReferrer.
     */
    suspend fun sendUnblockRequestToStreamer(streamerId: Long,type:String): Any {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        var eventsReq: Response<out Any>? = null
        try {
            eventsReq = apiService.sendUnblockRequestToStreamer(streamerId,type)
        } catch (h: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = LogProvider.logger
        Objects.toString(eventsReq.raw())
        if (ResponseLogging.logAndCheckSuccess(logger, emptyArray<Any>(), eventsReq) && eventsReq.body() != null) {
            return ApiSuccessWithData(data = eventsReq.body())
        } else {
            val apiError =
                ErrorHandler.parseError(eventsReq)

            if (apiError?.reason != null) {
                return ApiErrorWithDefaultCode(apiError.reason)
            } else {
                if (eventsReq.code() >= 500) {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                } else {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                }
            }
        }
    }

    /**
     * Sends the language update model to the API through addLanguageV2.
     */
    suspend fun addLanguageFromModel(languageReqModel: LanguageUpdateModel): Any {
        // Same offline check, exception mapping and response mapping as sendReferrer.
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        var eventsReq: Response<out Any>? = null
        try {
            eventsReq = apiService.addLanguageV2(languageReqModel)
        } catch (h: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = LogProvider.logger
        Objects.toString(eventsReq.raw())
        if (ResponseLogging.logAndCheckSuccess(logger, emptyArray<Any>(), eventsReq) && eventsReq.body() != null) {
            return ApiSuccessWithData(data = eventsReq.body())
        } else {
            val apiError = ErrorHandler.parseError(eventsReq)
            if (apiError?.reason != null) {
                return ApiErrorWithDefaultCode(apiError.reason)
            } else {
                if (eventsReq.code() >= 500) {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                } else {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                }
            }
        }
    }

}
