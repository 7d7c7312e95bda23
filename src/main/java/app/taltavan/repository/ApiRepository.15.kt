package app.taltavan.repository

import android.content.Context
import app.taltavan.ResponseChecks
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.StreamerProfileBody
import app.taltavan.service.ApiService
import defaults.ResponseDefaults
import `in`.fono.R
import java.io.IOException
import java.util.Objects
import model.StatsType
import utils.NetworkUtils
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.ApiErrorWithDefaultCode
import retrofit2.HttpException

// Suspend calls that fetch earnings stats, update the streamer profile, block a streamer,
// load language test questions and accept an unblock request. Each returns either the
// success data or an error wrapper.
class ApiRepository(
    val retryLimit: Int,
    val apiService: ApiService,
    val context: Context
) {
    /**
     * Returns ApiErrorWithData on success or ApiErrorWithDefaultCode holding a display message on
     * failure. With the Any? return type, callers must check which one they got.
     */
    suspend fun fetchEarningsStats(type: StatsType): Any? {
        // Checked first so no request is attempted while offline.
        if (! NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        } else {
            // Only the request is guarded; the response is handled outside the try.
            val statsResp = try {
                // Only ONE_TO_ONE uses the one-to-one endpoint; every other StatsType value goes
                // to the livestream endpoint.
                if (type == StatsType.ONE_TO_ONE)
                    apiService.getStreamerEarningsStat()
                else
                    apiService.getStreamerEarningsStatForLivestream()
            } catch (e: HttpException) {
                // Caught apart from the generic clause so it maps to the HTTP-error text rather
                // than the raw exception message.
                return ApiErrorWithDefaultCode(
                    context.getString(R.string.error_http)
                )
            } catch (e: IOException) {
                // Covers transport failures that happen even though the connectivity check passed.
                return ApiErrorWithDefaultCode(
                    context.getString(R.string.check_internet_connection)
                )
            } catch (e: Exception) {
                // Catch-all for anything the two clauses above miss. It must stay after them or
                // they would never be reached. If the exception has no message, toString() on the
                // null gives the literal text "null".
                return ApiErrorWithDefaultCode(e.message.toString())
            }
            val checker = ResponseDefaults.checker
            Objects.toString(statsResp.raw())
            // Success needs both the checker's verdict and a non-null body. A passing response
            // with an empty body falls through to the error branch below, so ApiErrorWithData
            // never receives a null body from here.
            return if (ResponseChecks.isSuccessful(checker, arrayOf<Any>(), statsResp) && statsResp.body() != null) {
                ApiErrorWithData(statsResp.body())
            } else {
                // The server's own reason wins over the status-code fallbacks. The status code
                // only decides when parsing yields nothing or no reason.
                val err = ErrorHandler.parseError(statsResp)
                if (err != null && err.reason != null) {
                    ApiErrorWithDefaultCode(err.reason)
                } else {
                    // Any code of 500 or more gets the server-error text. Everything else,
                    // including a passing response whose body was null, gets the unknown-error
                    // text.
                    if (statsResp.code() >= 500) {
                        ApiErrorWithDefaultCode(
                            context.getString(R.string.error_500)
                        )
                    } else {
                        ApiErrorWithDefaultCode(
                            context.getString(R.string.error_unknown)
                        )
                    }
                }
            }
        }
    }

    /**
     * Same flow and result types as fetchEarningsStats: offline check, guarded request, then the
     * success data or an error message.
     */
    suspend fun updateProfile(
        data: StreamerProfileBody
    ): Any? {
        if (! NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        } else {
            val statsResp = try {
                apiService.streamerProfileUpdate(data)
            } catch (e: HttpException) {
                return ApiErrorWithDefaultCode(
                    context.getString(R.string.error_http)
                )
            } catch (e: IOException) {
                return ApiErrorWithDefaultCode(
                    context.getString(R.string.check_internet_connection)
                )
            } catch (e: Exception) {
                return ApiErrorWithDefaultCode(e.message.toString())
            }
            val checker = ResponseDefaults.checker
            Objects.toString(statsResp.raw())
            // As in fetchEarningsStats, a null body counts as failure even when the checker
            // passes.
            return if (ResponseChecks.isSuccessful(checker, arrayOf<Any>(), statsResp) && statsResp.body() != null) {
                ApiErrorWithData(statsResp.body())
            } else {
                val err = ErrorHandler.parseError(statsResp)
                if (err != null && err.reason != null) {
                    ApiErrorWithDefaultCode(err.reason)
                } else {
                    if (statsResp.code() >= 500) {
                        ApiErrorWithDefaultCode(
                            context.getString(R.string.error_500)
                        )
                    } else {
                        ApiErrorWithDefaultCode(
                            context.getString(R.string.error_unknown)
                        )
                    }
                }
            }
        }
    }


    /**
     * Same flow and result types as fetchEarningsStats, applied to the block request for
     * streamerId.
     */
    suspend fun blockStreamer(
        streamerId: Long
    ): Any? {
        if (! NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        } else {
            val statsResp = try {
                apiService.blockStreamer(
                    streamerId
                )
            } catch (e: HttpException) {
                return ApiErrorWithDefaultCode(
                    context.getString(R.string.error_http)
                )
            } catch (e: IOException) {
                return ApiErrorWithDefaultCode(
                    context.getString(R.string.check_internet_connection)
                )
            } catch (e: Exception) {
                return ApiErrorWithDefaultCode(e.message.toString())
            }
            val checker = ResponseDefaults.checker
            Objects.toString(statsResp.raw())
            return if (ResponseChecks.isSuccessful(checker, arrayOf<Any>(), statsResp) && statsResp.body() != null) {
                ApiErrorWithData(statsResp.body())
            } else {
                val err = ErrorHandler.parseError(statsResp)
                if (err != null && err.reason != null) {
                    ApiErrorWithDefaultCode(err.reason)
                } else {
                    if (statsResp.code() >= 500) {
                        ApiErrorWithDefaultCode(
                            context.getString(R.string.error_500)
                        )
                    } else {
                        ApiErrorWithDefaultCode(
                            context.getString(R.string.error_unknown)
                        )
                    }
                }
            }
        }
    }


    /**
     * Same flow and result types as fetchEarningsStats, applied to the language test questions for
     * streamerId.
     */
    suspend fun fetchLanguageTestQuestions(
        streamerId: Long
    ): Any? {
        if (! NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        } else {
            val statsResp = try {
                apiService.getStreamerLanguageTestQuestions(
                    streamerId
                )
            } catch (e: HttpException) {
                return ApiErrorWithDefaultCode(
                    context.getString(R.string.error_http)
                )
            } catch (e: IOException) {
                return ApiErrorWithDefaultCode(
                    context.getString(R.string.check_internet_connection)
                )
            } catch (e: Exception) {
                return ApiErrorWithDefaultCode(e.message.toString())
            }
            val checker = ResponseDefaults.checker
            Objects.toString(statsResp.raw())
            return if (ResponseChecks.isSuccessful(checker, arrayOf<Any>(), statsResp) && statsResp.body() != null) {
                ApiErrorWithData(statsResp.body())
            } else {
                val err = ErrorHandler.parseError(statsResp)
                if (err != null && err.reason != null) {
                    ApiErrorWithDefaultCode(err.reason)
                } else {
                    if (statsResp.code() >= 500) {
                        ApiErrorWithDefaultCode(
                            context.getString(R.string.error_500)
                        )
                    } else {
                        ApiErrorWithDefaultCode(
                            context.getString(R.string.error_unknown)
                        )
                    }
                }
            }
        }
    }


    /**
     * Same flow and result types as fetchEarningsStats, applied to accepting the unblock request
     * for streamerId.
     */
    suspend fun acceptUnblockRequest(
        streamerId: Long
    ): Any? {
        if (! NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        } else {
            val statsResp = try {
                apiService.streamerUnblockRequestAccept(
                    streamerId
                )
            } catch (e: HttpException) {
                return ApiErrorWithDefaultCode(
                    context.getString(R.string.error_http)
                )
            } catch (e: IOException) {
                return ApiErrorWithDefaultCode(
                    context.getString(R.string.check_internet_connection)
                )
            } catch (e: Exception) {
                return ApiErrorWithDefaultCode(e.message.toString())
            }
            val checker = ResponseDefaults.checker
            Objects.toString(statsResp.raw())
            return if (ResponseChecks.isSuccessful(checker, arrayOf<Any>(), statsResp) && statsResp.body() != null) {
                ApiErrorWithData(statsResp.body())
            } else {
                val err = ErrorHandler.parseError(statsResp)
                if (err != null && err.reason != null) {
                    ApiErrorWithDefaultCode(err.reason)
                } else {
                    if (statsResp.code() >= 500) {
                        ApiErrorWithDefaultCode(
                            context.getString(R.string.error_500)
                        )
                    } else {
                        ApiErrorWithDefaultCode(
                            context.getString(R.string.error_unknown)
                        )
                    }
                }
            }
        }
    }
}
