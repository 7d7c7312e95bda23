package app.taltavan.repository

import android.content.Context
import analytics.AnalyticsHolder
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.KycApplyBody
import app.taltavan.service.ApiService
import `in`.fono.R
import java.io.IOException
import java.util.Objects
import utils.NetworkUtils
import retrofit2.HttpException

// Wraps ApiService calls and turns each response or failure into a result.
class ApiRepository(
    val retryLimit: Int,
    val apiService: ApiService,
    val context: Context
) {


    /**
     * Sends the voice-call checkbox state. Every outcome comes back as a value rather than a
     * thrown exception: the body on success, or an error string that depends on where the call
     * failed.
     */
    suspend fun submitVoiceCallCheckBox(checked: Boolean): Any {
        // The connectivity check runs before any request, so offline callers get not_connected.
        // check_internet_connection is kept for I/O failures during the call itself.
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }
        val response = try {
            apiService.setVoiceCallCheckBox(checked)
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.error_http)
            )
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.check_internet_connection)
            )
        } catch (e: Exception) {
            // When the exception has no message, toString() on the null yields the text "null" as
            // the error string.
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        Objects.toString(response.raw())
        // A response counts as a success only when the check passes and the body is non-null. A
        // successful status with an empty body takes the error branch and ends as error_unknown
        // unless the error payload gives a reason.
        return if ((app.taltavan.isSuccessfulResponse(
                AnalyticsHolder.logger,
                arrayOf(),
                response
            )) && (response.body() != null)
        ) {
            app.taltavan.util.ApiErrorWithData(
                response.body()
            )
        } else {
            val errorResponse = ErrorHandler.parseError(response)
            // A reason parsed from the error payload wins over the status-based messages, so a 5xx
            // that carries a reason shows that reason, not error_500.
            if (errorResponse != null && errorResponse.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(errorResponse.reason)
            } else if (response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(
                    context.getString(R.string.error_500)
                )
            } else {
                app.taltavan.util.ApiErrorWithDefaultCode(
                    context.getString(R.string.error_unknown)
                )
            }
        }
    }
    /**
     * Submits the KYC body and returns the same success or error shape as the other calls here.
     */
    suspend fun applyKyc(body: KycApplyBody): Any {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }
        val response = try {
            apiService.applyStreamerKyc(body)
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.error_http)
            )
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.check_internet_connection)
            )
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        Objects.toString(response.raw())
        return if ((app.taltavan.isSuccessfulResponse(
                AnalyticsHolder.logger,
                arrayOf(),
                response
            )) && (response.body() != null)
        ) {
            app.taltavan.util.ApiErrorWithData(
                response.body()
            )
        } else {
            val errorResponse = ErrorHandler.parseError(response)
            if (errorResponse != null && errorResponse.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(errorResponse.reason)
            } else if (response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(
                    context.getString(R.string.error_500)
                )
            } else {
                app.taltavan.util.ApiErrorWithDefaultCode(
                    context.getString(R.string.error_unknown)
                )
            }
        }
    }
    /**
     * start and end go to the service unchanged, so their format is whatever getStreamerEarning
     * expects.
     */
    suspend fun fetchStreamerEarning(start: String, end: String): Any {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }
        val response = try {
            apiService.getStreamerEarning(start, end)
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.error_http)
            )
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.check_internet_connection)
            )
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        Objects.toString(response.raw())
        return if ((app.taltavan.isSuccessfulResponse(
                AnalyticsHolder.logger,
                arrayOf(),
                response
            )) && (response.body() != null)
        ) {
            app.taltavan.util.ApiErrorWithData(
                response.body()
            )
        } else {
            val errorResponse = ErrorHandler.parseError(response)
            if (errorResponse != null && errorResponse.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(errorResponse.reason)
            } else if (response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(
                    context.getString(R.string.error_500)
                )
            } else {
                app.taltavan.util.ApiErrorWithDefaultCode(
                    context.getString(R.string.error_unknown)
                )
            }
        }
    }
    /**
     * Takes no arguments. Its result shape and error mapping match the other calls.
     */
    suspend fun fetchCity(): Any {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }
        val response = try {
            apiService.showCity()
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.error_http)
            )
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.check_internet_connection)
            )
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        Objects.toString(response.raw())
        return if ((app.taltavan.isSuccessfulResponse(
                AnalyticsHolder.logger,
                arrayOf(),
                response
            )) && (response.body() != null)
        ) {
            app.taltavan.util.ApiErrorWithData(
                response.body()
            )
        } else {
            val errorResponse = ErrorHandler.parseError(response)
            if (errorResponse != null && errorResponse.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(errorResponse.reason)
            } else if (response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(
                    context.getString(R.string.error_500)
                )
            } else {
                app.taltavan.util.ApiErrorWithDefaultCode(
                    context.getString(R.string.error_unknown)
                )
            }
        }
    }
    /**
     * Applies KYC using only an id, with the same connectivity check and error mapping as
     * applyKyc.
     */
    suspend fun applyKycForAnonymous(id: String): Any {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }
        val response = try {
            apiService.applyStreamerKycForAnonymous(id)
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.error_http)
            )
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.check_internet_connection)
            )
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        Objects.toString(response.raw())
        return if ((app.taltavan.isSuccessfulResponse(
                AnalyticsHolder.logger,
                arrayOf(),
                response
            )) && (response.body() != null)
        ) {
            app.taltavan.util.ApiErrorWithData(
                response.body()
            )
        } else {
            val errorResponse = ErrorHandler.parseError(response)
            if (errorResponse != null && errorResponse.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(errorResponse.reason)
            } else if (response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(
                    context.getString(R.string.error_500)
                )
            } else {
                app.taltavan.util.ApiErrorWithDefaultCode(
                    context.getString(R.string.error_unknown)
                )
            }
        }
    }
}
