package app.taltavan.repository

import android.content.Context
import app.taltavan.LongToStringHelper
import app.taltavan.analytics.AnalyticsHolder
import app.taltavan.data.model.ErrorHandler
import app.taltavan.service.ApiService
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.ApiErrorWithDefaultCode
import utils.NetworkUtils
import `in`.fono.R
import java.io.IOException
import java.util.Objects
import retrofit2.HttpException

/**
 * Wraps ApiService calls so that none of them throws to the caller. Each method returns Any, which
 * is either ApiErrorWithData holding the response body on success, or ApiErrorWithDefaultCode
 * holding a user-facing message.
 */
class ApiRepository(
    @JvmField val kind: Int,
    @JvmField val apiService: ApiService,
    @JvmField val context: Context
) {

    /**
     * Every path here passes statusCode 0, so callers can tell failures apart only by their
     * message text.
     */
    suspend fun claimBonus(streamerId: Long): Any {
        // When the device reports no network, the request is never sent and not_connected is
        // returned at once.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected), statusCode = 0)
        }

        val response = try {
            apiService.claimBonusForStreamer(streamerId)
        } catch (e: HttpException) {
            // HttpException is caught before the wider types. Kotlin takes the first matching
            // catch, so putting Exception first would send every failure to the raw-message
            // branch.
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http), 0)
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection), 0)
        } catch (e: Exception) {
            // When the exception message is null, Kotlin's toString() yields the text "null", and
            // that text becomes the message.
            return ApiErrorWithDefaultCode(e.message.toString(), 0)
        }
        Objects.toString(response.raw())
        // Both checks must pass. A response counted as successful but with no body, such as a 204,
        // falls through to the error branch and usually ends as error_unknown.
        return if (LongToStringHelper.isSuccessfulWithLog(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {
            // The server's own reason takes priority over the generic texts. It is used only when
            // parseError returns a body whose reason is not null.
            val errorBody = ErrorHandler.parseError(response)
            if (errorBody != null && errorBody.reason != null) {
                ApiErrorWithDefaultCode(errorBody.reason!!, statusCode = 0)
            } else {
                // Without a server reason, a 503 maps to error_500 and a 404 maps to
                // error_unknown.
                if (response.code() >= 500) {
                    ApiErrorWithDefaultCode(context.getString(R.string.error_500), statusCode = 0)
                } else {
                    ApiErrorWithDefaultCode(context.getString(R.string.error_unknown), statusCode = 0)
                }
            }
        }
    }

    /**
     * Same flow and result types as claimBonus, with no request parameters.
     */
    suspend fun getReferralAgents(): Any {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected), statusCode = 0)
        }

        val response = try {
            apiService.getStreamerReferralListOfAgents()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http), 0)
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection), 0)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString(), 0)
        }
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessfulWithLog(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {
            val errorBody = ErrorHandler.parseError(response)
            if (errorBody != null && errorBody.reason != null) {
                ApiErrorWithDefaultCode(errorBody.reason!!, statusCode = 0)
            } else {
                if (response.code() >= 500) {
                    ApiErrorWithDefaultCode(context.getString(R.string.error_500), statusCode = 0)
                } else {
                    ApiErrorWithDefaultCode(context.getString(R.string.error_unknown), statusCode = 0)
                }
            }
        }
    }

    /**
     * Same flow and result types as claimBonus, sending the blocked user's profile id.
     */
    suspend fun rejectUnblockRequest(blockedUserProfileId: Long): Any {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected), statusCode = 0)
        }
        val response = try {
            apiService.streamerUnblockRequestReject(blockedUserProfileId)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http), 0)
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection), 0)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString(), 0)
        }
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessfulWithLog(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {
            val errorBody = ErrorHandler.parseError(response)
            if (errorBody != null && errorBody.reason != null) {
                ApiErrorWithDefaultCode(errorBody.reason!!, statusCode = 0)
            } else {
                if (response.code() >= 500) {
                    ApiErrorWithDefaultCode(context.getString(R.string.error_500), statusCode = 0)
                } else {
                    ApiErrorWithDefaultCode(context.getString(R.string.error_unknown), statusCode = 0)
                }
            }
        }
    }

    /**
     * Same flow and result types as claimBonus. A delete that succeeds with an empty body is
     * reported as an error, because success requires a non-null body.
     */
    suspend fun deleteChat(chatId: Long): Any {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected), statusCode = 0)
        }
        val response = try {
            apiService.deleteChat(chatId)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http), 0)
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection), 0)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString(), 0)
        }
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessfulWithLog(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {
            val errorBody = ErrorHandler.parseError(response)
            if (errorBody != null && errorBody.reason != null) {
                ApiErrorWithDefaultCode(errorBody.reason!!, statusCode = 0)
            } else {
                if (response.code() >= 500) ApiErrorWithDefaultCode(context.getString(R.string.error_500), statusCode = 0)
                else ApiErrorWithDefaultCode(context.getString(R.string.error_unknown), statusCode = 0)
            }
        }
    }

    /**
     * Same flow and result types as claimBonus, with no request parameters.
     */
    suspend fun getReferralStreamers(): Any {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected), statusCode = 0)
        }

        val response = try {
            apiService.getStreamerReferralListOfStreamers()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http), 0)
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection), 0)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString(), 0)
        }
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessfulWithLog(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {
            val errorBody = ErrorHandler.parseError(response)
            if (errorBody != null && errorBody.reason != null) {
                ApiErrorWithDefaultCode(errorBody.reason!!, statusCode = 0)
            } else {
                if (response.code() >= 500) {
                    ApiErrorWithDefaultCode(context.getString(R.string.error_500), statusCode = 0)
                } else {
                    ApiErrorWithDefaultCode(context.getString(R.string.error_unknown), statusCode = 0)
                }
            }
        }
    }

    /**
     * Same flow and result types as claimBonus, passing providerId to transferBeansToAgency.
     */
    suspend fun transferBeans(providerId: Long): Any {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected), statusCode = 0)
        }
        val response = try {
            apiService.transferBeansToAgency(providerId)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http), 0)
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection), 0)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString(), 0)
        }
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessfulWithLog(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {
            val errorBody = ErrorHandler.parseError(response)
            if (errorBody != null && errorBody.reason != null) {
                ApiErrorWithDefaultCode(errorBody.reason!!, statusCode = 0)
            } else {
                if (response.code() >= 500) ApiErrorWithDefaultCode(context.getString(R.string.error_500), statusCode = 0)
                else ApiErrorWithDefaultCode(context.getString(R.string.error_unknown), statusCode = 0)
            }
        }
    }

}
