package app.taltavan.repository

import android.content.Context

import app.taltavan.ResponseLogger
import app.taltavan.data.model.APIError
import app.taltavan.data.model.ErrorHandler
import app.taltavan.service.ApiService
import utils.NetworkUtils
import app.taltavan.util.results

import com.google.gson.Gson

import `in`.fono.R

import logging.LogHolder

import java.io.IOException
import java.util.Objects
import java.util.TimeZone

import retrofit2.HttpException

// Wraps the ApiService calls and turns each response or failure into a result value.
class ApiRepository(
    val maxRetries: Int,
    val apiService: ApiService,
    val context: Context,
) {

    suspend fun fetchBonusDetails(
        currency: String
    ): results {
        // No request is made while offline; the result carries the not-connected message.
        if (!NetworkUtils.isOnline(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            // The device's default zone id, for example "Europe/London", is sent with the
            // currency.
            val timezone: String = TimeZone.getDefault().id
            apiService.getBonusDetails(
                currency,
                timezone
            )
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            // A null message becomes the literal text "null".
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        // A successful status with no body is treated as an error and goes through error parsing.
        if (response.isSuccessful && response.body() != null) {
            return app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val errorResponse = ErrorHandler.parseError(response)
            // A reason parsed from the error body takes precedence over the status code, so a 503
            // with a reason shows that reason and not the 500 text.
            if (errorResponse?.reason != null) {
                return app.taltavan.util.ApiErrorWithDefaultCode(errorResponse.reason)
            } else if (response.code() >= 500) {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }

    }


    suspend fun setOffline():
            results {
        if (!NetworkUtils.isOnline(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.goOffline()
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = LogHolder.logger
        Objects.toString(response.raw())
        // Success needs both the logger's check and a non-null body.
        if (ResponseLogger.checkSuccess(logger, arrayOf<Any?>(), response) && response.body() != null) {
            return app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val errorResponse = ErrorHandler.parseError(response)
            if (errorResponse?.reason != null) {
                return app.taltavan.util.ApiErrorWithDefaultCode(errorResponse.reason)
            } else if (response.code() >= 500) {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }

    }




    suspend fun fetchBroadcastChat():
            results {
        if (!NetworkUtils.isOnline(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getBroadcastChat()
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = LogHolder.logger
        Objects.toString(response.raw())
        if (ResponseLogger.checkSuccess(logger, arrayOf<Any?>(), response) && response.body() != null) {
            return app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val errorResponse = ErrorHandler.parseError(response)
            if (errorResponse?.reason != null) {
                return app.taltavan.util.ApiErrorWithDefaultCode(errorResponse.reason)
            } else if (response.code() >= 500) {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }

    }


    suspend fun setOnline():
            results {
        if (!NetworkUtils.isOnline(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.goOnline()
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = LogHolder.logger
        Objects.toString(response.raw())
        if (ResponseLogger.checkSuccess(logger, arrayOf<Any?>(), response) && response.body() != null) {
            return app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val errorResponse = ErrorHandler.parseError(response)
            if (errorResponse?.reason != null) {
                try {
                    // When the error carries data, the whole parsed error is sent back as a JSON
                    // string in place of the message, so callers of setOnline must handle both
                    // plain text and JSON.
                    errorResponse.data?.let {
                        val errorResponseString = Gson().toJson(errorResponse)
                        return app.taltavan.util.ApiErrorWithDefaultCode(errorResponseString)
                    }
                } catch (e: Exception) {
                    return app.taltavan.util.ApiErrorWithDefaultCode(errorResponse.reason)
                }
                // Reached when the error has a reason but no data.
                return app.taltavan.util.ApiErrorWithDefaultCode(errorResponse.reason)

            } else if (response.code() >= 500) {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }

    }




        /**
         * Unlike the other calls, success here does not require a body, so a successful empty
         * response returns a data result carrying null. A parsed error also passes its numeric
         * code along.
         */
        suspend fun fetchContract(): results {
            if (!NetworkUtils.isOnline(context)) {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
            }
            val response = try {
                apiService.getContract()
            } catch (e: HttpException) {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
            } catch (e: IOException) {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
            } catch (e: Exception) {
                return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
            }
            val logger = LogHolder.logger
            Objects.toString(response.raw())
            if (ResponseLogger.checkSuccess(logger, arrayOf<Any?>(), response)) {
                return app.taltavan.util.ApiErrorWithData(response.body())
            } else {
                val errorResponse = ErrorHandler.parseError(response)
                if (errorResponse?.reason != null) {
                    // A missing or non-numeric code becomes 0, so "42" gives 42 while "E42" or
                    // null gives 0.
                    return app.taltavan.util.ApiErrorWithDefaultCode(
                        errorResponse.reason,
                        errorResponse.code?.toIntOrNull() ?: 0
                    )
                } else if (response.code() >= 500) {
                    return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                } else {
                    return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                }
            }

        }
    }
