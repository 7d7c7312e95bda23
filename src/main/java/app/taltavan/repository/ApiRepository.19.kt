package app.taltavan.repository

import android.content.Context

import app.taltavan.data.model.ErrorHandler
import app.taltavan.service.ApiService

import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.ApiErrorWithDefaultCode
import utils.NetworkUtils
import app.taltavan.log.Logger2

import `in`.fono.R

import java.io.IOException
import java.util.ArrayList

import retrofit2.HttpException

// Suspend calls that wrap ApiService requests and map their responses and failures to result objects.
class ApiRepository(val retryLimit: Int, val apiService: ApiService, val context: Context) {

    /**
     * Returns ApiErrorWithData holding the body on success, otherwise ApiErrorWithDefaultCode with
     * a user-facing message. The declared type is Any, so callers must check the runtime type to
     * tell the two apart.
     */
    suspend fun updateAuditionVideoUrl(videoUrl: String)
            : Any {
        // The connectivity check runs before any request. When it reports no connection, no call
        // is made and the not_connected text is returned.
        return if (NetworkUtils.isConnected(context)) {
            try {
                val response = apiService.updateAuditionVideoUrl(videoUrl)
                // The raw response is logged before the status is checked, so failed calls are
                // logged as well.
                Logger2.log(
                    "ApiRepository updateAuditionVideoUrl ApiResponse: ${response.raw()}"
                )
                // A 2xx status with a null body does not count as success. It drops into the error
                // branch, where it usually ends with the status-based message below.
                if (response.isSuccessful && response.body() != null) {
                    val res =  response.body()
                    ApiErrorWithData(res)
                }else {
                    val error = ErrorHandler.parseError(response)
                    // A reason parsed from the error body takes priority. The status code picks
                    // the message only when parsing yields no reason.
                    error?.reason?.let {
                        ApiErrorWithDefaultCode(it)
                    } ?: run {
                        // Statuses of 500 and above get the server error text. Everything else
                        // gets the generic unknown text, including a bodyless 2xx.
                        val message = if(response.code() >= 500) {
                            context.getString(R.string.error_500)
                        } else {
                            context.getString(R.string.error_unknown)
                        }
                        ApiErrorWithDefaultCode(message)
                    }
                }

            } catch (h: HttpException) {
                val message = context.getString(R.string.error_http)
                ApiErrorWithDefaultCode(message)
            } catch (i: IOException) {
                // An IOException raised during the call maps to the check-connection text, even
                // though the connectivity check above passed.
                val message = context.getString(R.string.check_internet_connection)
                ApiErrorWithDefaultCode(message)
            } catch (e: Exception) {
                // This general handler comes after the specific catches, so it only sees other
                // failures. A null message becomes the literal text "null".
                ApiErrorWithDefaultCode(e.message.toString())
            }
        } else {
            val message = context.getString(R.string.not_connected)
            ApiErrorWithDefaultCode(message)
        }
    }

    /**
     * Uses the same result mapping as updateAuditionVideoUrl, but this call does not log the raw
     * response.
     */
    suspend fun extractIdProof(bankName: String)
            : Any {
        return if (NetworkUtils.isConnected(context)) {
            try {
                val response = apiService.extractIdProof(bankName)
                if (response.isSuccessful && response.body() != null) {
                    val res =  response.body()
                    ApiErrorWithData(res)
                }else {
                    val error = ErrorHandler.parseError(response)
                    error?.reason?.let {
                        ApiErrorWithDefaultCode(it)
                    } ?: run {
                        val message = if(response.code() >= 500) {
                            context.getString(R.string.error_500)
                        } else {
                            context.getString(R.string.error_unknown)
                        }
                        ApiErrorWithDefaultCode(message)
                    }
                }

            } catch (h: HttpException) {
                val message = context.getString(R.string.error_http)
                ApiErrorWithDefaultCode(message)
            } catch (i: IOException) {
                val message = context.getString(R.string.check_internet_connection)
                ApiErrorWithDefaultCode(message)
            } catch (e: Exception) {
                ApiErrorWithDefaultCode(e.message.toString())
            }
        } else {
            val message = context.getString(R.string.not_connected)
            ApiErrorWithDefaultCode(message)
        }
    }

    /**
     * Uses the same result mapping as updateAuditionVideoUrl. The languages list is passed to the
     * service as given.
     */
    suspend fun fetchTrainingVideoList(day: Long, languages: ArrayList<String>
    )
            : Any {

        return if (NetworkUtils.isConnected(context)) {
            try {
                // The third argument is always true from this method; callers cannot change it.
                val response = apiService.fetchTrainingVideoList(day, languages, true)
                Logger2.log("ApiRepository fetchTrainingVideoList ApiResponse: ${response.raw()}"
                )
                if (response.isSuccessful && response.body() != null) {
                    ApiErrorWithData(response.body())
                } else {
                    val error = ErrorHandler.parseError(response)
                    error?.reason?.let {
                        ApiErrorWithDefaultCode(it)
                    } ?: run {
                        val message = if(response.code() >= 500) {
                            context.getString(R.string.error_500)
                        } else {
                            context.getString(R.string.error_unknown)
                        }
                        ApiErrorWithDefaultCode(message)
                    }
                }
            } catch (h: HttpException) {
                val message = context.getString(R.string.error_http)
                ApiErrorWithDefaultCode(message)
            } catch (i: IOException) {
                val message = context.getString(R.string.check_internet_connection)
                ApiErrorWithDefaultCode(message)
            } catch (e: Exception) {
                ApiErrorWithDefaultCode(e.message.toString())
            }
        } else {
            val message = context.getString(R.string.not_connected)
            ApiErrorWithDefaultCode(message)
        }
    }

    /**
     * Log entries for this call are written under the label updateAccountDetails, not
     * updateBankDetails.
     */
    suspend fun updateBankDetails(accountNumber: String, ifsc: String
    ): Any {
        return if (NetworkUtils.isConnected(context)) {
            try {
                val response = apiService.updateBankDetails(accountNumber, ifsc)
                Logger2.log(
                    "ApiRepository updateAccountDetails ApiResponse: ${response.raw()}"
                )
                if (response.isSuccessful && response.body() != null) {
                    ApiErrorWithData(response.body())
                } else {
                    val error = ErrorHandler.parseError(response)
                    error?.reason?.let {
                        ApiErrorWithDefaultCode(it)
                    } ?: run {
                        val message = if(response.code() >= 500) {
                            context.getString(R.string.error_500)
                        } else {
                            context.getString(R.string.error_unknown)
                        }
                        ApiErrorWithDefaultCode(message)
                    }
                }
            } catch (h: HttpException) {
                val message = context.getString(R.string.error_http)
                ApiErrorWithDefaultCode(message)
            } catch (i: IOException) {
                val message = context.getString(R.string.check_internet_connection)
                ApiErrorWithDefaultCode(message)
            } catch (e: Exception) {
                ApiErrorWithDefaultCode(e.message.toString())
            }
        } else {
            val message = context.getString(R.string.not_connected)
            ApiErrorWithDefaultCode(message)
        }
    }

    /**
     * Uses the same result mapping as updateAuditionVideoUrl, with the category fixed below.
     */
    suspend fun fetchHelpVideos(day: Long)  : Any {
        return if (NetworkUtils.isConnected(context)) {
            try {
                // The category is fixed to "HELP", so this method only ever requests that one
                // category.
                val response = apiService.fetchHelpVideos(day, "HELP")
                Logger2.log("ApiRepository fetchHelpVideos ApiResponse: ${response.raw()}"
                )
                if (response.isSuccessful && response.body() != null) {
                    ApiErrorWithData(response.body())
                } else {
                    val error = ErrorHandler.parseError(response)
                    error?.reason?.let {
                        ApiErrorWithDefaultCode(it)
                    } ?: run {
                        val message = if(response.code() >= 500) {
                            context.getString(R.string.error_500)
                        } else {
                            context.getString(R.string.error_unknown)
                        }
                        ApiErrorWithDefaultCode(message)
                    }
                }
            } catch (h: HttpException) {
                val message = context.getString(R.string.error_http)
                ApiErrorWithDefaultCode(message)
            } catch (i: IOException) {
                val message = context.getString(R.string.check_internet_connection)
                ApiErrorWithDefaultCode(message)
            } catch (e: Exception) {
                ApiErrorWithDefaultCode(e.message.toString())
            }

        } else {
            val message = context.getString(R.string.not_connected)
            ApiErrorWithDefaultCode(message)
        }
    }

    /**
     * Uses the same result mapping as updateAuditionVideoUrl. Logs are tagged with
     * VideoSyncService to group them with that caller.
     */
    suspend fun fetchUnConvertedVideos(day: Int)  : Any {

        return if (NetworkUtils.isConnected(context)) {
            try {
                // The page size is always 30 whatever the caller passes; only day varies between
                // requests.
                val size = 30
                val response = apiService.getUnConverted(day, size)
                Logger2.log("ApiRepository VideoSyncService unConverted Videos UnConvertedVideos: ${response.raw()}")
                if (response.isSuccessful && response.body() != null) {
                    ApiErrorWithData(response.body())
                } else {
                    val error = ErrorHandler.parseError(response)
                    error?.reason?.let {
                        ApiErrorWithDefaultCode(it)
                    } ?: run {
                        val message = if(response.code() >= 500) {
                            context.getString(R.string.error_500)
                        } else {
                            context.getString(R.string.error_unknown)
                        }
                        ApiErrorWithDefaultCode(message)
                    }
                }
            } catch (h: HttpException) {
                val message = context.getString(R.string.error_http)
                ApiErrorWithDefaultCode(message)
            } catch (i: IOException) {
                val message = context.getString(R.string.check_internet_connection)
                ApiErrorWithDefaultCode(message)
            } catch (e: Exception) {
                ApiErrorWithDefaultCode(e.message.toString())
            }
        } else {
            val message = context.getString(R.string.not_connected)
            ApiErrorWithDefaultCode(message)
        }
    }

}
