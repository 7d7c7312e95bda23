package app.taltavan.repository

import android.content.Context
import app.taltavan.LogManager
import app.taltavan.data.model.ErrorHandler
import app.taltavan.service.ApiService
import `in`.fono.R
import java.io.IOException
import java.util.Objects
import logging.Logs
import utils.NetworkUtils
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.ApiErrorWithDefaultCode
import retrofit2.HttpException

// Calls that hide a city, age or streamer and fetch the daily earning, earning breakup and
// favourite users, each with the same network check, error mapping and response handling.
class ApiRepository(
    private val retryLimit: Int,
    private val apiService: ApiService,
    private val context: Context
) {
    /**
     * Returns ApiErrorWithData holding the response body on success. Otherwise it returns
     * ApiErrorWithDefaultCode with a message. Every method below follows this same pattern.
     */
    suspend fun hideCity(): Any {
        // When offline, no request is made and the not_connected message is returned straight
        // away.
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }

        // Make the API call
        val response = try {
            // HttpException and IOException are caught before Exception. If the general catch came
            // first, it would take both, and they would lose their specific messages.
            apiService.hideCity()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http)) // Handle HTTP error
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection)) // Handle network error (timeout, etc.)
        } catch (e: Exception) {
            // If the exception has no message, the result is the text "null", because a nullable
            // toString() is used.
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        // Handle the response from the API
        val logger = Logs.logger
        Objects.toString(response.raw())

        // Success needs both parts to hold. LogManager.logResponse must return true, and the body
        // must be non-null. logResponse is always called first. The body check runs only when it
        // returns true.
        if (LogManager.logResponse(logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body()!!)
        } else {
            // Any failed or empty response arrives here, including one whose body was null.
            val apiError = ErrorHandler.parseError(response)
            // A reason parsed from the error response wins over the status code. If there is no
            // reason, a 500-or-higher code gives error_500. Anything else, such as a 4xx without a
            // reason, gives error_unknown.
            if (apiError != null&& apiError.reason!=null) {
                return ApiErrorWithDefaultCode(apiError.reason)
            }else if(response.code()>=500){
                return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Fetches the daily earning for one month of a year. The result is wrapped the same way as in
     * hideCity.
     */
    suspend fun getDailyEarning(month:Int,year:String): Any {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }

        // Make the API call
        val response = try {
            // The arguments go to apiService as year then month. That is the reverse of this
            // method's own parameter order.
            apiService.getDailyEarning(year,month)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http)) // Handle HTTP error
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection)) // Handle network error (timeout, etc.)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        // Handle the response from the API
        val logger = Logs.logger
        Objects.toString(response.raw())

        if (LogManager.logResponse(logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body()!!)
        } else {
            val apiError = ErrorHandler.parseError(response)
            if (apiError != null&& apiError.reason!=null) {
                return ApiErrorWithDefaultCode(apiError.reason)
            }else if(response.code()>=500){
                return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * The hide flag is passed through unchanged. The result is wrapped the same way as in
     * hideCity.
     */
    suspend fun hideAge(hide:Boolean): Any {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }

        // Make the API call
        val response = try {
            apiService.hideAge(hide)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http)) // Handle HTTP error
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection)) // Handle network error (timeout, etc.)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        // Handle the response from the API
        val logger = Logs.logger
        Objects.toString(response.raw())

        if (LogManager.logResponse(logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body()!!)
        } else {
            val apiError = ErrorHandler.parseError(response)
            if (apiError != null&& apiError.reason!=null) {
                return ApiErrorWithDefaultCode(apiError.reason)
            }else if(response.code()>=500){
                return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Fetches the earning breakup for the given month string. The result is wrapped the same way
     * as in hideCity.
     */
    suspend fun getEarningBreakUp(month:String): Any {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }

        // Make the API call
        val response = try {
            apiService.getEarningBreakUp(month)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http)) // Handle HTTP error
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection)) // Handle network error (timeout, etc.)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        // Handle the response from the API
        val logger = Logs.logger
        Objects.toString(response.raw())

        if (LogManager.logResponse(logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body()!!)
        } else {
            val apiError = ErrorHandler.parseError(response)
            if (apiError != null&& apiError.reason!=null) {
                return ApiErrorWithDefaultCode(apiError.reason)
            }else if(response.code()>=500){
                return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Sends streamerId as given. The result is wrapped the same way as in hideCity.
     */
    suspend fun hideStreamer(streamerId:Long): Any {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }

        // Make the API call
        val response = try {
            apiService.hideStreamer(streamerId)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http)) // Handle HTTP error
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection)) // Handle network error (timeout, etc.)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        // Handle the response from the API
        val logger = Logs.logger
        Objects.toString(response.raw())

        if (LogManager.logResponse(logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body()!!)
        } else {
            val apiError = ErrorHandler.parseError(response)
            if (apiError != null&& apiError.reason!=null) {
                return ApiErrorWithDefaultCode(apiError.reason)
            }else if(response.code()>=500){
                return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Fetches favourite users for a month, starting at offset. The result is wrapped the same way
     * as in hideCity.
     */
    suspend fun getMyFavoriteUser(month:Long,offset:Int): Any {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }

        // Make the API call
        val response = try {
            // The third argument is always 50. Callers can only vary month and offset.
            apiService.getMyFavoriteUser(month,offset,50)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http)) // Handle HTTP error
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection)) // Handle network error (timeout, etc.)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        // Handle the response from the API
        val logger = Logs.logger
        Objects.toString(response.raw())

        if (LogManager.logResponse(logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body()!!)
        } else {
            val apiError = ErrorHandler.parseError(response)
            if (apiError != null&& apiError.reason!=null) {
                return ApiErrorWithDefaultCode(apiError.reason)
            }else if(response.code()>=500){
                return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

}
