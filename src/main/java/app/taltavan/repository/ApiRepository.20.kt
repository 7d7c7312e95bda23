package app.taltavan.repository

import android.content.Context
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.UpdateImagesBody
import utils.NetworkUtils
import app.taltavan.service.ApiService
import app.taltavan.util.results
import `in`.fono.R
import java.io.IOException
import retrofit2.HttpException
import timber.log.Timber

/**
 * Wraps each ApiService call in one shared shape: check connectivity, make the request, turn
 * thrown exceptions into localized messages, then map the response to a results value. Every
 * failure comes back as ApiErrorWithDefaultCode carrying a message, so callers never see a thrown
 * exception from these methods.
 */
class ApiRepository(
    val retryLimit: Int,
    val apiService: ApiService,
    val context: Context
) {


    suspend fun updateIdProofVideo(key: String): results {
        // When offline no request is made at all and the not_connected message is returned at
        // once.
        val netAvailable: Boolean = NetworkUtils.isConnected(context)
        return if (netAvailable) {
            // Each catch returns from the whole function, so response is only bound when the call
            // itself did not throw. The general Exception catch must stay last or it would take
            // over the HttpException and IOException cases.
            val response = try {
                apiService.updateIdProofVideoUrl(key)
            } catch (e: HttpException) {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
            } catch (e: IOException) {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
            } catch (e: Exception) {
                // A null exception message becomes the literal text "null" here.
                return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
            }
            // Logged at verbose level only after a response exists, so failed calls leave no log
            // line.
            Timber.v("API: " + response.raw().toString())
            when {
                // A successful status with a null body is not treated as success; it falls through
                // to the error branch and, with no parsed reason and a code below 500, ends as
                // error_unknown.
                response.isSuccessful && response.body() != null -> {
                    app.taltavan.util.ApiErrorWithData(response.body())
                }

                else -> {
                    val error = ErrorHandler.parseError(response)
                    // A reason parsed from the error body takes priority over the generic
                    // status-based messages, so a 5xx with a reason shows that reason.
                    if (error?.reason != null) {
                        app.taltavan.util.ApiErrorWithDefaultCode(error.reason)
                    } else if (response.code() >= 500) {
                        app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                    } else {
                        app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                    }
                }
            }
        } else {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
    }

    suspend fun fetchPendingProfilePic(): results {
        val netAvailable: Boolean = NetworkUtils.isConnected(context)
        return if (netAvailable) {
            // Unlike the other methods, the try here also covers mapping the response, so an
            // exception thrown while parsing the error is converted the same way.
            try {
                val response = apiService.fetchPendingProfilePic()
                when {
                    // Only the status is checked here, so a successful response with a null body
                    // is passed on as data.
                    response.isSuccessful -> {
                        app.taltavan.util.ApiErrorWithData(response.body())
                    }

                    else -> {
                        // The reason is read by a first parseError call and read again by a second
                        // one below.
                        if (ErrorHandler.parseError(response)?.reason != null) {
                            val error = ErrorHandler.parseError(response)
                            app.taltavan.util.ApiErrorWithDefaultCode(error?.reason ?: "")
                        } else if (response.code() >= 500) {
                            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                        } else {
                            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                        }
                    }
                }
            } catch (e: HttpException) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
            } catch (e: IOException) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
            } catch (e: Exception) {
                app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
            }
        } else {
            // This offline message is a fixed string rather than the not_connected resource, so it
            // is not localized.
            app.taltavan.util.ApiErrorWithDefaultCode("Not Connected")
        }
    }


    suspend fun unblockUser(): results {
        val netAvailable: Boolean = NetworkUtils.isConnected(context)
        return if (netAvailable) {
            val response = try {
                apiService.getUnblockUserRequest()
            } catch (e: HttpException) {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
            } catch (e: IOException) {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
            } catch (e: Exception) {
                return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
            }
            Timber.v("API: " + response.raw().toString())
            when {
                response.isSuccessful && response.body() != null -> {
                    app.taltavan.util.ApiErrorWithData(response.body())
                }

                else -> {
                    val error = ErrorHandler.parseError(response)
                    if (error?.reason != null) {
                        app.taltavan.util.ApiErrorWithDefaultCode(error.reason)
                    } else if (response.code() >= 500) {
                        app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                    } else {
                        app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                    }
                }
            }
        } else {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
    }

    suspend fun updateImages(updateImagesBody: UpdateImagesBody): results {
        val netAvailable: Boolean = NetworkUtils.isConnected(context)
        return if (netAvailable) {
            val response = try {
                apiService.updateImages(updateImagesBody)
            } catch (e: HttpException) {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
            } catch (e: IOException) {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
            } catch (e: Exception) {
                return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
            }
            Timber.v("API: " + response.raw().toString())
            when {
                response.isSuccessful && response.body() != null -> {
                    app.taltavan.util.ApiErrorWithData(response.body())
                }

                else -> {
                    val error = ErrorHandler.parseError(response)
                    if (error?.reason != null) {
                        app.taltavan.util.ApiErrorWithDefaultCode(error.reason)
                    } else if (response.code() >= 500) {
                        app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                    } else {
                        app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                    }
                }
            }
        } else {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
    }

    suspend fun followStreamer(userId: Long): results {
        val netAvailable: Boolean = NetworkUtils.isConnected(context)
        return if (netAvailable) {
            val response = try {
                apiService.followStreamer(userId)
            } catch (e: HttpException) {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
            } catch (e: IOException) {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
            } catch (e: Exception) {
                return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
            }
            Timber.v("API: " + response.raw().toString())
            when {
                response.isSuccessful && response.body() != null -> {
                    app.taltavan.util.ApiErrorWithData(response.body())
                }

                else -> {
                    val error = ErrorHandler.parseError(response)
                    if (error?.reason != null) {
                        app.taltavan.util.ApiErrorWithDefaultCode(error.reason)
                    } else if (response.code() >= 500) {
                        app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                    } else {
                        app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                    }
                }
            }
        } else {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
    }

    suspend fun getUnconvertedBalance(): results {
        val netAvailable: Boolean = NetworkUtils.isConnected(context)
        return if (netAvailable) {
            val response = try {
                apiService.getUnconvertedBalance()
            } catch (e: HttpException) {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
            } catch (e: IOException) {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
            } catch (e: Exception) {
                return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
            }
            when {
                response.isSuccessful && response.body() != null -> {
                    app.taltavan.util.ApiErrorWithData(response.body())
                }

                else -> {
                    val error = ErrorHandler.parseError(response)
                    if (error?.reason != null) {
                        app.taltavan.util.ApiErrorWithDefaultCode(error.reason)
                    } else if (response.code() >= 500) {
                        app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                    } else {
                        app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                    }
                }
            }
        } else {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
    }

}
