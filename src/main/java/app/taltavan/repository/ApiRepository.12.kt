package app.taltavan.repository

import android.content.Context
import app.taltavan.data.model.AudioVideoSelectionModel
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.MediaFileBody
import app.taltavan.service.ApiService
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.ApiErrorWithDefaultCode
import `in`.fono.R
import java.io.IOException
import retrofit2.HttpException
import retrofit2.Response
import logging.AnalyticsHolder
import utils.NetworkUtils

/**
 * Each call returns Any: an ApiErrorWithData wrapping the response body on success, or an
 * ApiErrorWithDefaultCode carrying a user-facing message on every failure path, so callers
 * type-check the result rather than catch exceptions.
 */
class ApiRepository constructor(val retryLimit: Int, val apiService: ApiService, val context: Context) {

	suspend fun updateAudioVideoSelection(avSelection: Long, isCameraOn: Boolean, isMicOn: Boolean): Any {
		// When offline, the request is not attempted and not_connected is returned.
		if (!NetworkUtils.isConnected(context)) {
			return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
		}

		// After the try block, response is either assigned or the method has already returned, so
		// the later !! holds whenever apiService returns a value.
		var response: Response<*>? = null;

		try {
			val audioVideoSelection = AudioVideoSelectionModel(avSelection, isCameraOn, isMicOn);
			response = apiService.setAudioVideoSelectionChoice(audioVideoSelection);
		} catch (e: HttpException) {
			// The specific catches must stay before the catch-all Exception, otherwise HTTP and
			// I/O failures would show the raw exception message.
			return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
		} catch (e: IOException) {
			return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
		} catch (e: Exception) {
			// A null exception message becomes the literal text "null" through toString().
			return ApiErrorWithDefaultCode(e.message.toString())
		}

		// This logs the raw OkHttp response (status and request line), not the parsed body.
		AnalyticsHolder.logger.d(response?.raw().toString())
		// A 2xx with an empty body is treated as an error here and goes through parseError.
		return if (response!!.isSuccessful() && response.body() != null) {
			ApiErrorWithData(response.body())
		} else {
			val apiError = ErrorHandler.parseError(response);
			// A server-supplied reason wins over status-based text; only 5xx codes map to
			// error_500, so for example a 404 with no reason yields error_unknown.
			if (apiError != null && null != apiError.reason) {
				ApiErrorWithDefaultCode(apiError.reason)
			} else if (response.code() >= 500) {
				ApiErrorWithDefaultCode(context.getString(R.string.error_500))
			} else {
				ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
			}
		}
	}

	suspend fun uploadMediaFile(mediaFileBody: MediaFileBody): Any {
		if (!NetworkUtils.isConnected(context)) {
			return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
		}

		var response: Response<*>? = null;

		try {
			// The whole request model is logged before upload, in the form its toString()
			// produces.
			AnalyticsHolder.logger.d(mediaFileBody.toString())
			response = apiService.addMediaFile(mediaFileBody);
		} catch (e: HttpException) {
			return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
		} catch (e: IOException) {
			return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
		} catch (e: Exception) {
			return ApiErrorWithDefaultCode(e.message.toString())
		}

		AnalyticsHolder.logger.d(response?.raw().toString())
		return if (response!!.isSuccessful() && response.body() != null) {
			ApiErrorWithData(response.body())
		} else {
			val apiError = ErrorHandler.parseError(response);
			if (apiError != null && null != apiError.reason) {
				ApiErrorWithDefaultCode(apiError.reason)
			} else if (response.code() >= 500) {
				ApiErrorWithDefaultCode(context.getString(R.string.error_500))
			} else {
				ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
			}
		}
	}

	suspend fun searchUsers(keyword: String): Any {
		if (!NetworkUtils.isConnected(context)) {
			return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
		}

		var response: Response<*>? = null;

		try {
			response = apiService.getSearchedUsersList(keyword);
		} catch (e: HttpException) {
			return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
		} catch (e: IOException) {
			return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
		} catch (e: Exception) {
			return ApiErrorWithDefaultCode(e.message.toString())
		}

		AnalyticsHolder.logger.d(response?.raw().toString())
		return if (response!!.isSuccessful() && response.body() != null) {
			ApiErrorWithData(response.body())
		} else {
			val apiError = ErrorHandler.parseError(response);
			if (apiError != null && null != apiError.reason) {
				ApiErrorWithDefaultCode(apiError.reason)
			} else if (response.code() >= 500) {
				ApiErrorWithDefaultCode(context.getString(R.string.error_500))
			} else {
				ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
			}
		}
	}

	suspend fun searchUserInfo(userId: Long): Any {
		if (!NetworkUtils.isConnected(context)) {
			return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
		}

		var response: Response<*>? = null;

		try {
			response = apiService.getSearchedUserInfo(userId);
		} catch (e: HttpException) {
			return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
		} catch (e: IOException) {
			return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
		} catch (e: Exception) {
			return ApiErrorWithDefaultCode(e.message.toString())
		}

		AnalyticsHolder.logger.d(response?.raw().toString())
		return if (response!!.isSuccessful() && response.body() != null) {
			ApiErrorWithData(response.body())
		} else {
			val apiError = ErrorHandler.parseError(response);
			if (apiError != null && null != apiError.reason) {
				ApiErrorWithDefaultCode(apiError.reason)
			} else if (response.code() >= 500) {
				ApiErrorWithDefaultCode(context.getString(R.string.error_500))
			} else {
				ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
			}
		}
	}

	suspend fun setStreamerAvatar(streamerAvatarId: Long): Any {
		if (!NetworkUtils.isConnected(context)) {
			return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
		}

		var response: Response<*>? = null;

		try {
			response = apiService.setAvatarForStreamer(streamerAvatarId);
		} catch (e: HttpException) {
			return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
		} catch (e: IOException) {
			return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
		} catch (e: Exception) {
			return ApiErrorWithDefaultCode(e.message.toString())
		}

		AnalyticsHolder.logger.d(response?.raw().toString())
		// A successful response is accepted here even without a body
		return if (response!!.isSuccessful()) {
			// The wrapped body may be null for an empty 2xx response.
			ApiErrorWithData(response.body())
		} else {
			val apiError = ErrorHandler.parseError(response);
			if (apiError != null && null != apiError.reason) {
				ApiErrorWithDefaultCode(apiError.reason)
			} else if (response.code() >= 500) {
				ApiErrorWithDefaultCode(context.getString(R.string.error_500))
			} else {
				ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
			}
		}
	}
}
