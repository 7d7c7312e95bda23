package app.taltavan.repository

import android.content.Context
import app.taltavan.LongToStringHelper
import app.taltavan.data.model.ErrorHandler
import app.taltavan.service.ApiService
import app.taltavan.util.AnalyticsHolder
import app.taltavan.util.Logger2
import utils.NetworkUtils
import app.taltavan.util.results
import `in`.fono.R
import java.io.IOException
import java.util.Objects
import retrofit2.HttpException

/**
 * Each call below follows one flow: a connectivity check, the request, then mapping every outcome
 * to a results value, so failures from the request reach callers as values rather than as
 * exceptions.
 */
class ApiRepository(
    val retryLimit: Int,
    val apiService: ApiService,
    val context: Context,
) {

    suspend fun sendHiStreamerMessage(streamerId: Long): results {
        // This is checked before the request, so an offline device gets the not_connected message
        // without any call to apiService.
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        // Catch clauses are matched in order. The broad Exception clause must stay last, or the
        // HTTP and I/O messages would never be picked.
        val response = try {
            apiService
                .sendHiStreamerMessage(
                    streamerId = streamerId
                )
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            // When the exception has no message, toString on the null gives the text "null", which
            // then becomes the error message.
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }

        Objects.toString(response.raw())
        // Success needs both the check and a non-null body. Because && short-circuits, the body is
        // only looked at after the check passes, and a successful reply with no body goes to the
        // error branch.
        return if (LongToStringHelper.logAndCheckSuccess(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null
        ) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            // A reason parsed from the response wins over the status code. For example, 503 with
            // no reason gives error_500, and 404 with no reason gives error_unknown. Any status
            // with a reason gives that reason, and a bodiless 2xx with no reason gives
            // error_unknown.
            val errorBody = ErrorHandler.parseError(response)
            errorBody?.reason
                ?.let {
                    app.taltavan.util.ApiErrorWithDefaultCode(it)
                } ?: if (response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * This uses the same flow as sendHiStreamerMessage. filter and limit are passed to
     * getPopularLanguageList unchanged, as strings.
     */
    suspend fun getPopularLanguages(filter: String,limit: String): results {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService
                .getPopularLanguageList(
                        filter = filter,
                        limit = limit
                )
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }

        Objects.toString(response.raw())
        return if (LongToStringHelper.logAndCheckSuccess(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null
        ) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val errorBody = ErrorHandler.parseError(response)
            errorBody?.reason
                ?.let {
                    app.taltavan.util.ApiErrorWithDefaultCode(it)
                } ?: if (response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }


    /**
     * This uses the same flow as sendHiStreamerMessage, with a Logger2.log call in each catch
     * before the error is returned.
     */
    suspend fun sendMigrationInterestRequest(interestName: String): results {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService
                .sendInterestRequestForMigration(interestName=interestName)
        } catch (e: HttpException) {
            e.toString()
            Logger2.log(arrayOf<Any>())
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            e.toString()
            Logger2.log(arrayOf<Any>())
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            e.toString()
            Logger2.log(arrayOf<Any>())
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }

        Objects.toString(response.raw())
        return if (LongToStringHelper.logAndCheckSuccess(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null
        ) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val errorBody = ErrorHandler.parseError(response)
            errorBody?.reason
                ?.let {
                    app.taltavan.util.ApiErrorWithDefaultCode(it)
                } ?: if (response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * This uses the same flow as sendHiStreamerMessage, with interestId passed through to
     * addInterest.
     */
    suspend fun addInterest(interestId: Int): results {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService
                .addInterest(interestId = interestId)
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }

        Objects.toString(response.raw())
        return if (LongToStringHelper.logAndCheckSuccess(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null
        ) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val errorBody = ErrorHandler.parseError(response)
            errorBody?.reason
                ?.let {
                    app.taltavan.util.ApiErrorWithDefaultCode(it)
                } ?: if (response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }


    /**
     * This uses the same flow with no arguments. On success, the body of getProfileInterest is
     * wrapped in ApiErrorWithData.
     */
    suspend fun getProfileInterest(): results {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService
                .getProfileInterest()
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }

        Objects.toString(response.raw())
        return if (LongToStringHelper.logAndCheckSuccess(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null
        ) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val errorBody = ErrorHandler.parseError(response)
            errorBody?.reason
                ?.let {
                    app.taltavan.util.ApiErrorWithDefaultCode(it)
                } ?: if (response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }
}
