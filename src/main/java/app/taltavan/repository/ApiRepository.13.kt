package app.taltavan.repository

import android.content.Context

import analytics.AnalyticsHolder
import app.taltavan.LongToStringHelper
import app.taltavan.data.model.ApplyStreamerBody
import app.taltavan.data.model.ErrorHandler
import app.taltavan.service.ApiService
import utils.NetworkUtils
import util.results

import `in`.fono.R

import java.io.IOException
import java.util.Objects

import retrofit2.HttpException

/**
 * Every method returns a results value rather than throwing for network, HTTP or parse failures,
 * so callers only need to inspect the result.
 */
class ApiRepository(
    val retryLimit: Int,
    val apiService: ApiService,
    val context: Context
  ) {

  suspend fun addStreamerTag(streamerId: Int): results {
    // Connectivity is checked first; when offline no request is sent and not_connected is returned
    // at once.
    return if (NetworkUtils.isNetworkAvailable(context)) {
        val response = try {
          apiService.addTag(streamerId)
        } catch (httpException: HttpException) {
          // This return leaves the whole method, not just the try expression, so later steps never
          // see a missing response.
          return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
          return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
          // If the exception has no message, toString on the null message gives the literal text
          // "null".
          return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        Objects.toString(response.raw())
        // Both checks are required, so a successful status with a null body is handled by the
        // error branch below.
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.instance, arrayOf<Any>(), response) && response.body() != null) {
          app.taltavan.util.ApiErrorWithData(response.body())
        } else {
          val errorResponse = ErrorHandler.parseError(response)
          // Message priority is the server's reason, then the 5xx text, then the unknown text.
          if (errorResponse != null && errorResponse.reason != null) {
            app.taltavan.util.ApiErrorWithDefaultCode(errorResponse.reason!!)
          } else if (response.code() >= 500) {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
          } else {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
          }
        }
    } else {
        app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
    }
  }

  suspend fun getBonusCards(): results {
    return if (NetworkUtils.isNetworkAvailable(context)) {
        val response = try {
          apiService.getStreamerBonusCards()
        } catch (httpException: HttpException) {
          return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
          return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
          return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        Objects.toString(response.raw())
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.instance, arrayOf<Any>(), response) && response.body() != null) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
          val errorResponse = ErrorHandler.parseError(response)
          if (errorResponse != null && errorResponse.reason != null) {
            app.taltavan.util.ApiErrorWithDefaultCode(errorResponse.reason!!)
          } else if (response.code() >= 500) {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
          } else {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
          }
        }
    } else {
        app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
    }
  }

  suspend fun updateRandomCall(enable: Boolean): results {
    return if (NetworkUtils.isNetworkAvailable(context)) {
        val response = try {
          apiService.setRandomCall(enable)
        } catch (httpException: HttpException) {
          return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
          return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
          return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        Objects.toString(response.raw())
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.instance, arrayOf<Any>(), response) && response.body() != null) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
          val errorResponse = ErrorHandler.parseError(response)
          if (errorResponse != null && errorResponse.reason != null) {
            app.taltavan.util.ApiErrorWithDefaultCode(errorResponse.reason!!)
          } else if (response.code() >= 500) {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
          } else {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
          }
        }
    } else {
        app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
    }
  }

  suspend fun applyAsStreamer(applyStreamerBody: ApplyStreamerBody): results {
    return if (NetworkUtils.isNetworkAvailable(context)) {
        // gcmId is assigned inside the try, so a failure while obtaining it is reported through
        // the same catch branches. The caller's ApplyStreamerBody is changed even when the request
        // later fails.
        val response = try {
          // GCM id of this device
          applyStreamerBody.gcmId = kotlin.collections.e0_2.t(context)
          apiService.applyForStreamer(applyStreamerBody)
        } catch (httpException: HttpException) {
          return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
          return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
          return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        Objects.toString(response.raw())
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.instance, arrayOf<Any>(), response) && response.body() != null) {
          app.taltavan.util.ApiErrorWithData(response.body())
        } else {
          val errorResponse = ErrorHandler.parseError(response)
          if (errorResponse != null && errorResponse.reason != null) {
            app.taltavan.util.ApiErrorWithDefaultCode(errorResponse.reason!!)
          } else if (response.code() >= 500) {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
          } else {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
          }
        }
    } else {
        app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
    }
  }

  suspend fun fetchStreamerDetails(streamerUserNameId: Long): results {
    return if (NetworkUtils.isNetworkAvailable(context)) {
        val response = try {
          apiService.getStreamerDetails(streamerUserNameId)
        } catch (httpException: HttpException) {
          return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
          return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
          return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        // The flow matches addStreamerTag. The ID is a Long here, unlike the Int used for tags.
        Objects.toString(response.raw())
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.instance, arrayOf<Any>(), response) && response.body() != null) {
          app.taltavan.util.ApiErrorWithData(response.body())
        } else {
          val errorResponse = ErrorHandler.parseError(response)
          if (errorResponse != null && errorResponse.reason != null) {
            app.taltavan.util.ApiErrorWithDefaultCode(errorResponse.reason!!)
          } else if (response.code() >= 500) {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
          } else {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
          }
        }
    } else {
        app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
    }
  }
}
