package app.taltavan.repository

import analytics.AnalyticsHolder
import android.content.Context
import app.taltavan.LongToStringHelper
import app.taltavan.data.model.ErrorHandler
import app.taltavan.service.ApiService
import `in`.fono.R
import java.io.IOException
import java.util.Objects
import utils.NetworkUtils
import retrofit2.HttpException

// Wraps ApiService calls with a connectivity check and maps failures to
// error results carrying a user-facing message.
class ApiRepository(private val retryLimit: Int,
                    private val apiService: ApiService,
                    private val context: Context

) {


    /**
     * Returns either ApiErrorWithData holding the response body or ApiErrorWithDefaultCode holding
     * a message, so callers must check the runtime type of the result.
     */
    suspend fun logOut(): Any {
        // The connectivity check runs before any request, so when offline apiService is never
        // called and the not_connected message comes back at once.
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }
        // HttpException and IOException are caught before Exception because the broader catch
        // would otherwise take them and their specific messages would never be used.
        val response = try {
            apiService.logOut()
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.error_http)
            )
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.check_internet_connection)
            )
        } catch (e: Exception) {
            // Any other failure surfaces its own message; a null message becomes the text "null"
            // through toString.
            return app.taltavan.util.ApiErrorWithDefaultCode(
                e.message.toString()
            )
        }
        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())
        // Both outcomes of shouldLogResponse end in the same parseError mapping; the true branch
        // first returns the body when one is present.
        return if (LongToStringHelper.shouldLogResponse(
                logger,
                arrayOf<Any>(),
                response
            )
        ) {
            // A non-null body is returned as data even when no status code is checked in this
            // branch.
            if (response.body() != null) {
                app.taltavan.util.ApiErrorWithData(data = response.body())
            } else {
                // A missing body falls through to error mapping: a parsed reason comes first, then
                // a 5xx status, then the unknown-error text.
                val apiError = ErrorHandler.parseError(response)
                // The reason is checked for null here, which is what makes the later non-null
                // assertion hold.
                if (apiError != null && apiError.reason != null) {
                    app.taltavan.util.ApiErrorWithDefaultCode(
                        message = apiError.reason!!
                    )
                } else if (response.code() >= 500) {
                    // Any status of 500 or above, such as 503, maps to error_500 only when no
                    // reason could be parsed.
                    app.taltavan.util.ApiErrorWithDefaultCode(
                        context.getString(R.string.error_500)
                    )
                } else {
                    app.taltavan.util.ApiErrorWithDefaultCode(
                        context.getString(R.string.error_unknown)
                    )

                }
            }
        } else {
            // This path repeats the mapping order used above: parsed reason, then status of 500 or
            // more, then error_unknown.
            val apiError = ErrorHandler.parseError(response)
            if (apiError != null && apiError.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(
                    message = apiError.reason!!
                )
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
     * Same connectivity, exception and response mapping as logOut; only the request differs.
     */
    suspend fun getFollowers(page: Int): Any {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }
        val response = try {
            // The second argument is fixed at 30 for every page, so callers control only the page
            // number.
            apiService.getFollowers(
                page,30
            )
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.error_http)
            )
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.check_internet_connection)
            )
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                e.message.toString()
            )
        }
        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())
        return if (LongToStringHelper.shouldLogResponse(
                logger,
                arrayOf<Any>(),
                response
            )
        ) {
            if (response.body() != null) {
                app.taltavan.util.ApiErrorWithData(data = response.body())
            } else {
                val apiError = ErrorHandler.parseError(response)
                if (apiError != null && apiError.reason != null) {
                    app.taltavan.util.ApiErrorWithDefaultCode(
                        message = apiError.reason!!
                    )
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
        } else {
            val apiError = ErrorHandler.parseError(response)
            if (apiError != null && apiError.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(
                    message = apiError.reason!!
                )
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
     * Follows the same error handling as logOut; the isImportant flag decides which of the two
     * apiService calls is made.
     */
    suspend fun setChatImportant(isImportant: Boolean, roomId: Long): Any {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }
        val response = try {
            if (isImportant) apiService.markChatNotImportant(roomId) else apiService.markChatImportant(
                roomId
            )
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.error_http)
            )
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.check_internet_connection)
            )
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                e.message.toString()
            )
        }
        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())
        return if (LongToStringHelper.shouldLogResponse(
                logger,
                arrayOf<Any>(),
                response
            )
        ) {
            if (response.body() != null) {
                app.taltavan.util.ApiErrorWithData(data = response.body())
            } else {
                val apiError = ErrorHandler.parseError(response)
                if (apiError != null && apiError.reason != null) {
                    app.taltavan.util.ApiErrorWithDefaultCode(
                        message = apiError.reason!!
                    )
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
        } else {
            val apiError = ErrorHandler.parseError(response)
            if (apiError != null && apiError.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(
                    message = apiError.reason!!
                )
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
     * Follows the same error handling as logOut, applied to the transaction log request for one
     * room.
     */
    suspend fun getGameTransactionLogs(roomId: Long): Any {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }
        val response = try {
            // The second argument is always 50 here; only roomId comes from the caller.
            apiService.getGameTransactionLogs(
                roomId,
                50
            )
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.error_http)
            )
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.check_internet_connection)
            )
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                e.message.toString()
            )
        }
        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())
        return if (LongToStringHelper.shouldLogResponse(
                logger,
                arrayOf<Any>(),
                response
            )
        ) {
            if (response.body() != null) {
                app.taltavan.util.ApiErrorWithData(data = response.body())
            } else {
                val apiError = ErrorHandler.parseError(response)
                if (apiError != null && apiError.reason != null) {
                    app.taltavan.util.ApiErrorWithDefaultCode(
                        message = apiError.reason!!
                    )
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
        } else {
            val apiError = ErrorHandler.parseError(response)
            if (apiError != null && apiError.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(
                    message = apiError.reason!!
                )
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
     * Follows the same error handling as logOut; value is passed through unchanged to
     * noCallsDuringLivestream.
     */
    suspend fun setNoCallsDuringLivestream(value: Boolean): Any {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }
        val response = try {
            apiService.noCallsDuringLivestream(
               value
            )
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.error_http)
            )
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.check_internet_connection)
            )
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                e.message.toString()
            )
        }
        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())
        return if (LongToStringHelper.shouldLogResponse(
                logger,
                arrayOf<Any>(),
                response
            )
        ) {
            if (response.body() != null) {
                app.taltavan.util.ApiErrorWithData(data = response.body())
            } else {
                val apiError = ErrorHandler.parseError(response)
                if (apiError != null && apiError.reason != null) {
                    app.taltavan.util.ApiErrorWithDefaultCode(
                        message = apiError.reason!!
                    )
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
        } else {
            val apiError = ErrorHandler.parseError(response)
            if (apiError != null && apiError.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(
                    message = apiError.reason!!
                )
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
