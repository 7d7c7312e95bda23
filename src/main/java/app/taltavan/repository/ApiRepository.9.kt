package app.taltavan.repository

import android.content.Context
import app.taltavan.LongToStringHelper
import app.taltavan.data.model.ErrorHandler
import app.taltavan.service.ApiService
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.ApiErrorWithDefaultCode
import logging.AnalyticsHolder
import utils.NetworkUtils
import `in`.fono.R
import java.io.IOException
import java.util.Objects
import retrofit2.HttpException
import retrofit2.Response

// Suspend calls to the API. Each checks connectivity first, then maps the response,
// or the failure, to a data result or an error result with a message.
data class ApiRepository(
    private val retryLimit: Int,
    private val apiService: ApiService,
    private val context: Context
) {

    /**
     * Returns Any?: ApiErrorWithData holding the body on success, otherwise
     * ApiErrorWithDefaultCode holding a message. Callers must check the type.
     */
    suspend fun requestLivestreamGift(livestreamId: Long, giftId: Long) :Any? {
        // Offline, no request is sent and the not-connected message is returned.
        if (  !NetworkUtils.isConnected(context))
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))

        // Catch order matters. The first matching clause wins, so HttpException and IOException
        // must stay above the catch-all Exception or they would get its raw message.
        val response = try{  apiService.requestGiftInLivestream(livestreamId, giftId) }
        catch(e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        }
        catch(e: IOException){
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        }
        catch(e: Exception){
            // A null exception message becomes the literal text "null" here.
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())
        // The helper logs the response and reports whether it was successful.
        return if ( LongToStringHelper.logAndIsSuccessful(logger, arrayOf<Any>(), response) && response.body()!=null) {
            // The condition above checked body() for null, so !! does not throw here.
            val body = response.body()!!
            ApiErrorWithData(body)
        } else {
            // A reason from the parsed error body wins over the status code. The 500 message is
            // used only when no reason is present.
            val errorResponse = ErrorHandler.parseError(response)
            if(errorResponse != null && errorResponse.reason != null)
                ApiErrorWithDefaultCode(errorResponse.reason)
            else if(response.code() >= 500 )
                ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            else
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }

    suspend fun fetchMyStreamers(query: String) : Any? {
        if (  !NetworkUtils.isConnected(context))
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))

        val response = try{  apiService.getMyStreamers(query) }
        catch(e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        }
        catch(e: IOException){
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        }
        catch(e: Exception){
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())
        return if ( LongToStringHelper.logAndIsSuccessful(logger, arrayOf<Any>(), response) && response.body()!=null) {
            val body = response.body()!!
            ApiErrorWithData(body)
        } else {
            val errorResponse = ErrorHandler.parseError(response)
            if(errorResponse != null && errorResponse.reason != null)
                ApiErrorWithDefaultCode(errorResponse.reason)
            else if(response.code() >= 500 )
                ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            else
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }

    suspend fun sendGift(toUserId: Long, giftId: Long, amount: Int) :Any? {
        if (  !NetworkUtils.isConnected(context))
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))

        val response = try{  apiService.sendGift(toUserId, giftId, null, amount) }
        catch(e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        }
        catch(e: IOException){
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        }
        catch(e: Exception){
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())
        return if ( LongToStringHelper.logAndIsSuccessful(logger, arrayOf<Any>(), response) && response.body()!=null) {
            val body = response.body()!!
            ApiErrorWithData(body)
        } else {
            val errorResponse = ErrorHandler.parseError(response)
            if(errorResponse != null && errorResponse.reason != null)
                ApiErrorWithDefaultCode(errorResponse.reason)
            else if(response.code() >= 500 )
                ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            else
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }

    suspend fun fetchMySubAgents(): Any? {
        if (  !NetworkUtils.isConnected(context))
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))

        val response = try{  apiService.getMySubAgents() }
        catch(e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        }
        catch(e: IOException){
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        }
        catch(e: Exception){
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())
        return if ( LongToStringHelper.logAndIsSuccessful(logger, arrayOf<Any>(), response) && response.body()!=null) {
            val body = response.body()!!
            ApiErrorWithData(body)
        } else {
            val errorResponse = ErrorHandler.parseError(response)
            if(errorResponse != null && errorResponse.reason != null)
                ApiErrorWithDefaultCode(errorResponse.reason)
            else if(response.code() >= 500 )
                ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            else
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }

    suspend fun sendHiMessage(toUserId: Long) :Any? {
        if (  !NetworkUtils.isConnected(context))
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))

        val response = try{  apiService.sendHiMessage(toUserId) }
        catch(e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        }
        catch(e: IOException){
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        }
        catch(e: Exception){
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())
        return if ( LongToStringHelper.logAndIsSuccessful(logger, arrayOf<Any>(), response) && response.body()!=null) {
            val body = response.body()!!
            ApiErrorWithData(body)
        } else {
            val errorResponse = ErrorHandler.parseError(response)
            if(errorResponse != null && errorResponse.reason != null)
                ApiErrorWithDefaultCode(errorResponse.reason)
            else if(response.code() >= 500 )
                ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            else
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }

    suspend fun fetchOnboardingSelfieVideo(id: String): Any? {
        if (  !NetworkUtils.isConnected(context))
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))

        val response = try{  apiService.getOnboardingSelfieVideo(id) }
            catch(e: HttpException) {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
            }
            catch(e: IOException){
                return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
            }
            catch(e: Exception){
                return ApiErrorWithDefaultCode(e.message.toString())
            }

        // Unlike the other calls, this one skips the logging helper and has no separate 500
        // message.
        return if ( response.isSuccessful && response.body()!=null) {
            val body = response.body()!!
            ApiErrorWithData(body)
        } else {
            val errorResponse = ErrorHandler.parseError(response)

            // Falls back to the unknown-error text when parsing gives null or the parsed reason is
            // null, whatever the status code.
            ApiErrorWithDefaultCode(errorResponse?.reason ?: context.getString(R.string.error_unknown))
        }
    }
}
