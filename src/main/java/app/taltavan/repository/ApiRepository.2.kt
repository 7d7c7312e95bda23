package app.taltavan.repository

import android.content.Context
import app.taltavan.AppExtensions
import app.taltavan.data.model.ErrorHandler
import app.taltavan.service.ApiService
import app.taltavan.util.ApiError
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.ApiErrorWithDefaultCode
import `in`.fono.R
import java.io.IOException
import java.util.Objects
import logging.AnalyticsHolder
import utils.NetworkUtils
import retrofit2.HttpException

/**
 * Every fetch returns an ApiError value instead of throwing, so callers check the result type
 * rather than catching exceptions.
 */
class ApiRepository (
    private val retryLimit: Int,
    private val apiService: ApiService,
    private val context: Context,
) {
    suspend fun fetchWalletLog(
        page: Int,
        duration: String
    
    ): ApiError<WalletLogResponse> {
        // When no network is available, this returns before any request is made, with the
        // not_connected message.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            val error = context.getString(R.string.not_connected)
            return ApiErrorWithDefaultCode(error, 0, 6)
        }

        // HttpException and IOException must be caught before Exception, or the general handler
        // would take them and their specific messages would never appear. A null exception message
        // turns into the text "null".
        val response = try {
            // The page size is fixed at 20 items per request.
            apiService.getWalletLog(page, duration, 20)
        } catch (e: HttpException) {
            val error = context.getString(R.string.error_http)
            return ApiErrorWithDefaultCode(error, 0, 6)
        } catch (e: IOException) {
            val error = context.getString(R.string.check_internet_connection)
            return ApiErrorWithDefaultCode(error, 0, 6)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString(), 0, 6)
        }

        Objects.toString(response.raw())
        // Success needs a non-null body as well, so a successful response with an empty body takes
        // the error branch; that check is what makes the !! below hold.
        return if (AppExtensions.logIsSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body()!!)
        } else {
            // Handling error response
            val error = ErrorHandler.parseError(response)
            // A server-supplied reason takes priority over status-code text. Only codes of 500 and
            // above get error_500; any other failure without a reason, including 4xx, gets
            // error_unknown.
            if (error?.reason != null) {
                ApiErrorWithDefaultCode(error.reason, 0, 6)
            } else if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500), 0, 6)
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown), 0, 6)
            }
        }


    }

    suspend fun fetchBlockedUsers(forWatch: Boolean, page : Int): ApiError<BlockedUsersResponse> {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            val error = context.getString(R.string.not_connected)
            return ApiErrorWithDefaultCode(error, 0, 6)
        }

        val response = try {
            // forWatch selects the paged call at 50 items per page; the other call takes no
            // arguments, so page has no effect then.
            if(forWatch) {
                apiService.getBlockedUserV1(page, 50)
            }
            else {
                apiService.getBlockedUser(
                )
            }
        } catch (e: HttpException) {
            val error = context.getString(R.string.error_http)
            return ApiErrorWithDefaultCode(error, 0, 6)
        } catch (e: IOException) {
            val error = context.getString(R.string.check_internet_connection)
            return ApiErrorWithDefaultCode(error, 0, 6)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString(), 0, 6)
        }

        Objects.toString(response.raw())
        return if (AppExtensions.logIsSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body()!!)
        } else {
            // Handling error response
            val error = ErrorHandler.parseError(response)
            if (error?.reason != null) {
                ApiErrorWithDefaultCode(error.reason, 0, 6)
            } else if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500), 0, 6)
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown), 0, 6)
            }
        }
    }

    suspend fun fetchWithdrawLog(
        page: Long
    ): ApiError<WithdrawLogResponse> {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            val error = context.getString(R.string.not_connected)
            return ApiErrorWithDefaultCode(error, 0, 6)
        }

        val response = try {
            // The page size is fixed at 20 items per request, and page is a Long here.
            apiService.getWithdrawLog(page, 20)
        } catch (e: HttpException) {
            val error = context.getString(R.string.error_http)
            return ApiErrorWithDefaultCode(error, 0, 6)
        } catch (e: IOException) {
            val error = context.getString(R.string.check_internet_connection)
            return ApiErrorWithDefaultCode(error, 0, 6)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString(), 0, 6)
        }

        Objects.toString(response.raw())
        return if (AppExtensions.logIsSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body()!!)
        } else {
            // Handling error response
            val error = ErrorHandler.parseError(response)
            if (error?.reason != null) {
                ApiErrorWithDefaultCode(error.reason, 0, 6)
            } else if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500), 0, 6)
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown), 0, 6)
            }
        }
    }
    
    suspend fun fetchBonusBanners(): ApiError<List<BonusBannerResponse>> {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            val error = context.getString(R.string.not_connected)
            return ApiErrorWithDefaultCode(error, 0, 6)
        }

        val response = try {
            apiService.getBonusBanners()
        } catch (e: HttpException) {
            val error = context.getString(R.string.error_http)
            return ApiErrorWithDefaultCode(error, 0, 6)
        } catch (e: IOException) {
            val error = context.getString(R.string.check_internet_connection)
            return ApiErrorWithDefaultCode(error, 0, 6)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString(), 0, 6)
        }

        return if (response.isSuccessful) {
            // This uses isSuccessful directly, and a null body becomes an empty list, so a
            // successful result never carries null.
            ApiErrorWithData(response.body() ?: emptyList())
        } else {
            // Handling error response
            val error = ErrorHandler.parseError(response)
            if (error?.reason != null) {
                ApiErrorWithDefaultCode(error.reason, 0, 6)
            } else if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500), 0, 6)
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown), 0, 6)
            }
        }
    }
    
    suspend fun fetchWithdrawProgress(): ApiError<WithdrawConditionResponse?> {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            val error = context.getString(R.string.not_connected)
            return ApiErrorWithDefaultCode(error, 0, 6)
        }

        val response = try {
            apiService.getWithdrawProgress()
        } catch (e: HttpException) {
            val error = context.getString(R.string.error_http)
            return ApiErrorWithDefaultCode(error, 0, 6)
        } catch (e: IOException) {
            val error = context.getString(R.string.check_internet_connection)
            return ApiErrorWithDefaultCode(error, 0, 6)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString(), 0, 6)
        }

        Objects.toString(response.raw())
        // There is no body check here, so a successful response can carry null data, which the
        // nullable return type allows.
        return if (AppExtensions.logIsSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response)) {
            ApiErrorWithData(response.body())
        } else {
            // Handling error response
            val error = ErrorHandler.parseError(response)
            if (error?.reason != null) {
                ApiErrorWithDefaultCode(error.reason, 0, 6)
            } else if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500), 0, 6)
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown), 0, 6)
            }
        }
    }
}
