package app.taltavan.repository

import android.content.Context
import app.taltavan.ResponseUtils
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.LoginModel
import app.taltavan.service.ApiService
import logging.AppLog
import utils.NetworkUtils
import preferences.PreferenceStore
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.ApiErrorWithDefaultCode

import `in`.fono.R

import java.io.IOException
import java.util.Objects

import retrofit2.HttpException

/**
 * Every call returns Any?: an ApiErrorWithData that wraps the response body on success, otherwise
 * an ApiErrorWithDefaultCode that carries a user-facing message. Callers have to check which type
 * they got.
 */
class ApiRepository(
    @JvmField val retryCount: Int,
    @JvmField val apiService: ApiService,
    @JvmField val context: Context
) {

    /**
     * Loads the user details and caches several of their fields in preferences before returning
     * them. Failures of the request come back as ApiErrorWithDefaultCode instead of being thrown.
     */
    suspend fun fetchMetadata(): Any? {
        // Checked first so that no request is sent while offline. The caller gets the
        // not_connected message.
        if (!NetworkUtils.isConnected(context))
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        // Only the request is guarded; errors while handling the response propagate.
        val getProfileMetadataResponse = try {
            // An empty result here selects the getUserDetails overload that takes no user id.
            val userId = kotlin.collections.e0_2.t(context)
            val role = context.getSharedPreferences("APP_INFO", Context.MODE_PRIVATE)
                .getString("USER_ROLE","")?:""
            // Any other role, including the empty default when none is stored, is sent as
            // "streamer".
            val role_what = if (role=="AGENT") "agent" else "streamer"
            when(userId.length>0){
                    true->apiService.getUserDetails(role_what, userId)
                    false->apiService.getUserDetails(role_what)

            }
        } catch (httpException: HttpException) {
            // HttpException and IOException are caught before the general Exception so that each
            // keeps its own message. Moving the Exception catch above them would hide both.
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (exception: Exception) {
            // A null exception message becomes the text "null" through toString().
            return ApiErrorWithDefaultCode(exception.message.toString())
        }

        val logger = AppLog.logger
        Objects.toString(getProfileMetadataResponse.raw())
        // A response counts as a success only if ResponseUtils accepts it and it has a body. A
        // successful response with an empty body goes to the error branch.
        return if (ResponseUtils.isSuccessful(logger, arrayOf<Any>(), getProfileMetadataResponse)
            && getProfileMetadataResponse.body() != null
        ) {
            // The preferences are written before the result is returned, so code that reads them
            // after this call sees the new values.
            getProfileMetadataResponse.body()?.let {
                val IS_VIP_local = it.user.vip
                // put takes (context, key, value), while save below takes (value, context, key).
                // Keep that order when adding keys.
                PreferenceStore.put(context, "IS_VIP", IS_VIP_local)
                PreferenceStore.put(context,"VIP_PLAN",it.vipPlan)
                PreferenceStore.save(it.rupeeToBean,context,"RUPEE_TO_BEAN")
                PreferenceStore.save(it.usdToBean,context,"USD_TO_BEAN")
                PreferenceStore.save(it.unimportantNotificationTimeGap,context,"NON_IMPORTANT_NOTIFICATION_TIME_GAP")
                PreferenceStore.save(it.messageUnlockAmount,context,"MESSAGE_UNLOCK_AMOUNT")
                PreferenceStore.save(it.streamerChatGiftEarningLimit,context,"CHAT_GIFT_EARNING_LIMIT")
            }
            ApiErrorWithData(getProfileMetadataResponse.body())
        } else {
            val apiError =
                ErrorHandler.parseError(getProfileMetadataResponse)
            // A reason parsed from the error body takes priority over the generic messages that
            // depend on the status code.
            when (apiError != null && apiError.reason != null) {
                true -> {
                    ApiErrorWithDefaultCode(apiError.reason)
                }

                false -> {
                    // Any 5xx gets error_500. Every other failure without a reason, such as a 4xx
                    // or a 2xx with no body, gets error_unknown.
                    if (getProfileMetadataResponse.code() >= 500) {
                        ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                    } else {
                        ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                    }
                }
            }
        }
    }
    /**
     * Same flow as fetchMetadata, but nothing is written to preferences.
     */
    suspend fun getAgentBroadcastChat(): Any? {
        if (!NetworkUtils.isConnected(context))
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        val getProfileMetadataResponse = try {
            apiService.getAgentBroadcastChat()
        } catch (httpException: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (exception: Exception) {
            return ApiErrorWithDefaultCode(exception.message.toString())
        }

        val logger = AppLog.logger
        Objects.toString(getProfileMetadataResponse.raw())
        return if (ResponseUtils.isSuccessful(logger, arrayOf<Any>(), getProfileMetadataResponse)
            && getProfileMetadataResponse.body() != null
        ) {
            ApiErrorWithData(getProfileMetadataResponse.body())
        } else {
            val apiError =
                ErrorHandler.parseError(getProfileMetadataResponse)
            when (apiError != null && apiError.reason != null) {
                true -> {
                    ApiErrorWithDefaultCode(apiError.reason)
                }

                false -> {
                    if (getProfileMetadataResponse.code() >= 500) {
                        ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                    } else {
                        ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                    }
                }
            }
        }
    }

    /**
     * Same flow as getAgentBroadcastChat. The body is returned as is, wrapped in ApiErrorWithData.
     */
    suspend fun getAgentImportantNotification(): Any? {
        if (!NetworkUtils.isConnected(context))
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        val getProfileMetadataResponse = try {
            apiService.getAgentImportantNotification()
        } catch (httpException: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (exception: Exception) {
            return ApiErrorWithDefaultCode(exception.message.toString())
        }

        val logger = AppLog.logger
        Objects.toString(getProfileMetadataResponse.raw())
        return if (ResponseUtils.isSuccessful(logger, arrayOf<Any>(), getProfileMetadataResponse)
            && getProfileMetadataResponse.body() != null
        ) {
            ApiErrorWithData(getProfileMetadataResponse.body())
        } else {
            val apiError =
                ErrorHandler.parseError(getProfileMetadataResponse)
            when (apiError != null && apiError.reason != null) {
                true -> {
                    ApiErrorWithDefaultCode(apiError.reason)
                }

                false -> {
                    if (getProfileMetadataResponse.code() >= 500) {
                        ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                    } else {
                        ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                    }
                }
            }
        }
    }
    /**
     * Sends agentUserId to uploadUpiPaymentSS and maps the result the same way as the other calls.
     */
    suspend fun uploadUpiPayment(agentUserId:String): Any? {
        if (!NetworkUtils.isConnected(context))
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        val setStreamerSelectedLanguageResponse = try {
            apiService.uploadUpiPaymentSS(agentUserId)
        } catch (httpException: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (exception: Exception) {
            return ApiErrorWithDefaultCode(exception.message.toString())
        }

        val logger = AppLog.logger
        Objects.toString(setStreamerSelectedLanguageResponse.raw())
        return if (ResponseUtils.isSuccessful(logger, arrayOf<Any>(), setStreamerSelectedLanguageResponse)
            && setStreamerSelectedLanguageResponse.body() != null
        ) {
            ApiErrorWithData(setStreamerSelectedLanguageResponse.body())
        } else {
            val apiError =
                ErrorHandler.parseError(setStreamerSelectedLanguageResponse)
            when (apiError != null && apiError.reason != null) {
                true -> {
                    ApiErrorWithDefaultCode(apiError.reason)
                }

                false -> {
                    if (setStreamerSelectedLanguageResponse.code() >= 500) {
                        ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                    } else {
                        ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                    }
                }
            }
        }
    }


    /**
     * Sends loginModel unchanged. The error mapping is the same as in the other calls, so a server
     * reason is shown in place of the generic text.
     */
    suspend fun verifyEmail(loginModel: LoginModel):Any?{
        if (!NetworkUtils.isConnected(context))
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        val response = try {
            apiService.verifyEmail(loginModel)
        } catch (e:HttpException){
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        }catch (e:IOException){
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        }catch (e:Exception){
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val logger = AppLog.logger
        Objects.toString(response.raw())
        return if (ResponseUtils.isSuccessful(logger, arrayOf<Any>(), response)
            && response.body() != null
        ) {
            ApiErrorWithData(response.body())
        } else {
            val apiError =
                ErrorHandler.parseError(response)
            when (apiError != null && apiError.reason != null) {
                true -> {
                    ApiErrorWithDefaultCode(apiError.reason)
                }

                false -> {
                    if (response.code() >= 500) {
                        ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                    } else {
                        ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                    }
                }
            }
        }
    }



}
