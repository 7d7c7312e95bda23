/*
 * Turns ApiService requests into ApiError results for the screens that call them, plus one Flow
 * that uploads files and reports progress. Most suspend methods run the same steps. They check
 * connectivity through NetworkUtils, then make one request inside a try that maps HttpException,
 * IOException and any other Exception to messages from R.string. They then judge the Response with
 * either LongToStringHelper.isSuccessful or Retrofit's own isSuccessful. On failure they prefer
 * the reason from ErrorHandler.parseError, then a server-error text for codes of 500 and up, then
 * a generic text. The class keeps no mutable fields of its own. The PreferenceStore values that
 * fetchMetadata writes, ACCOUNT_ID among them, are read again by fetchMetadata and
 * applyAsStreamer, so the order in which these run matters.
 */
package app.taltavan.repository

import `in`.fono.R
import analytics.AnalyticsHolder
import android.content.Context
import app.taltavan.LongToStringHelper
import app.taltavan.data.model.*
import app.taltavan.service.ApiService
import app.taltavan.util.ApiError
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.ApiErrorWithDefaultCode
import app.taltavan.util.DownloadProgressState
import app.taltavan.util.DownloadState
import app.taltavan.util.ErrorResult
import app.taltavan.util.UploadSuccessState
import cloud.CloudStorage
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.Objects
import java.util.TimeZone
import logging.Logger2
import prefs.PreferenceStore
import retrofit2.HttpException
import retrofit2.Response
import statstype.StatsType
import timber.log.Timber
import utils.NetworkUtils

/**
 * Every fetch returns an ApiError: ApiErrorWithData wrapping the response body on success, otherwise
 * ApiErrorWithDefaultCode carrying a message string, so callers must check the type before use.
 */
class ApiRepository(
    val retryLimit: Int,
    val apiService: ApiService,
    val context: Context,
) {
    /**
     * Secondary constructor for callers that have no retryLimit to give. It fixes retryLimit at 0,
     * the value that the when blocks in unhideStreamer and unblockStreamer switch on. Every other
     * dependency is passed straight to the primary constructor unchanged.
     */
    constructor(apiService: ApiService, context: Context) : this(0, apiService, context)

    /** Where the API (and the file store beside it) answers: the base_url setting. */
    val baseUrl: String
        get() = System.getProperty("base_url", context.getString(R.string.base_url))

    /**
     * Sends each file to the file store under the type's folder: the bytes sent so far, then every
     * file's URL (an UploadSuccess each), or the failure.
     */
    fun uploadFiles(type: String, paths: List<String?>): Flow<DownloadState> = flow<DownloadState> {
        // Null entries are dropped before any file is touched, so ["/a.jpg", null, "/b.jpg"]
        // uploads two files and ["/x", null] uploads one. An empty or all-null list uploads
        // nothing but still emits a start state and a final state.
        val files = paths.filterNotNull().map(::File)
        // total is the byte sum read once, before any upload. For two files of 300 and 700 bytes
        // it is 1000, and the progress states carry (0, 1000), (300, 1000) and then (1000, 1000).
        // File.length() returns 0 for a path that does not exist, so such a file adds nothing to
        // total.
        val total = files.sumOf { it.length() }
        var sent = 0L
        val uploads = ArrayList<UploadSuccess>()
        // The first progress state goes out before any network work, so a collector sees 0 of
        // total even when the very first upload then fails.
        emit(DownloadProgressState(sent, total))
        // Files are uploaded one at a time in list order. If CloudStorage.upload or anything else
        // inside the builder throws, the loop stops and the catch operator after the builder emits
        // an ErrorResult as the last value. flowOn moves all of this upstream work, reading and
        // uploading, onto Dispatchers.IO, while collection stays on the caller's dispatcher.
        for (file in files) {
            // A file's entry is appended only after its upload returns, so the UploadSuccess list
            // keeps the order of the non-null paths. Each entry pairs the fixed first argument
            // 100.0 with whatever upload returns for baseUrl, type and that file.
            uploads.add(UploadSuccess(100.0, CloudStorage.upload(baseUrl, type, file)))
            // sent grows by the whole file length after its upload finishes, not during it, so
            // progress moves in whole-file steps rather than by bytes written.
            sent += file.length()
            emit(DownloadProgressState(sent, total))
        }
        // The final state holds every collected UploadSuccess. With no files it holds an empty
        // list, right after the single (0, 0) progress state.
        emit(UploadSuccessState(uploads))
    }.catch { emit(ErrorResult(it)) }.flowOn(Dispatchers.IO)

    /**
     * Reads the application fee and returns the body untyped as ApiError<Any>. Its generic catch
     * rethrows CancellationException, so a cancelled caller ends with that exception rather than
     * with a message result.
     */
    suspend fun fetchApplicationFee(
    ): ApiError<Any> {
        // Connectivity is checked before the request. When it fails, ApiService is never called
        // and the not_connected text comes back at once, with no status code or parsing involved.
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        // Only the request runs inside the try. Once a Response exists, the success test and the
        // error parsing run outside it, so an exception they throw is not turned into a message
        // and reaches the caller.
        val response = try {
            apiService.getApplicationFee()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            // A cancelled caller stops here; it gets no result.
            if (e is CancellationException) throw e
            // e.message is nullable, and calling toString on a null gives the text "null". An
            // exception created without a message therefore reaches the user as that four-letter
            // word.
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        Objects.toString(response.raw())
        // The && short-circuits. body() is read only after LongToStringHelper.isSuccessful returns
        // true, and an accepted response with a null body falls into the error branch instead of
        // becoming data.
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        } else {
            // Failure messages are chosen in a fixed order. A 400 whose error body parses with
            // reason "limit reached" returns that reason. A 503 without a reason returns
            // error_500, and a 404 without one returns error_unknown. A parsed reason wins even on
            // a 5xx response.
            val error = ErrorHandler.parseError(response)
            if (error != null && error.reason != null) {
                return ApiErrorWithDefaultCode(error.reason)
            } else if (response.code() >= 500) {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Fetches the VIP top-up plans typed as ArrayList<VipPlanModel>. It follows the same steps as
     * fetchApplicationFee, except that cancellation is not rethrown.
     */
    suspend fun fetchVipTopUpPans(
    ): ApiError<ArrayList<VipPlanModel>> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getVipTopUpPans()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            // A CancellationException is also an Exception, so in this method it becomes a message
            // result holding its text rather than ending the call by propagating.
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        Objects.toString(response.raw())
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        } else {
            // parseError gets the whole Response. If it returns null, or an object whose reason is
            // null, the status code alone then picks between error_500 and error_unknown.
            val error = ErrorHandler.parseError(response)
            if (error != null && error.reason != null) {
                return ApiErrorWithDefaultCode(error.reason)
            } else if (response.code() >= 500) {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Fetches the avatar list as ArrayList<Avatar>. The connectivity check, the try boundary and
     * the three-way failure choice are the same as in fetchVipTopUpPans.
     */
    suspend fun fetchAvatars(
    ): ApiError<ArrayList<Avatar>> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getAvatars()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        Objects.toString(response.raw())
        // A 200 whose body is null does not count as data here. It drops to parseError and, when
        // that yields no reason, to error_unknown, since 200 is below 500.
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        } else {
            val error = ErrorHandler.parseError(response)
            if (error != null && error.reason != null) {
                return ApiErrorWithDefaultCode(error.reason)
            } else if (response.code() >= 500) {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Fetches data from getVitokSupportServiceData and hands the body back untyped, so callers
     * must cast what ApiErrorWithData holds to the shape they expect.
     */
    suspend fun fetchVitokSupportData(
    ): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getVitokSupportServiceData()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        Objects.toString(response.raw())
        // The body is passed through without conversion. Any mismatch between the JSON shape and
        // what a caller casts it to shows up at the caller, not here.
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        } else {
            val error = ErrorHandler.parseError(response)
            if (error != null && error.reason != null) {
                return ApiErrorWithDefaultCode(error.reason)
            } else if (response.code() >= 500) {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Calls getBlockedByUser with no paging arguments and returns the whole User list that one
     * request gives back. fetchBlockedUsersPage is the paged variant.
     */
    suspend fun fetchBlockedUsers(
    ): ApiError<ArrayList<User>> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getBlockedByUser()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        Objects.toString(response.raw())
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        } else {
            // Parsing runs for every rejected or body-less response. A 500 whose error body does
            // carry a reason shows that reason, not the generic error_500 text.
            val error = ErrorHandler.parseError(response)
            if (error != null && error.reason != null) {
                return ApiErrorWithDefaultCode(error.reason)
            } else if (response.code() >= 500) {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Loads one page of wallet log entries for the given page and duration. Every message result
     * here, including the offline one, also carries the fixed extra arguments 0 and 6, which the
     * methods above do not pass.
     */
    suspend fun fetchWalletLog(
        page: Int,
        duration: String
    
    ): ApiError<ArrayList<WalletLogModel>> {
        if (!NetworkUtils.isConnected(context)) {
            val error = context.getString(R.string.not_connected)
            // The message is looked up first and then wrapped. The only difference from the
            // earlier offline returns is the trailing 0 and 6.
            return ApiErrorWithDefaultCode(error, 0, 6)
        }

        val response = try {
            // page and duration are passed straight through without checks. The third argument is
            // the constant 20 on every call, whatever page is asked for.
            apiService.getWalletLog(page, duration, 20)
        } catch (e: HttpException) {
            val error = context.getString(R.string.error_http)
            return ApiErrorWithDefaultCode(error, 0, 6)
        } catch (e: IOException) {
            val error = context.getString(R.string.check_internet_connection)
            return ApiErrorWithDefaultCode(error, 0, 6)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString(), 0, 6)
        }

        Objects.toString(response.raw())
        // The whole if is the returned expression. body()!! cannot throw here because the
        // condition already tested body() for null.
        return if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body()!!)
        } else {
            // Handling error response
            val error = ErrorHandler.parseError(response)
            // error?.reason folds the null-error and the null-reason cases into one test, the same
            // check that other methods spell out in two parts.
            if (error?.reason != null) {
                ApiErrorWithDefaultCode(error.reason, 0, 6)
            } else if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500), 0, 6)
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown), 0, 6)
            }
        }


    }

    /**
     * Loads blocked users, choosing the endpoint by forWatch. Only the forWatch path uses page.
     * The other path makes the same parameterless call whatever page is passed, so paging past the
     * first page only works with forWatch true.
     */
    suspend fun fetchBlockedUsersPage(forWatch: Boolean, page : Int): ApiError<ArrayList<User>> {
        if (!NetworkUtils.isConnected(context)) {
            val error = context.getString(R.string.not_connected)
            return ApiErrorWithDefaultCode(error, 0, 6)
        }

        val response = try {
            if(forWatch) {
                // With forWatch true, page goes to getBlockedUserV1 together with the constant 50,
                // so page 2 sends (2, 50).
                apiService.getBlockedUserV1(page, 50)
            }
            else {
                // Both branches form one if-expression assigned to response, so their Response
                // types must share a common type for the success test and parsing below to
                // compile.
                apiService.getBlockedUser(
                )
            }
        } catch (e: HttpException) {
            val error = context.getString(R.string.error_http)
            return ApiErrorWithDefaultCode(error, 0, 6)
        } catch (e: IOException) {
            val error = context.getString(R.string.check_internet_connection)
            return ApiErrorWithDefaultCode(error, 0, 6)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString(), 0, 6)
        }

        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            // Success here still needs both the helper's approval and a body. The !! only repeats
            // a test already made in the condition.
            ApiErrorWithData(response.body()!!)
        } else {
            // Handling error response
            val error = ErrorHandler.parseError(response)
            if (error?.reason != null) {
                ApiErrorWithDefaultCode(error.reason, 0, 6)
            } else if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500), 0, 6)
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown), 0, 6)
            }
        }
    }

    /**
     * Pages through withdrawal records. page is a Long here, while fetchWalletLog takes an Int,
     * and 20 is again sent as the second argument.
     */
    suspend fun fetchWithdrawLog(
        page: Long
    ): ApiError<ArrayList<WithdrawLogModel>> {
        if (!NetworkUtils.isConnected(context)) {
            val error = context.getString(R.string.not_connected)
            return ApiErrorWithDefaultCode(error, 0, 6)
        }

        val response = try {
            // There is no lower-bound check, so page 0 or a negative page is sent as given, and
            // the server's reply decides the outcome.
            apiService.getWithdrawLog(page, 20)
        } catch (e: HttpException) {
            val error = context.getString(R.string.error_http)
            return ApiErrorWithDefaultCode(error, 0, 6)
        } catch (e: IOException) {
            val error = context.getString(R.string.check_internet_connection)
            return ApiErrorWithDefaultCode(error, 0, 6)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString(), 0, 6)
        }

        Objects.toString(response.raw())
        // As in fetchWalletLog, every failure result carries the extra 0 and 6, so callers that
        // read those fields see the same values on all paths.
        return if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body()!!)
        } else {
            // Handling error response
            val error = ErrorHandler.parseError(response)
            if (error?.reason != null) {
                ApiErrorWithDefaultCode(error.reason, 0, 6)
            } else if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500), 0, 6)
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown), 0, 6)
            }
        }
    }
    
    /**
     * Loads the bonus banner list. Retrofit's own isSuccessful decides success here, meaning any
     * code from 200 to 299. The raw response is not rendered and LongToStringHelper is not
     * consulted.
     */
    suspend fun fetchBonusBanners(): ApiError<List<BonusBannerResponse>> {
        if (!NetworkUtils.isConnected(context)) {
            val error = context.getString(R.string.not_connected)
            return ApiErrorWithDefaultCode(error, 0, 6)
        }

        val response = try {
            apiService.getBonusBanners()
        } catch (e: HttpException) {
            val error = context.getString(R.string.error_http)
            return ApiErrorWithDefaultCode(error, 0, 6)
        } catch (e: IOException) {
            val error = context.getString(R.string.check_internet_connection)
            return ApiErrorWithDefaultCode(error, 0, 6)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString(), 0, 6)
        }

        // An accepted response without a body still counts as success. The elvis supplies an empty
        // list, so a 204 reaches the caller as ApiErrorWithData holding an empty list rather than
        // as an error.
        return if (response.isSuccessful) {
            ApiErrorWithData(response.body() ?: emptyList())
        } else {
            // Handling error response
            val error = ErrorHandler.parseError(response)
            // Rejected responses, 3xx and up, go through the usual chain. Their results carry the
            // extra 0 and 6 like the other paged list methods.
            if (error?.reason != null) {
                ApiErrorWithDefaultCode(error.reason, 0, 6)
            } else if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500), 0, 6)
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown), 0, 6)
            }
        }
    }
    
    /**
     * Fetches the withdrawal progress model. Every failure result carries 0 and 6.
     */
    suspend fun fetchWithdrawProgress(): ApiError<WithdrawProgressModel> {
        if (!NetworkUtils.isConnected(context)) {
            val error = context.getString(R.string.not_connected)
            return ApiErrorWithDefaultCode(error, 0, 6)
        }

        val response = try {
            apiService.getWithdrawProgress()
        } catch (e: HttpException) {
            val error = context.getString(R.string.error_http)
            return ApiErrorWithDefaultCode(error, 0, 6)
        } catch (e: IOException) {
            val error = context.getString(R.string.check_internet_connection)
            return ApiErrorWithDefaultCode(error, 0, 6)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString(), 0, 6)
        }

        Objects.toString(response.raw())
        // Only the helper's verdict is tested, with no body check. An accepted response with a
        // null body therefore becomes ApiErrorWithData holding null, and callers must allow for
        // that.
        return if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response)) {
            ApiErrorWithData(response.body())
        } else {
            // Handling error response
            val error = ErrorHandler.parseError(response)
            if (error?.reason != null) {
                ApiErrorWithDefaultCode(error.reason, 0, 6)
            } else if (response.code() >= 500) {
                ApiErrorWithDefaultCode(context.getString(R.string.error_500), 0, 6)
            } else {
                ApiErrorWithDefaultCode(context.getString(R.string.error_unknown), 0, 6)
            }
        }
    }


    /**
     * Requests bonus details for the given currency together with the device's default time zone
     * id. Everything else runs as in the methods above.
     */
    suspend fun fetchBonusDetails(
        currency: String
    ): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)) {
            // The fully qualified name refers to the same ApiErrorWithDefaultCode class that the
            // import at the top brings in. Writing it out changes nothing at run time.
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            // TimeZone.getDefault().id gives an identifier such as "Europe/Berlin". Reading it
            // inside the try means a failure there is reported like a failed request.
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
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        // Retrofit's isSuccessful is used directly instead of LongToStringHelper, and the raw
        // response is not rendered first. A body is still required for success.
        if (response.isSuccessful && response.body() != null) {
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


    /**
     * Calls goOffline and returns the body untyped. It shares its structure with
     * fetchBroadcastChat and setOnline, apart from setOnline's own error branch.
     */
    suspend fun setOffline():
            ApiError<Any> {
        if (!NetworkUtils.isConnected(context)) {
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
        // The logger is read from AnalyticsHolder once and passed into the success check.
        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())
        // The argument array is typed Array<Any?> here and Array<Any> elsewhere. Both are empty.
        if (LongToStringHelper.isSuccessful(logger, arrayOf<Any?>(), response) && response.body() != null) {
            return app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            // A rejected response, or an accepted one without a body, goes through the parsed
            // reason first, then 500 and up for error_500, and error_unknown for the rest.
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




    /**
     * Fetches the broadcast chat with no arguments and returns the body untyped. The steps are the
     * same as in setOffline.
     */
    suspend fun fetchBroadcastChat():
            ApiError<Any> {
        if (!NetworkUtils.isConnected(context)) {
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
        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())
        // A body is required for success, so an empty accepted reply gives a message result, not
        // empty data.
        if (LongToStringHelper.isSuccessful(logger, arrayOf<Any?>(), response) && response.body() != null) {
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


    /**
     * Calls goOnline. Unlike setOffline, when the error body carries both a reason and data, the
     * message returned is not the reason but the whole parsed error serialized as JSON.
     */
    suspend fun setOnline():
            ApiError<Any> {
        if (!NetworkUtils.isConnected(context)) {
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
        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())
        if (LongToStringHelper.isSuccessful(logger, arrayOf<Any?>(), response) && response.body() != null) {
            return app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val errorResponse = ErrorHandler.parseError(response)
            // Everything below runs only when a reason exists. The return inside let leaves
            // setOnline directly, so the reason return further down is reached only when
            // errorResponse.data is null.
            if (errorResponse?.reason != null) {
                try {
                    errorResponse.data?.let {
                        // Gson serializes the whole errorResponse object, not just data. A caller
                        // showing this message to users may get JSON text rather than a sentence
                        // and must be ready to parse it.
                        val errorResponseString = Gson().toJson(errorResponse)
                        return app.taltavan.util.ApiErrorWithDefaultCode(errorResponseString)
                    }
                } catch (e: Exception) {
                    // If Gson throws while serializing, the caught exception is dropped and the
                    // bare reason is returned instead, so this branch still ends with a message.
                    return app.taltavan.util.ApiErrorWithDefaultCode(errorResponse.reason)
                }
                // This return is reached when data is null, so the let block did nothing. The
                // message is then the plain reason, as in the other methods.
                return app.taltavan.util.ApiErrorWithDefaultCode(errorResponse.reason)

            } else if (response.code() >= 500) {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }

    }




        /**
         * Fetches the contract. Success needs only the helper's approval, with no body check, so
         * an accepted empty response yields data holding null.
         */
        suspend fun fetchContract(): ApiError<Any> {
            if (!NetworkUtils.isConnected(context)) {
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
            val logger = AnalyticsHolder.logger
            Objects.toString(response.raw())
            // Without a body check, a 204 that the helper accepts is returned as
            // ApiErrorWithData(null) instead of going to parsing.
            if (LongToStringHelper.isSuccessful(logger, arrayOf<Any?>(), response)) {
                return app.taltavan.util.ApiErrorWithData(response.body())
            } else {
                val errorResponse = ErrorHandler.parseError(response)
                if (errorResponse?.reason != null) {
                    // This is the only path in the class that passes a parsed error code.
                    // errorResponse.code is text converted with toIntOrNull, so "403" becomes 403,
                    // while "E403" or a null code become 0.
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
    

    /**
     * Calls the service's hideCity endpoint and returns its SuccessModel body, or a message when
     * the network, the request or the response fails.
     */
    suspend fun hideCity(): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }

        // Make the API call
        val response = try {
            // No argument is sent. The request carries whatever the ApiService declaration adds to
            // it.
            apiService.hideCity()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http)) // Handle HTTP error
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection)) // Handle network error (timeout, etc.)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        // Handle the response from the API
        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())

        // Success needs both parts to hold. LongToStringHelper.isSuccessful must return true, and the body
        // must be non-null. isSuccessful is always called first. The body check runs only when it
        // returns true.
        if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
            // The !! cannot throw, because the preceding condition required a non-null body.
            return ApiErrorWithData(response.body()!!)
        } else {
            // apiError is null when parseError finds nothing it can use. Either that or a null
            // reason passes the choice to the status code.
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
     * Fetches daily earnings for a month and year. month is an Int and year a String, and both are
     * sent without checks.
     */
    suspend fun getDailyEarning(month:Int,year:String): ApiError<ArrayList<DailyEarningModel>> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }

        // Make the API call
        val response = try {
            // The arguments go out as (year, month), the reverse of this method's parameter order.
            // Anyone reordering the parameters on either side has to keep this pairing in step.
            apiService.getDailyEarning(year,month)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http)) // Handle HTTP error
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection)) // Handle network error (timeout, etc.)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        // Handle the response from the API
        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())

        // Success needs the helper's approval and a body. Any other outcome gets a message.
        if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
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
     * Sends hide to the service unchanged, so true asks for the age to be hidden and false for it
     * to be shown, as that endpoint reads the flag.
     */
    suspend fun hideAge(hide:Boolean): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }

        // Make the API call
        val response = try {
            // The flag is the only input. Nothing is cached locally, so the caller must refresh
            // its own state after success.
            apiService.hideAge(hide)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http)) // Handle HTTP error
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection)) // Handle network error (timeout, etc.)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        // Handle the response from the API
        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())

        if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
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
     * Fetches the earnings breakdown for month, given as a String that is forwarded unparsed. An
     * empty or malformed month goes to the server as is.
     */
    suspend fun getEarningBreakUp(month:String): ApiError<Any> {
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
        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())

        // The body comes back untyped as Any, so callers cast it to whatever breakdown model they
        // expect.
        if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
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
     * Hides the streamer with the given id, returning the SuccessModel or a message. The steps are
     * the same as in hideAge.
     */
    suspend fun hideStreamer(streamerId:Long): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }

        // Make the API call
        val response = try {
            // streamerId is forwarded as is. Ids of 0 or negative values are not rejected here.
            apiService.hideStreamer(streamerId)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http)) // Handle HTTP error
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection)) // Handle network error (timeout, etc.)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        // Handle the response from the API
        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())

        if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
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
     * Fetches favourite users for month, a Long, starting at offset. 50 is sent as the third
     * argument on every call.
     */
    suspend fun getMyFavoriteUser(month:Long,offset:Int): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }

        // Make the API call
        val response = try {
            // offset is passed unchanged. A caller that pages forward has to advance offset itself
            // by however many rows it received.
            apiService.getMyFavoriteUser(month,offset,50)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http)) // Handle HTTP error
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection)) // Handle network error (timeout, etc.)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        // Handle the response from the API
        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())

        if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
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
     * Calls logOut. The failure handling is written twice: once for an accepted response whose
     * body is null, and once for a rejected response. Both choose messages the same way.
     */
    suspend fun logOut(): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }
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
            return app.taltavan.util.ApiErrorWithDefaultCode(
                e.message.toString()
            )
        }
        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(
                logger,
                arrayOf<Any>(),
                response
            )
        ) {
            // An accepted response with a null body, such as a 204, is not data here. It gets
            // parseError and then error_500 or error_unknown, which is error_unknown for a 204
            // with no parsed reason.
            if (response.body() != null) {
                app.taltavan.util.ApiErrorWithData(response.body())
            } else {
                val apiError = ErrorHandler.parseError(response)
                if (apiError != null && apiError.reason != null) {
                    // The !! on reason is covered by the null test in the same condition, so it
                    // cannot throw.
                    app.taltavan.util.ApiErrorWithDefaultCode(
                        apiError.reason!!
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
            // A rejected response reaches the same three-way choice as the body-less success
            // above.
            val apiError = ErrorHandler.parseError(response)
            if (apiError != null && apiError.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(
                    apiError.reason!!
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
     * Fetches one page of followers. page selects the page and 30 is sent as the second argument
     * on every call. The body comes back untyped.
     */
    suspend fun getFollowers(page: Int): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }
        val response = try {
            // Pages are not counted locally. Stopping when a page comes back short or empty is
            // left to the caller.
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
        return if (LongToStringHelper.isSuccessful(
                logger,
                arrayOf<Any>(),
                response
            )
        ) {
            // A follower page whose body is null is not empty data. It becomes a message, usually
            // error_unknown.
            if (response.body() != null) {
                app.taltavan.util.ApiErrorWithData(response.body())
            } else {
                val apiError = ErrorHandler.parseError(response)
                if (apiError != null && apiError.reason != null) {
                    app.taltavan.util.ApiErrorWithDefaultCode(
                        apiError.reason!!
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
                    apiError.reason!!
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
     * Changes a chat room's importance. isImportant is read as the room's current state.
     */
    suspend fun setChatImportant(isImportant: Boolean, roomId: Long): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }
        val response = try {
            // true calls markChatNotImportant(roomId) and false calls markChatImportant(roomId).
            // Passing the room's current flag therefore asks for the opposite state.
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
        return if (LongToStringHelper.isSuccessful(
                logger,
                arrayOf<Any>(),
                response
            )
        ) {
            // Success returns the SuccessModel body. The caller still has to flip its own copy of
            // the flag.
            if (response.body() != null) {
                app.taltavan.util.ApiErrorWithData(response.body())
            } else {
                val apiError = ErrorHandler.parseError(response)
                if (apiError != null && apiError.reason != null) {
                    app.taltavan.util.ApiErrorWithDefaultCode(
                        apiError.reason!!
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
                    apiError.reason!!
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
     * Fetches game transaction logs for roomId with 50 as the second argument on every call, typed
     * ArrayList<GameTransactionLogModel>.
     */
    suspend fun getGameTransactionLogs(roomId: Long): ApiError<ArrayList<GameTransactionLogModel>> {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }
        val response = try {
            // There is no paging parameter, so each call returns whatever that single request
            // yields for the room.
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
        return if (LongToStringHelper.isSuccessful(
                logger,
                arrayOf<Any>(),
                response
            )
        ) {
            // A null body on an accepted response becomes a message, not an empty list.
            if (response.body() != null) {
                app.taltavan.util.ApiErrorWithData(response.body())
            } else {
                val apiError = ErrorHandler.parseError(response)
                if (apiError != null && apiError.reason != null) {
                    app.taltavan.util.ApiErrorWithDefaultCode(
                        apiError.reason!!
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
                    apiError.reason!!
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
     * Sends value to noCallsDuringLivestream unchanged and returns the SuccessModel or a message.
     */
    suspend fun setNoCallsDuringLivestream(value: Boolean): ApiError<SuccessModel> {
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
        return if (LongToStringHelper.isSuccessful(
                logger,
                arrayOf<Any>(),
                response
            )
        ) {
            // When the helper accepts the response but no body arrives, the caller gets a message
            // rather than a success, even if the server applied the setting.
            if (response.body() != null) {
                app.taltavan.util.ApiErrorWithData(response.body())
            } else {
                val apiError = ErrorHandler.parseError(response)
                if (apiError != null && apiError.reason != null) {
                    app.taltavan.util.ApiErrorWithDefaultCode(
                        apiError.reason!!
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
                    apiError.reason!!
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
     * Returns ApiErrorWithData holding the body, or ApiErrorWithDefaultCode with a message. Each method in this class follows the same steps.
     */
    suspend fun getHiddenUsers(): ApiError<Any> {
        // Offline gives not_connected at once, before any request is made.
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            // The request always uses the fixed arguments 0 and 500. There is no paging parameter,
            // so callers get only what that one request returns.
            apiService.getHiddenUserList(0, 500)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        // Unlike the helper-based methods, the raw response is written through the logger's e
        // method before any check. Success is then decided by Retrofit's isSuccessful plus a body.
        AnalyticsHolder.logger.e(response.raw().toString())
        if (response.isSuccessful && response.body() != null) {
            return ApiErrorWithData(response.body())
        }
        val apiError: APIError? = ErrorHandler.parseError(response)
        // The return inside let leaves getHiddenUsers at once with the parsed reason. When
        // apiError or its reason is null, let does not run and the status code is checked below.
        apiError?.reason?.let { return ApiErrorWithDefaultCode(it) }

        return if (response.code() >= 500) {
            ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        } else {
            ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }

    /**
     * Sends onlyPremium to onlyPremiumUserCall and returns the SuccessModel. The steps are those
     * of getHiddenUsers.
     */
    suspend fun callOnlyPremiumUser(onlyPremium: Boolean): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.onlyPremiumUserCall(onlyPremium)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        AnalyticsHolder.logger.e(response.raw().toString())
        // Retrofit's isSuccessful covers codes 200 to 299. With a body present, the result is
        // data. Otherwise the parsed reason, then the status code, decides the message.
        if (response.isSuccessful && response.body() != null) {
            return ApiErrorWithData(response.body())
        }
        val apiError: APIError? = ErrorHandler.parseError(response)
        apiError?.reason?.let { return ApiErrorWithDefaultCode(it) }

        return if (response.code() >= 500) {
            ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        } else {
            ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }

    /**
     * Fetches the interest list as ArrayList<Any>. The element type is not checked here, so
     * callers see whatever Gson produced for each entry.
     */
    suspend fun getInterests(): ApiError<ArrayList<Any>> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        val response = try {
            apiService.getInterestList()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        AnalyticsHolder.logger.e(response.raw().toString())
        if (response.isSuccessful && response.body() != null) {
            return ApiErrorWithData(response.body())
        }
        val apiError: APIError? = ErrorHandler.parseError(response)
        apiError?.reason?.let { return ApiErrorWithDefaultCode(it) }

        return if (response.code() >= 500) {
            ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        } else {
            ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }

    /**
     * Buys talktime for the given amount. The amount is converted before sending, and the rest
     * follows getHiddenUsers.
     */
    suspend fun purchaseTalktime(talktime: Double): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        val response = try {
            // toInt truncates toward zero. 12.9 becomes 12, -0.5 becomes 0, NaN becomes 0, and
            // values beyond the Int range clamp to Int.MAX_VALUE or Int.MIN_VALUE.
            apiService.purchaseTalktime(talktime.toInt())
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        AnalyticsHolder.logger.e(response.raw().toString())
        if (response.isSuccessful && response.body() != null) {
            return ApiErrorWithData(response.body())
        }
        val apiError: APIError? = ErrorHandler.parseError(response)
        apiError?.reason?.let { return ApiErrorWithDefaultCode(it) }

        return if (response.code() >= 500) {
            ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        } else {
            ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }

    /**
     * Fetches the language list as ArrayList<Any>, logging the raw response through logger.e
     * first.
     */
    suspend fun getLanguages(): ApiError<ArrayList<Any>> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        val response = try {
            apiService.getLanguageList()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        AnalyticsHolder.logger.e(response.raw().toString())
        if (response.isSuccessful && response.body() != null) {
            return ApiErrorWithData(response.body())
        }
        val apiError: APIError? = ErrorHandler.parseError(response)
        apiError?.reason?.let { return ApiErrorWithDefaultCode(it) }

        return if (response.code() >= 500) {
            ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        } else {
            ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }

    /**
     * Calls reinitiateContract with no arguments and returns the SuccessModel or a message.
     */
    suspend fun reinitiateContract(): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        val response = try {
            apiService.reinitiateContract()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        AnalyticsHolder.logger.e(response.raw().toString())
        // A body is required. An accepted response with none goes to parsing and usually ends as
        // error_unknown.
        if (response.isSuccessful && response.body() != null) {
            return ApiErrorWithData(response.body())
        }
        val apiError: APIError? = ErrorHandler.parseError(response)
        apiError?.reason?.let { return ApiErrorWithDefaultCode(it) }

        return if (response.code() >= 500) {
            ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        } else {
            ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }


    /**
     * Every path returns either ApiErrorWithData or ApiErrorWithDefaultCode, so callers must check
     * the type of the returned ApiError.
     */
    suspend fun fetchHelpLanguages(): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        // Only the request itself is guarded; the response handling below runs outside the try.
        val response = try {
            // The fixed argument "HELP" is the only input, so every call asks the same question of
            // the service.
            apiService.getLanguagesForHelp("HELP")
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val analytics = AnalyticsHolder.logger
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(analytics, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body()!!)
        } else {
            val apiError = ErrorHandler.parseError(response)
            // The when picks the first true branch, so a parsed reason wins over the status code
            // even on a 5xx response.
            when {
                apiError?.reason != null -> ApiErrorWithDefaultCode(apiError.reason)
                response.code() >= 500 -> ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                else -> ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }
    /**
     * Removes the interest with the given id and returns the SuccessModel.
     */
    suspend fun removeInterest(id: Int): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        val response = try {
            // id is forwarded unchecked. Removing an id that is not present is left to the server
            // to answer.
            apiService.removeInterest(id)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val analytics = AnalyticsHolder.logger
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(analytics, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body()!!)
        } else {
            val apiError = ErrorHandler.parseError(response)
            when {
                apiError?.reason != null -> ApiErrorWithDefaultCode(apiError.reason)
                response.code() >= 500 -> ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                else -> ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Fetches level details for the level string given. fetchStreamerLevelDetails makes the same
     * call with the fixed value "STREAMER".
     */
    suspend fun fetchLevelDetails(level: String): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        val response = try {
            // level is forwarded as typed, so its case and spelling must match what the service
            // expects.
            apiService.getLevelDetails(level)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val analytics = AnalyticsHolder.logger
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(analytics, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body()!!)
        } else {
            val apiError = ErrorHandler.parseError(response)
            when {
                apiError?.reason != null -> ApiErrorWithDefaultCode(apiError.reason)
                response.code() >= 500 -> ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                else -> ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }


    /**
     * Removes the language with the given id. The steps are the same as in removeInterest.
     */
    suspend fun removeLanguage(id: Int): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        val response = try {
            apiService.removeLanguage(id)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val analytics = AnalyticsHolder.logger
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(analytics, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body()!!)
        } else {
            val apiError = ErrorHandler.parseError(response)
            when {
                apiError?.reason != null -> ApiErrorWithDefaultCode(apiError.reason)
                response.code() >= 500 -> ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                else -> ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }


    /**
     * Fetches level details for the fixed level "STREAMER". It returns the same result as
     * fetchLevelDetails("STREAMER").
     */
    suspend fun fetchStreamerLevelDetails(): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        val response = try {
            apiService.getLevelDetails("STREAMER")
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val analytics = AnalyticsHolder.logger
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(analytics, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body()!!)
        } else {
            val apiError = ErrorHandler.parseError(response)
            when {
                apiError?.reason != null -> ApiErrorWithDefaultCode(apiError.reason)
                response.code() >= 500 -> ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                else -> ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Removes a referral by its Long id and returns the SuccessModel or a message.
     */
    suspend fun removeReferral(id: Long): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        val response = try {
            apiService.removeReferral(id)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val analytics = AnalyticsHolder.logger
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(analytics, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body()!!)
        } else {
            val apiError = ErrorHandler.parseError(response)
            when {
                apiError?.reason != null -> ApiErrorWithDefaultCode(apiError.reason)
                response.code() >= 500 -> ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                else -> ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }


    /**
     * Fetches the live duration. The steps are the same as in the methods above, written with an
     * early return for the offline case.
     */
    suspend fun getLiveDuration() : ApiError<Any> {
        if(NetworkUtils.isConnected(context).not()) return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        // response is declared without a value and assigned inside the try. Because every catch
        // returns, the compiler accepts that it is assigned after the try. Response<*> means the
        // body is read as Any?.
        val response: Response<*>
        try {
            response = apiService.getLiveDurationTime()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger: Logger2 = AnalyticsHolder.logger
        Objects.toString(response.raw())
        // A body is required for success. With none, the failure checks further down pick the
        // message.
        if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        }

        // The checks run one after another with early returns: the reason first, then 500 and up,
        // and error_unknown when neither applies.
        val error = ErrorHandler.parseError(response)
        if (error != null && error.reason != null) {
            return ApiErrorWithDefaultCode(error.reason)
        }
        if (response.code() >= 500) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        }
        return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
    }


    /**
     * Removes the tag tagId. The steps are the same as in getLiveDuration, with the result typed
     * as SuccessModel.
     */
    suspend fun removeTag(tagId: Int) : ApiError<SuccessModel> {
        if(NetworkUtils.isConnected(context).not()) return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))

        val response: Response<*>
        try {
            response = apiService.removeTag(tagId)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val logger: Logger2 = AnalyticsHolder.logger
        Objects.toString(response.raw())
        if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        }

        val error = ErrorHandler.parseError(response)
        if (error != null && error.reason != null) {
            return ApiErrorWithDefaultCode(error.reason)
        }
        if (response.code() >= 500) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        }
        return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
    }


    /**
     * Fetches the live stream status. Success needs only the helper's approval.
     */
    suspend fun getLiveStreamStatus() : ApiError<Any> {
        if(NetworkUtils.isConnected(context).not()) return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        val response: Response<*>
        try {
            response = apiService.getLiveStreamStatus()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val logger: Logger2 = AnalyticsHolder.logger
        Objects.toString(response.raw())
        // With no body check, an accepted response without a body returns ApiErrorWithData(null),
        // and callers must handle a null status.
        if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response)) {
            return ApiErrorWithData(response.body())
        }

        val error = ErrorHandler.parseError(response)
        if (error != null && error.reason != null) {
            return ApiErrorWithDefaultCode(error.reason)
        }
        if (response.code() >= 500) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        }
        return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
    }



    /**
     * Requests gift id from userId. The third service argument is always null from here.
     */
    suspend fun requestGift(id: Long,userId : Long) : ApiError<SuccessModel> {


        if(NetworkUtils.isConnected(context).not()) return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))

        val response: Response<*>
        try {
            // Whatever the service would do with a non-null third argument is never reached
            // through this method.
            response = apiService.requestGift(id, userId, null)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val logger: Logger2 = AnalyticsHolder.logger
        Objects.toString(response.raw())
        if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        }

        val error = ErrorHandler.parseError(response)
        if (error != null && error.reason != null) {
            return ApiErrorWithDefaultCode(error.reason)
        }
        if (response.code() >= 500) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        }
        return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
    }

    /**
     * Fetches media items after lastItemId of the given type, either for the current account or
     * for a named streamer.
     */
    suspend fun getStreamerMediaList(streamerId: Long, lastItemId: Long,type: Int) : ApiError<Any> {


        if(NetworkUtils.isConnected(context).not()) return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))

        val response: Response<*>
        try {
            // -1L is a sentinel. It selects getStreamerMediaList, which takes no streamer id,
            // while any other value, 0 included, goes to getStreamerMediaListForUser with that id.
            response = if(streamerId == -1L) {
                apiService.getStreamerMediaList(lastItemId,type)
            } else {
                apiService.getStreamerMediaListForUser(streamerId, lastItemId, type)
            }
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val logger: Logger2 = AnalyticsHolder.logger
        Objects.toString(response.raw())
        // A body is required, so an empty accepted reply becomes a message, not an empty media
        // page.
        if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        }


        val error = ErrorHandler.parseError(response)
        if (error != null && error.reason != null) {
            return ApiErrorWithDefaultCode(error.reason)
        }
        if (response.code() >= 500) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        }
        return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
    }


    /**
     * Returns ApiErrorWithData holding the body on success, otherwise
     * ApiErrorWithDefaultCode holding a message. Callers must check the type.
     */
    suspend fun requestLivestreamGift(livestreamId: Long, giftId: Long) :ApiError<SuccessModel> {
        // The offline check has no braces, so only the return belongs to the if.
        if (  !NetworkUtils.isConnected(context))
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))

        // The request is the whole try body, so only its exceptions are turned into messages.
        val response = try{  apiService.requestGiftInLivestream(livestreamId, giftId) }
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
        // The helper logs the response and reports whether it was successful.
        return if ( LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body()!=null) {
            // body()!! repeats the null check already made in the condition, so it cannot throw
            // here.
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

    /**
     * Looks up the caller's streamers matching query. query is sent as given, and an empty string
     * is not treated specially here.
     */
    suspend fun fetchMyStreamers(query: String) : ApiError<Any> {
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
        // The body comes back untyped. A reason from the error body wins over the status code.
        return if ( LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body()!=null) {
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

    /**
     * Sends giftId to toUserId. amount is forwarded as an Int and the third service argument is
     * always null.
     */
    suspend fun sendGift(toUserId: Long, giftId: Long, amount: Int) :ApiError<SuccessModel> {
        if (  !NetworkUtils.isConnected(context))
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))

        // amount is not range-checked. Zero or a negative value reaches the server as given.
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
        return if ( LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body()!=null) {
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

    /**
     * Fetches the caller's sub-agents with no arguments and returns the body untyped.
     */
    suspend fun fetchMySubAgents(): ApiError<Any> {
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
        return if ( LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body()!=null) {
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

    /**
     * Sends a greeting message to toUserId and returns the body untyped.
     */
    suspend fun sendHiMessage(toUserId: Long) :ApiError<Any> {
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
        return if ( LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body()!=null) {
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

    /**
     * Fetches the onboarding selfie video for id. Retrofit's isSuccessful decides, and the raw
     * response is not rendered.
     */
    suspend fun fetchOnboardingSelfieVideo(id: String): ApiError<Any> {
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

        return if ( response.isSuccessful && response.body()!=null) {
            val body = response.body()!!
            ApiErrorWithData(body)
        } else {
            val errorResponse = ErrorHandler.parseError(response)

            // There is no status-code split here. Without a parsed reason, every failure, a 503
            // included, shows error_unknown.
            ApiErrorWithDefaultCode(errorResponse?.reason ?: context.getString(R.string.error_unknown))
        }
    }


    /**
     * Sends a greeting to streamerId and returns a GroupModel, using the elvis form of the failure
     * choice.
     */
    suspend fun sendHiStreamerMessage(streamerId: Long): ApiError<GroupModel> {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            // The named argument ties streamerId to the service parameter of that name, so
            // reordering the service's parameters does not swap values here.
            apiService
                .sendHiStreamerMessage(
                    streamerId = streamerId
                )
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }

        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null
        ) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val errorBody = ErrorHandler.parseError(response)
            // let always yields a non-null result, so the part after the elvis runs only when
            // errorBody or its reason is null.
            errorBody?.reason
                ?.let {
                    app.taltavan.util.ApiErrorWithDefaultCode(it)
                } ?: if (response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Fetches popular languages. filter and limit are both Strings, passed by name and forwarded
     * unparsed.
     */
    suspend fun getPopularLanguages(filter: String,limit: String): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            // limit is not converted to a number here. Any text, such as "ten", goes to the server
            // as is.
            apiService
                .getPopularLanguageList(
                        filter = filter,
                        limit = limit
                )
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }

        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null
        ) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val errorBody = ErrorHandler.parseError(response)
            errorBody?.reason
                ?.let {
                    app.taltavan.util.ApiErrorWithDefaultCode(it)
                } ?: if (response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }


    /**
     * This uses the same flow as sendHiStreamerMessage, with a log call in each catch
     * before the error is returned.
     */
    suspend fun sendMigrationInterestRequest(interestName: String): ApiError<SuccessModel> {
        // The offline check comes first, as everywhere else, and is not logged.
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService
                .sendInterestRequestForMigration(interestName=interestName)
        } catch (e: HttpException) {
            // Each catch writes the exception to the debug log before returning, so failures here
            // leave a trace that the sibling methods do not leave.
            AnalyticsHolder.logger.d(e.toString())
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            AnalyticsHolder.logger.d(e.toString())
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            AnalyticsHolder.logger.d(e.toString())
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }

        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null
        ) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val errorBody = ErrorHandler.parseError(response)
            errorBody?.reason
                ?.let {
                    app.taltavan.util.ApiErrorWithDefaultCode(it)
                } ?: if (response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Adds the interest interestId, passed by name, and returns the SuccessModel.
     */
    suspend fun addInterest(interestId: Int): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService
                .addInterest(interestId = interestId)
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }

        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null
        ) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val errorBody = ErrorHandler.parseError(response)
            errorBody?.reason
                ?.let {
                    app.taltavan.util.ApiErrorWithDefaultCode(it)
                } ?: if (response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }


    /**
     * Fetches the profile's interests with no arguments and returns the body untyped.
     */
    suspend fun getProfileInterest(): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService
                .getProfileInterest()
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }

        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null
        ) {
            // A null body on an accepted response goes to the failure branch, usually
            // error_unknown.
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val errorBody = ErrorHandler.parseError(response)
            errorBody?.reason
                ?.let {
                    app.taltavan.util.ApiErrorWithDefaultCode(it)
                } ?: if (response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }


    /**
     * Returns either ApiErrorWithData or ApiErrorWithDefaultCode, so callers
     * must check which one came back.
     */
    suspend fun sendReferrer(referrer: String): ApiError<SuccessModel> {
        // Offline returns at once, before eventsReq is ever assigned.
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        // eventsReq starts as null. Each catch returns, so it holds the response when raw() is
        // read below, and the compiler smart-casts it to non-null there.
        var eventsReq: Response<out Any>? = null
        try {
            eventsReq = apiService.sendReferrer(referrer)
        } catch (h: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        Objects.toString(eventsReq.raw())
        // emptyArray<Any>() is the same empty argument array that arrayOf<Any>() gives elsewhere.
        if (LongToStringHelper.isSuccessful(logger, emptyArray<Any>(), eventsReq) && eventsReq.body() != null) {
            return ApiErrorWithData(eventsReq.body())
        } else {
            val apiError =
                ErrorHandler.parseError(eventsReq)

            // The nested if chooses the same way as the other methods: reason, then 500 and up,
            // then error_unknown.
            if (apiError?.reason != null) {
                return ApiErrorWithDefaultCode(apiError.reason)
            } else {
                if (eventsReq.code() >= 500) {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                } else {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                }
            }
        }
    }

    /**
     * Adds the language with the numeric id language, in the same shape as sendReferrer.
     */
    suspend fun addLanguage(language: Int): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        var eventsReq: Response<out Any>? = null
        try {
            eventsReq = apiService.addLanguage(language)
        } catch (h: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        Objects.toString(eventsReq.raw())
        if (LongToStringHelper.isSuccessful(logger, emptyArray<Any>(), eventsReq) && eventsReq.body() != null) {
            return ApiErrorWithData(eventsReq.body())
        } else {
            val apiError =
                ErrorHandler.parseError(eventsReq)

            if (apiError?.reason != null) {
                return ApiErrorWithDefaultCode(apiError.reason)
            } else {
                if (eventsReq.code() >= 500) {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                } else {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                }
            }
        }
    }

    /**
     * Fetches a referral list. type chooses the endpoint and the result is an ArrayList<Any>.
     */
    suspend fun getReferralList(type: String): ApiError<ArrayList<Any>> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        var eventsReq: Response<out Any>? = null
        try {
            // Only the exact, case-sensitive text "STREAMER" picks the streamer list. "streamer",
            // "" or any other value fetches the agent list.
            eventsReq = if(type == "STREAMER") apiService.getStreamerReferralList() else apiService.getAgentReferralList()
        } catch (h: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        Objects.toString(eventsReq.raw())
        if (LongToStringHelper.isSuccessful(logger, emptyArray<Any>(), eventsReq) && eventsReq.body() != null) {
            return ApiErrorWithData(eventsReq.body())
        } else {
            val apiError =
                ErrorHandler.parseError(eventsReq)

            if (apiError?.reason != null) {
                return ApiErrorWithDefaultCode(apiError.reason)
            } else {
                if (eventsReq.code() >= 500) {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                } else {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                }
            }
        }
    }

    /**
     * Sends an unblock request to streamerId with type forwarded as given. The result is a
     * SuccessModel or a message.
     */
    suspend fun sendUnblockRequestToStreamer(streamerId: Long,type:String): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        var eventsReq: Response<out Any>? = null
        try {
            eventsReq = apiService.sendUnblockRequestToStreamer(streamerId,type)
        } catch (h: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        Objects.toString(eventsReq.raw())
        // A body is required, so a body-less acceptance reports failure even if the request was
        // recorded.
        if (LongToStringHelper.isSuccessful(logger, emptyArray<Any>(), eventsReq) && eventsReq.body() != null) {
            return ApiErrorWithData(eventsReq.body())
        } else {
            val apiError =
                ErrorHandler.parseError(eventsReq)

            if (apiError?.reason != null) {
                return ApiErrorWithDefaultCode(apiError.reason)
            } else {
                if (eventsReq.code() >= 500) {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                } else {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                }
            }
        }
    }

    /**
     * Sends the language update model to the API through addLanguageV2.
     */
    suspend fun addLanguageFromModel(languageReqModel: LanguageUpdateModel): ApiError<SuccessModel> {
        // The whole LanguageUpdateModel is sent as the request.
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        var eventsReq: Response<out Any>? = null
        try {
            eventsReq = apiService.addLanguageV2(languageReqModel)
        } catch (h: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        Objects.toString(eventsReq.raw())
        if (LongToStringHelper.isSuccessful(logger, emptyArray<Any>(), eventsReq) && eventsReq.body() != null) {
            return ApiErrorWithData(eventsReq.body())
        } else {
            // A null parse result and a null reason both fall through to the status-code check.
            val apiError = ErrorHandler.parseError(eventsReq)
            if (apiError?.reason != null) {
                return ApiErrorWithDefaultCode(apiError.reason)
            } else {
                if (eventsReq.code() >= 500) {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                } else {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                }
            }
        }
    }


	/**
	 * Sends the audio and video choice built from the three arguments and returns the
	 * SuccessModel.
	 */
	suspend fun updateAudioVideoSelection(avSelection: Long, isCameraOn: Boolean, isMicOn: Boolean): ApiError<SuccessModel> {
		if (!NetworkUtils.isConnected(context)) {
			return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
		}

		var response: Response<*>? = null;

		try {
			// The model is built inside the try, so an exception from its constructor is returned
			// as a message like a request failure.
			val audioVideoSelection = AudioVideoSelectionModel(avSelection, isCameraOn, isMicOn);
			response = apiService.setAudioVideoSelectionChoice(audioVideoSelection);
		} catch (e: HttpException) {
			return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
		} catch (e: IOException) {
			return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
		} catch (e: Exception) {
			return ApiErrorWithDefaultCode(e.message.toString())
		}

		// The safe call only satisfies the nullable type. Every catch returns, so response is set
		// by this point, which the !! on the next line depends on.
		AnalyticsHolder.logger.d(response?.raw().toString())
		// isSuccessful() called as a function is the same Retrofit check as the property form. It
		// is true for 200 to 299.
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

	/**
	 * Uploads the media file description and returns the SuccessModel.
	 */
	suspend fun uploadMediaFile(mediaFileBody: MediaFileBody): ApiError<SuccessModel> {
		if (!NetworkUtils.isConnected(context)) {
			return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
		}

		var response: Response<*>? = null;

		try {
			// The request body's toString is logged before sending, so whatever that model prints
			// goes to the debug log on every call.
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

	/**
	 * Searches users by keyword. The keyword is sent as given, and an empty keyword is not
	 * filtered out here.
	 */
	suspend fun searchUsers(keyword: String): ApiError<Any> {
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

	/**
	 * Fetches the user with userId for search results, typed as User. A response without a body
	 * becomes a message.
	 */
	suspend fun searchUserInfo(userId: Long): ApiError<User> {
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
		// A reason from the error body comes first, then 500 and up, then error_unknown.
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

	/**
	 * Sets the streamer's avatar to streamerAvatarId and returns whatever body the service sends,
	 * possibly none.
	 */
	suspend fun setStreamerAvatar(streamerAvatarId: Long): ApiError<SuccessModel> {
		if (!NetworkUtils.isConnected(context)) {
			return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
		}

		var response: Response<*>? = null;

		try {
			// The id is forwarded unchecked. A missing or unknown avatar id is for the server to
			// reject.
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


  suspend fun addStreamerTag(streamerId: Int): ApiError<SuccessModel> {
    // The whole body is one if-expression. The returns in the catch blocks leave the function
    // directly, skipping the rest of the expression.
    return if (NetworkUtils.isConnected(context)) {
        val response = try {
          // streamerId is an Int here although other streamer ids in this class are Long, so
          // callers must narrow the value first.
          apiService.addTag(streamerId)
        } catch (httpException: HttpException) {
          return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
          return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
          return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        Objects.toString(response.raw())
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
          app.taltavan.util.ApiErrorWithData(response.body())
        } else {
          val errorResponse = ErrorHandler.parseError(response)
          if (errorResponse != null && errorResponse.reason != null) {
            // The !! is covered by the reason check in the same condition.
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

  /**
   * Fetches the streamer's bonus cards as ArrayList<Any>, with the same if-expression shape as
   * addStreamerTag.
   */
  suspend fun getBonusCards(): ApiError<ArrayList<Any>> {
    return if (NetworkUtils.isConnected(context)) {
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
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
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

  /**
   * Sends enable to setRandomCall and returns the SuccessModel, or not_connected from the outer
   * else when offline.
   */
  suspend fun updateRandomCall(enable: Boolean): ApiError<SuccessModel> {
    return if (NetworkUtils.isConnected(context)) {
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
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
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

  suspend fun applyAsStreamer(applyStreamerBody: ApplyStreamerBody): ApiError<SuccessModel> {
    return if (NetworkUtils.isConnected(context)) {
        // Before sending, gcmId on the caller's body object is overwritten with the stored
        // ACCOUNT_ID value, the one fetchMetadata saves from the user id. The caller's object
        // keeps that change. Because the read sits inside the try, a failure there comes back as a
        // message.
        val response = try {
          // GCM id of this device
          applyStreamerBody.gcmId = PreferenceStore.getString(context, "ACCOUNT_ID")
          // If ACCOUNT_ID has never been stored, gcmId carries whatever PreferenceStore returns
          // for a missing key.
          apiService.applyForStreamer(applyStreamerBody)
        } catch (httpException: HttpException) {
          return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
          return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
          return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        Objects.toString(response.raw())
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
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

  /** A streamer's own profile (the account's, from its own record), as apiCall maps a request's outcome. */
  suspend fun fetchStreamerProfile(streamerId: Long): ApiError<StreamerModel> =
    apiCall(context) { apiService.getStreamerProfile(streamerId) }

  /**
   * Fetches streamer details for streamerUserNameId as a StreamerModel. The shape is the same as
   * applyAsStreamer, without touching preferences.
   */
  suspend fun fetchStreamerDetails(streamerUserNameId: Long): ApiError<StreamerModel> {
    return if (NetworkUtils.isConnected(context)) {
        val response = try {
          apiService.getStreamerDetails(streamerUserNameId)
        } catch (httpException: HttpException) {
          return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
          return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
          return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        Objects.toString(response.raw())
        if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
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



    /**
     * Sends checked to setVoiceCallCheckBox. arrayOf() below gets its element type from the
     * helper's parameter.
     */
    suspend fun submitVoiceCallCheckBox(checked: Boolean): ApiError<SuccessModel> {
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
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        Objects.toString(response.raw())
        // Both conditions are in their own parentheses. This changes nothing: the helper runs
        // first and body() is read only if it returns true.
        return if ((LongToStringHelper.isSuccessful(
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
     * Submits the KYC body unchanged and returns the SuccessModel or a message.
     */
    suspend fun applyKyc(body: KycApplyBody): ApiError<SuccessModel> {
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
        return if ((LongToStringHelper.isSuccessful(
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
     * Fetches streamer earnings between start and end. Both are Strings forwarded unparsed, so
     * their format is whatever the service accepts.
     */
    suspend fun fetchStreamerEarning(start: String, end: String): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }
        val response = try {
            // No check that start comes before end. A reversed range is left to the server to
            // answer.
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
        return if ((LongToStringHelper.isSuccessful(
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
     * Calls showCity, although the method is named fetchCity, and returns the SuccessModel.
     * hideCity is its counterpart.
     */
    suspend fun fetchCity(): ApiError<SuccessModel> {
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
        return if ((LongToStringHelper.isSuccessful(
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
     * Submits KYC for the id string only, with no body object. The steps are the same as in
     * applyKyc.
     */
    suspend fun applyKycForAnonymous(id: String): ApiError<SuccessModel> {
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
        return if ((LongToStringHelper.isSuccessful(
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
     * Returns ApiErrorWithData on success or ApiErrorWithDefaultCode holding a display message on
     * failure. Callers must check which one they got.
     */
    suspend fun fetchEarningsStats(type: StatsType): ApiError<Any> {
        // Offline returns at once, and the else holds the whole request path.
        if (! NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        } else {
            // Only the request is guarded; the response is handled outside the try.
            val statsResp = try {
                // Only StatsType.ONE_TO_ONE selects getStreamerEarningsStat. Every other StatsType
                // value, present or added later, goes to the livestream endpoint.
                if (type == StatsType.ONE_TO_ONE)
                    apiService.getStreamerEarningsStat()
                else
                    apiService.getStreamerEarningsStatForLivestream()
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
            val checker = AnalyticsHolder.logger
            Objects.toString(statsResp.raw())
            // The response is judged by the helper plus a body, whichever endpoint answered.
            return if (LongToStringHelper.isSuccessful(checker, arrayOf<Any>(), statsResp) && statsResp.body() != null) {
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
     * Sends the profile body to streamerProfileUpdate and returns the SuccessModel.
     */
    suspend fun updateProfile(
        data: StreamerProfileBody
    ): ApiError<SuccessModel> {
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
            val checker = AnalyticsHolder.logger
            Objects.toString(statsResp.raw())
            return if (LongToStringHelper.isSuccessful(checker, arrayOf<Any>(), statsResp) && statsResp.body() != null) {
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
     * Blocks streamerId and returns the SuccessModel, with the same structure as updateProfile.
     */
    suspend fun blockStreamer(
        streamerId: Long
    ): ApiError<SuccessModel> {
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
            val checker = AnalyticsHolder.logger
            Objects.toString(statsResp.raw())
            return if (LongToStringHelper.isSuccessful(checker, arrayOf<Any>(), statsResp) && statsResp.body() != null) {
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
     * Fetches language test questions for streamerId and returns the body untyped.
     */
    suspend fun fetchLanguageTestQuestions(
        streamerId: Long
    ): ApiError<Any> {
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
            val checker = AnalyticsHolder.logger
            Objects.toString(statsResp.raw())
            return if (LongToStringHelper.isSuccessful(checker, arrayOf<Any>(), statsResp) && statsResp.body() != null) {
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
     * Accepts the unblock request identified by streamerId. rejectUnblockRequest is the
     * counterpart.
     */
    suspend fun acceptUnblockRequest(
        streamerId: Long
    ): ApiError<SuccessModel> {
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
            val checker = AnalyticsHolder.logger
            Objects.toString(statsResp.raw())
            return if (LongToStringHelper.isSuccessful(checker, arrayOf<Any>(), statsResp) && statsResp.body() != null) {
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
     * Claims the bonus for streamerId. Every message result here passes 0 as a second argument,
     * unlike the (message, 0, 6) form used by fetchWalletLog.
     */
    suspend fun claimBonus(streamerId: Long): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected), 0)
        }

        val response = try {
            // The id is forwarded unchecked. A repeated claim is for the server to refuse.
            apiService.claimBonusForStreamer(streamerId)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http), 0)
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection), 0)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString(), 0)
        }
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {
            val errorBody = ErrorHandler.parseError(response)
            if (errorBody != null && errorBody.reason != null) {
                // The !! is covered by the preceding reason check.
                ApiErrorWithDefaultCode(errorBody.reason!!, 0)
            } else {
                if (response.code() >= 500) {
                    ApiErrorWithDefaultCode(context.getString(R.string.error_500), 0)
                } else {
                    ApiErrorWithDefaultCode(context.getString(R.string.error_unknown), 0)
                }
            }
        }
    }

    /**
     * Fetches referred agents as ArrayList<Any>. Every message result carries 0.
     */
    suspend fun getReferralAgents(): ApiError<ArrayList<Any>> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected), 0)
        }

        val response = try {
            apiService.getStreamerReferralListOfAgents()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http), 0)
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection), 0)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString(), 0)
        }
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {
            val errorBody = ErrorHandler.parseError(response)
            if (errorBody != null && errorBody.reason != null) {
                ApiErrorWithDefaultCode(errorBody.reason!!, 0)
            } else {
                if (response.code() >= 500) {
                    ApiErrorWithDefaultCode(context.getString(R.string.error_500), 0)
                } else {
                    ApiErrorWithDefaultCode(context.getString(R.string.error_unknown), 0)
                }
            }
        }
    }

    /**
     * Rejects the unblock request for blockedUserProfileId, a profile id rather than a streamer
     * id.
     */
    suspend fun rejectUnblockRequest(blockedUserProfileId: Long): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected), 0)
        }
        val response = try {
            apiService.streamerUnblockRequestReject(blockedUserProfileId)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http), 0)
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection), 0)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString(), 0)
        }
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {
            val errorBody = ErrorHandler.parseError(response)
            if (errorBody != null && errorBody.reason != null) {
                ApiErrorWithDefaultCode(errorBody.reason!!, 0)
            } else {
                if (response.code() >= 500) {
                    ApiErrorWithDefaultCode(context.getString(R.string.error_500), 0)
                } else {
                    ApiErrorWithDefaultCode(context.getString(R.string.error_unknown), 0)
                }
            }
        }
    }

    /**
     * Deletes chat chatId, with the status-code choice written as a one-line if expression.
     */
    suspend fun deleteChat(chatId: Long): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected), 0)
        }
        val response = try {
            apiService.deleteChat(chatId)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http), 0)
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection), 0)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString(), 0)
        }
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {
            val errorBody = ErrorHandler.parseError(response)
            if (errorBody != null && errorBody.reason != null) {
                ApiErrorWithDefaultCode(errorBody.reason!!, 0)
            } else {
                if (response.code() >= 500) ApiErrorWithDefaultCode(context.getString(R.string.error_500), 0)
                else ApiErrorWithDefaultCode(context.getString(R.string.error_unknown), 0)
            }
        }
    }

    /**
     * Fetches referred streamers. It mirrors getReferralAgents but calls a different endpoint.
     */
    suspend fun getReferralStreamers(): ApiError<ArrayList<Any>> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected), 0)
        }

        val response = try {
            apiService.getStreamerReferralListOfStreamers()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http), 0)
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection), 0)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString(), 0)
        }
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {
            val errorBody = ErrorHandler.parseError(response)
            if (errorBody != null && errorBody.reason != null) {
                ApiErrorWithDefaultCode(errorBody.reason!!, 0)
            } else {
                if (response.code() >= 500) {
                    ApiErrorWithDefaultCode(context.getString(R.string.error_500), 0)
                } else {
                    ApiErrorWithDefaultCode(context.getString(R.string.error_unknown), 0)
                }
            }
        }
    }

    /**
     * Transfers beans to the agency providerId. There is no amount parameter, so the quantity is
     * whatever the server decides.
     */
    suspend fun transferBeans(providerId: Long): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected), 0)
        }
        val response = try {
            apiService.transferBeansToAgency(providerId)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http), 0)
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection), 0)
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString(), 0)
        }
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {
            val errorBody = ErrorHandler.parseError(response)
            if (errorBody != null && errorBody.reason != null) {
                ApiErrorWithDefaultCode(errorBody.reason!!, 0)
            } else {
                if (response.code() >= 500) ApiErrorWithDefaultCode(context.getString(R.string.error_500), 0)
                else ApiErrorWithDefaultCode(context.getString(R.string.error_unknown), 0)
            }
        }
    }


    /* GAME SERVICE REPOSITORY */


    suspend fun deleteGameTransactions(): ApiError<SuccessModel> {
        // Offline returns a message before any request.
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }
        val response = try {
            apiService.deleteGameTransactions()

        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))

        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))

        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }

        // The raw response is logged at debug level with a fixed arrow prefix before the check.
        AnalyticsHolder.logger.d("=======> ${response.raw()}")

        if (response.isSuccessful && response.body() != null) {
            return app.taltavan.util.ApiErrorWithData(response.body())
        }

        // parseError and reason are chained with safe calls. Any null on the way skips let and
        // falls to the status-code if after the elvis.
        return ErrorHandler.parseError(response)?.reason?.let { reason ->
            app.taltavan.util.ApiErrorWithDefaultCode(reason)
        } ?: if (response.code() >= 500) {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        } else {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }




    /* SUPPORT SERVICE REPOSITORY */

    suspend fun fetchSupportChatDetails(supportChatId:Long): ApiError<Any> {
        // Fetches support chat details for supportChatId, with the same log-then-check shape as
        // deleteGameTransactions.
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }

        val response = try {
            apiService.getSupportChatDetails(supportChatId)

        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))

        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))

        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }

        AnalyticsHolder.logger.d("=======> ${response.raw()}")

        // Retrofit's isSuccessful plus a body decides success. No helper is consulted.
        if (response.isSuccessful && response.body() != null) {
            return app.taltavan.util.ApiErrorWithData(response.body())
        }

        return ErrorHandler.parseError(response)?.reason?.let { reason ->
            app.taltavan.util.ApiErrorWithDefaultCode(reason)
        } ?: if (response.code() >= 500) {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        } else {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }

    /* UNFOLLOW USER REPOSITORY */

    suspend fun unfollowStreamer(streamerId: Long): ApiError<SuccessModel> {
        // Unfollows streamerId. followStreamer is the counterpart and also uses Retrofit's
        // isSuccessful.
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }

        val response = try {
            apiService.unfollowStreamer(streamerId)

        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))

        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))

        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }

        AnalyticsHolder.logger.d("=======> ${response.raw()}")

        if (response.isSuccessful && response.body() != null) {
            return app.taltavan.util.ApiErrorWithData(response.body())
        }

        return ErrorHandler.parseError(response)?.reason?.let { reason ->
            app.taltavan.util.ApiErrorWithDefaultCode(reason)
        } ?: if (response.code() >= 500) {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        } else {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }

    /* DELETE MEDIA REPOSITORY */

    suspend fun deleteMedia(mediaId: Long): ApiError<SuccessModel> {
        // Deletes media mediaId and returns the SuccessModel.
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }

        val response = try {
            apiService.deleteMedia(mediaId)

        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))

        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))

        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }

        AnalyticsHolder.logger.d("=======> ${response.raw()}")

        if (response.isSuccessful && response.body() != null) {
            return app.taltavan.util.ApiErrorWithData(response.body())
        }

        return ErrorHandler.parseError(response)?.reason?.let { reason ->
            app.taltavan.util.ApiErrorWithDefaultCode(reason)
        } ?: if (response.code() >= 500) {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        } else {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }

    /**
     * get token for beautification
     */

    suspend fun fetchBeautyVideoToken(): ApiError<Any> {
        // Fetches the beautification token and returns the body untyped.
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }

        val response = try {
            apiService.getTokenForBeautyVideo()

        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))

        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))

        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }

        AnalyticsHolder.logger.d("=======> ${response.raw()}")

        if (response.isSuccessful && response.body() != null) {
            return app.taltavan.util.ApiErrorWithData(response.body())
        }

        return ErrorHandler.parseError(response)?.reason?.let { reason ->
            app.taltavan.util.ApiErrorWithDefaultCode(reason)
        } ?: if (response.code() >= 500) {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        } else {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }

    /* UNFOLLOW USER REPOSITORY */

    suspend fun unfollowUser(userId: Long): ApiError<SuccessModel> {
        // Unfollows userId. followUser is its counterpart, and that one checks success through
        // LongToStringHelper instead.
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(
                context.getString(R.string.not_connected)
            )
        }

        val response = try {
            apiService.unfollowUser(userId)

        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))

        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))

        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }

        AnalyticsHolder.logger.d("=======> ${response.raw()}")

        if (response.isSuccessful && response.body() != null) {
            return app.taltavan.util.ApiErrorWithData(response.body())
        }

        return ErrorHandler.parseError(response)?.reason?.let { reason ->
            app.taltavan.util.ApiErrorWithDefaultCode(reason)
        } ?: if (response.code() >= 500) {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
        } else {
            app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
        }
    }


    /**
     * Loads top-up plans from getTopUpPans, a different endpoint from fetchVipTopUpPans. The body
     * comes back untyped.
     */
    suspend fun loadTopUpPans(): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)) {
            val errorMessage = context.getString(R.string.not_connected)
            return ApiErrorWithDefaultCode(errorMessage)
        } else {
            val response = try {
                apiService.getTopUpPans()
            } catch (e: HttpException) {
                val errorMessage = context.getString(R.string.error_http)
                return ApiErrorWithDefaultCode(errorMessage)
            } catch (e: IOException) {
                val errorMessage = context.getString(R.string.check_internet_connection)
                return ApiErrorWithDefaultCode(errorMessage)
            } catch (e: Exception) {
                return ApiErrorWithDefaultCode(e.message.toString())
            }
            val logger = AnalyticsHolder.logger
            Objects.toString(response.raw())
            // A reason from the error body wins. Otherwise codes of 500 and up give error_500,
            // such as 502, and lower codes give error_unknown, such as 499.
            return if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
                ApiErrorWithData(response.body())
            } else {
                val error = ErrorHandler.parseError(response)
                if (error?.reason != null) {
                    ApiErrorWithDefaultCode(error.reason)
                } else if (response.code() >= 500) {
                    val errorMessage = context.getString(R.string.error_500)
                    ApiErrorWithDefaultCode(errorMessage)
                } else {
                    val errorMessage = context.getString(R.string.error_unknown)
                    ApiErrorWithDefaultCode(errorMessage)
                }
            }
        }
    }

    // Both variants issue the same request.
    suspend fun unhideStreamer(streamerId: Long): ApiError<SuccessModel> {
        when (retryLimit) {
            // retryLimit is 0 when the object is built with the two-argument constructor. Any
            // other value reaches the else branch, whose steps are the same.
            0 -> {
                if (!NetworkUtils.isConnected(context)) {
                    val errorMessage = context.getString(R.string.not_connected)
                    return ApiErrorWithDefaultCode(errorMessage)
                } else {
                    val response = try {
                        apiService.unhideStreamer(streamerId)
                    } catch (e: HttpException) {
                        val errorMessage = context.getString(R.string.error_http)
                        return ApiErrorWithDefaultCode(errorMessage)
                    } catch (e: IOException) {
                        val errorMessage = context.getString(R.string.check_internet_connection)
                        return ApiErrorWithDefaultCode(errorMessage)
                    } catch (e: Exception) {
                        return ApiErrorWithDefaultCode(e.message.toString())
                    }
                    val logger = AnalyticsHolder.logger
                    Objects.toString(response.raw())
                    return if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
                        ApiErrorWithData(response.body())
                    } else {
                        val error = ErrorHandler.parseError(response)
                        if (error?.reason != null) {
                            ApiErrorWithDefaultCode(error.reason)
                        } else if (response.code() >= 500) {
                            val errorMessage = context.getString(R.string.error_500)
                            ApiErrorWithDefaultCode(errorMessage)
                        } else {
                            val errorMessage = context.getString(R.string.error_unknown)
                            ApiErrorWithDefaultCode(errorMessage)
                        }
                    }
                }
            }
            else -> {
                if (!NetworkUtils.isConnected(context)) {
                    val errorMessage = context.getString(R.string.not_connected)
                    return ApiErrorWithDefaultCode(errorMessage)
                } else {
                    val response = try {
                        apiService.unhideStreamer(streamerId)
                    } catch (e: HttpException) {
                        val errorMessage = context.getString(R.string.error_http)
                        return ApiErrorWithDefaultCode(errorMessage)
                    } catch (e: IOException) {
                        val errorMessage = context.getString(R.string.check_internet_connection)
                        return ApiErrorWithDefaultCode(errorMessage)
                    } catch (e: Exception) {
                        return ApiErrorWithDefaultCode(e.message.toString())
                    }
                    val logger = AnalyticsHolder.logger
                    Objects.toString(response.raw())
                    return if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
                        ApiErrorWithData(response.body())
                    } else {
                        val error = ErrorHandler.parseError(response)
                        if (error?.reason != null) {
                            ApiErrorWithDefaultCode(error.reason)
                        } else if (response.code() >= 500) {
                            val errorMessage = context.getString(R.string.error_500)
                            ApiErrorWithDefaultCode(errorMessage)
                        } else {
                            val errorMessage = context.getString(R.string.error_unknown)
                            ApiErrorWithDefaultCode(errorMessage)
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes the user's account. An accepted response without a body is reported as failure.
     */
    suspend fun deleteAccount(): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context)) {
            val errorMessage = context.getString(R.string.not_connected)
            return ApiErrorWithDefaultCode(errorMessage)
        } else {
            val response = try {
                // No local data is cleared here. The caller must do that after success.
                apiService.deleteUserAccount()
            } catch (e: HttpException) {
                val errorMessage = context.getString(R.string.error_http)
                return ApiErrorWithDefaultCode(errorMessage)
            } catch (e: IOException) {
                val errorMessage = context.getString(R.string.check_internet_connection)
                return ApiErrorWithDefaultCode(errorMessage)
            } catch (e: Exception) {
                return ApiErrorWithDefaultCode(e.message.toString())
            }
            val logger = AnalyticsHolder.logger
            Objects.toString(response.raw())
            return if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
                ApiErrorWithData(response.body())
            } else {
                val error = ErrorHandler.parseError(response)
                if (error?.reason != null) {
                    ApiErrorWithDefaultCode(error.reason)
                } else if (response.code() >= 500) {
                    val errorMessage = context.getString(R.string.error_500)
                    ApiErrorWithDefaultCode(errorMessage)
                } else {
                    val errorMessage = context.getString(R.string.error_unknown)
                    ApiErrorWithDefaultCode(errorMessage)
                }
            }
        }
    }

    /**
     * Loads the conditions assigned under exId and returns the body untyped.
     */
    suspend fun loadAssignedConditions(exId: String): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)) {
            val errorMessage = context.getString(R.string.not_connected)
            return ApiErrorWithDefaultCode(errorMessage)
        } else {
            val response = try {
                apiService.getAssignedConditions(exId)
            } catch (e: HttpException) {
                val errorMessage = context.getString(R.string.error_http)
                return ApiErrorWithDefaultCode(errorMessage)
            } catch (e: IOException) {
                val errorMessage = context.getString(R.string.check_internet_connection)
                return ApiErrorWithDefaultCode(errorMessage)
            } catch (e: Exception) {
                return ApiErrorWithDefaultCode(e.message.toString())
            }
            val logger = AnalyticsHolder.logger
            Objects.toString(response.raw())
            return if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
                ApiErrorWithData(response.body())
            } else {
                val error = ErrorHandler.parseError(response)
                if (error?.reason != null) {
                    ApiErrorWithDefaultCode(error.reason)
                } else if (response.code() >= 500) {
                    val errorMessage = context.getString(R.string.error_500)
                    ApiErrorWithDefaultCode(errorMessage)
                } else {
                    val errorMessage = context.getString(R.string.error_unknown)
                    ApiErrorWithDefaultCode(errorMessage)
                }
            }
        }
    }


    /**
     * Returns ApiErrorWithData holding the body on success, otherwise ApiErrorWithDefaultCode with
     * a user-facing message. Callers must check the runtime type to
     * tell the two apart.
     */
    suspend fun updateAuditionVideoUrl(videoUrl: String)
            : ApiError<SuccessModel> {
        // Offline gives not_connected without entering the try.
        return if (NetworkUtils.isConnected(context)) {
            // Unlike most methods, the try here wraps the response handling too, so an exception
            // from parseError or from rendering raw() also becomes a message.
            try {
                val response = apiService.updateAuditionVideoUrl(videoUrl)
                AnalyticsHolder.logger.d(
                    "ApiRepository updateAuditionVideoUrl ApiResponse: ${response.raw()}"
                )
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
     * Sends idNumber for extraction and returns an IdProofExtract. Nothing about the request or
     * response is logged.
     */
    suspend fun extractIdProof(idNumber: String)
            : ApiError<IdProofExtract> {
        return if (NetworkUtils.isConnected(context)) {
            try {
                val response = apiService.extractIdProof(idNumber)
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
     * Fetches training videos for day and the given languages list, always sending true as the
     * third argument.
     */
    suspend fun fetchTrainingVideoList(day: Long, languages: ArrayList<TrainingVideoModel>
    )
            : ApiError<TrainingVideoModel> {

        return if (NetworkUtils.isConnected(context)) {
            try {
                // languages is sent as the caller's own list. An empty list is forwarded
                // unchanged.
                val response = apiService.fetchTrainingVideoList(day, languages, true)
                AnalyticsHolder.logger.d("ApiRepository fetchTrainingVideoList ApiResponse: ${response.raw()}"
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
     * Updates bank details with accountNumber and ifsc. Neither value is validated here.
     */
    suspend fun updateBankDetails(accountNumber: String, ifsc: String
    ): ApiError<SuccessModel> {
        return if (NetworkUtils.isConnected(context)) {
            try {
                // Only the raw response is logged afterwards. The account number and code go out
                // in the request and are not written to the log by this method.
                val response = apiService.updateBankDetails(accountNumber, ifsc)
                AnalyticsHolder.logger.d(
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
     * Fetches help videos for day, with the fixed category "HELP".
     */
    suspend fun fetchHelpVideos(day: Long)  : ApiError<Any> {
        return if (NetworkUtils.isConnected(context)) {
            try {
                val response = apiService.fetchHelpVideos(day, "HELP")
                AnalyticsHolder.logger.d("ApiRepository fetchHelpVideos ApiResponse: ${response.raw()}"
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
     * Fetches unconverted videos for day, in a batch of size 30 on every call.
     */
    suspend fun fetchUnConvertedVideos(day: Int)  : ApiError<Any> {

        return if (NetworkUtils.isConnected(context)) {
            try {
                val size = 30
                val response = apiService.getUnConverted(day, size)
                // The raw response is logged with a VideoSyncService tag in the text, so it shows
                // up in logs under that name.
                AnalyticsHolder.logger.d("ApiRepository VideoSyncService unConverted Videos UnConvertedVideos: ${response.raw()}")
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
     * Sends key to updateIdProofVideoUrl and returns the SuccessModel.
     */
    suspend fun updateIdProofVideo(key: String): ApiError<SuccessModel> {
        val netAvailable: Boolean = NetworkUtils.isConnected(context)
        return if (netAvailable) {
            val response = try {
                apiService.updateIdProofVideoUrl(key)
            } catch (e: HttpException) {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
            } catch (e: IOException) {
                return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
            } catch (e: Exception) {
                return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
            }
            // The raw response goes to Timber at verbose level rather than through
            // AnalyticsHolder.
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

    /**
     * The whole request and its evaluation sit inside the try, so any exception becomes a message.
     */
    suspend fun fetchPendingProfilePic(): ApiError<Any> {
        val netAvailable: Boolean = NetworkUtils.isConnected(context)
        return if (netAvailable) {
            try {
                val response = apiService.fetchPendingProfilePic()
                when {
                    // Success needs only Retrofit's isSuccessful. An accepted response with a null
                    // body returns ApiErrorWithData(null).
                    response.isSuccessful -> {
                        app.taltavan.util.ApiErrorWithData(response.body())
                    }

                    else -> {
                        // parseError is called twice on the same response, once for the test and
                        // once for the message text.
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
            // Offline returns the literal text "Not Connected" instead of the localized
            // not_connected string.
            app.taltavan.util.ApiErrorWithDefaultCode("Not Connected")
        }
    }


    /**
     * Calls getUnblockUserRequest and returns the body untyped, logging the raw response through
     * Timber.
     */
    suspend fun unblockUser(): ApiError<Any> {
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

    /**
     * Sends the image update body and returns the result untyped.
     */
    suspend fun updateImages(updateImagesBody: UpdateImagesBody): ApiError<Any> {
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

    /**
     * Follows the user userId. Despite the method's name, the parameter is a user id.
     */
    suspend fun followStreamer(userId: Long): ApiError<SuccessModel> {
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

    /**
     * Fetches the unconverted balance. It does not log the raw response, unlike its neighbours.
     */
    suspend fun getUnconvertedBalance(): ApiError<Any> {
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


    /**
     * Sends the new level to updateLevel.
     */
    suspend fun updateLevel(level: Long): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context)){
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.updateLevel(level)
        } catch (http: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (socketTimeOutException: IOException) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.check_internet_connection)
            )
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        response.raw().toString()
        return if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {
            val apiError = ErrorHandler.parseError(response)
            if (apiError != null && apiError.reason != null) {
                ApiErrorWithDefaultCode(
                    apiError.reason
                )
            } else if (response.code() >= 500) {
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

    /**
     * Follows userId, using the helper and a body check to judge success.
     */
    suspend fun followUser(userId: Long): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context)){
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.followUser(userId)
        } catch (http: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (socketTimeOutException: IOException) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.check_internet_connection)
            )
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        response.raw().toString()
        return if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {
            val apiError = ErrorHandler.parseError(response)
            if (apiError != null && apiError.reason != null) {
                ApiErrorWithDefaultCode(
                    apiError.reason
                )
            } else if (response.code() >= 500) {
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

    /**
     * Fetches page of the unconverted log, always with 20 as the second argument. Retrofit's
     * isSuccessful decides success.
     */
    suspend fun fetchUnconvertedLog(page: Int): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)){
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getUnconvertedLog(page,20)
        } catch (http: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (socketTimeOutException: IOException) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.check_internet_connection)
            )
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        return if (response.isSuccessful && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {
            val apiError = ErrorHandler.parseError(response)
            if (apiError != null && apiError.reason != null) {
                ApiErrorWithDefaultCode(
                    apiError.reason
                )
            } else if (response.code() >= 500) {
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

    /**
     * Sends nickName unchanged. Blank or overlong names are for the server to refuse.
     */
    suspend fun updateNickName(nickName: String): ApiError<SuccessModel>{
        if (!NetworkUtils.isConnected(context)){
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.updateNickName(nickName)
        } catch (http: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        }  catch (socketTimeOutException: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        response.raw().toString()
        return if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {
            val apiError = ErrorHandler.parseError(response)
            if (apiError != null && apiError.reason != null) {
                ApiErrorWithDefaultCode(
                    apiError.reason
                )
            } else if (response.code() >= 500) {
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

    /**
     * Fetches active payouts. Success needs only the helper's approval, so an accepted empty
     * response gives data holding null.
     */
    suspend fun getActivePayouts(): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)){
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getActivePayouts()
        } catch (http: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        }  catch (socketTimeOutException: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        response.raw().toString()
        return if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response)){
            ApiErrorWithData(
                response.body()
            )
        } else {
            val apiError = ErrorHandler.parseError(response)
            if (apiError != null && apiError.reason != null) {
                ApiErrorWithDefaultCode(
                    apiError.reason
                )
            } else if (response.code() >= 500) {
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

    /**
     * Fetches UPI payment options. Unlike getActivePayouts, a body is required.
     */
    suspend fun getUpiPaymentOptions(): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)){
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getUpiPaymentOptionsList()
        } catch (http: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        }  catch (socketTimeOutException: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        response.raw().toString()
        return if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {
            val apiError = ErrorHandler.parseError(response)
            if (apiError != null && apiError.reason != null) {
                ApiErrorWithDefaultCode(
                    apiError.reason
                )
            } else if (response.code() >= 500) {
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


    /**
     * Offline returns before any preference is read.
     */
    suspend fun fetchMetadata(): ApiError<Metadata> {
        if (!NetworkUtils.isConnected(context))
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        // Only the request is guarded; errors while handling the response propagate.
        val getProfileMetadataResponse = try {
            // ACCOUNT_ID is the value this method itself stores on success. It is read inside the
            // try, so a failure reading it comes back as a message.
            val userId = PreferenceStore.getString(context, "ACCOUNT_ID")
            // The role comes from the APP_INFO shared preferences, and a missing value becomes the
            // empty string.
            val role = context.getSharedPreferences("APP_INFO", Context.MODE_PRIVATE)
                .getString("USER_ROLE","")?:""
            // Only the exact text "AGENT" maps to "agent". Any other role, an empty one included,
            // is sent as "streamer".
            val roleParam = if (role=="AGENT") "agent" else "streamer"
            // A stored account id picks the two-argument call. On a first run with no id, the
            // one-argument call is used, and once a success stores the id, later calls switch to
            // the two-argument form.
            when(userId.length>0){
                    true->apiService.getUserDetails(roleParam, userId)
                    false->apiService.getUserDetails(roleParam)

            }
        } catch (httpException: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (exception: Exception) {
            return ApiErrorWithDefaultCode(exception.message.toString())
        }

        val logger = AnalyticsHolder.logger
        Objects.toString(getProfileMetadataResponse.raw())
        // A response counts as a success only if LongToStringHelper accepts it and it has a body. A
        // successful response with an empty body goes to the error branch.
        return if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), getProfileMetadataResponse)
            && getProfileMetadataResponse.body() != null
        ) {
            // The let runs only on success and always finds a body, since the condition already
            // required one. It copies eight values from the metadata into PreferenceStore before
            // the result is returned.
            getProfileMetadataResponse.body()?.let {
                PreferenceStore.put(context, "IS_VIP", it.user.vip)
                PreferenceStore.put(context,"VIP_PLAN",it.vipPlan)
                PreferenceStore.put(context,"RUPEE_TO_BEAN",it.rupeeToBean)
                PreferenceStore.put(context,"USD_TO_BEAN",it.usdToBean)
                PreferenceStore.put(context,"NON_IMPORTANT_NOTIFICATION_TIME_GAP",it.unimportantNotificationTimeGap)
                PreferenceStore.put(context,"MESSAGE_UNLOCK_AMOUNT",it.messageUnlockAmount)
                PreferenceStore.put(context,"CHAT_GIFT_EARNING_LIMIT",it.streamerChatGiftEarningLimit)
                // The user id is written back as ACCOUNT_ID. An id of 42 is stored as "42", and
                // the next call then sends it.
                PreferenceStore.put(context,"ACCOUNT_ID",it.user.id.toString())
            }
            ApiErrorWithData(getProfileMetadataResponse.body())
        } else {
            val apiError =
                ErrorHandler.parseError(getProfileMetadataResponse)
            // The !! on apiError in the true branch is covered by this condition.
            when (apiError != null && apiError.reason != null) {
                true -> {
                    ApiErrorWithDefaultCode(apiError!!.reason)
                }

                false -> {
                    if (getProfileMetadataResponse.code() >= 500) {
                        ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                    } else {
                        ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                    }
                }
            }
        }
    }
    /**
     * Fetches the agent broadcast chat and returns the body untyped, with the when(true/false)
     * failure choice used by fetchMetadata.
     */
    suspend fun getAgentBroadcastChat(): ApiError<Any> {
        if (!NetworkUtils.isConnected(context))
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        val response = try {
            apiService.getAgentBroadcastChat()
        } catch (httpException: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (exception: Exception) {
            return ApiErrorWithDefaultCode(exception.message.toString())
        }

        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response)
            && response.body() != null
        ) {
            ApiErrorWithData(response.body())
        } else {
            val apiError =
                ErrorHandler.parseError(response)
            when (apiError != null && apiError.reason != null) {
                true -> {
                    ApiErrorWithDefaultCode(apiError!!.reason)
                }

                false -> {
                    if (response.code() >= 500) {
                        ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                    } else {
                        ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                    }
                }
            }
        }
    }

    /**
     * Fetches the agent's important notifications. A body is required for success.
     */
    suspend fun getAgentImportantNotification(): ApiError<Any> {
        if (!NetworkUtils.isConnected(context))
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        val response = try {
            apiService.getAgentImportantNotification()
        } catch (httpException: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (exception: Exception) {
            return ApiErrorWithDefaultCode(exception.message.toString())
        }

        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response)
            && response.body() != null
        ) {
            ApiErrorWithData(response.body())
        } else {
            val apiError =
                ErrorHandler.parseError(response)
            when (apiError != null && apiError.reason != null) {
                true -> {
                    ApiErrorWithDefaultCode(apiError!!.reason)
                }

                false -> {
                    if (response.code() >= 500) {
                        ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                    } else {
                        ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                    }
                }
            }
        }
    }
    /**
     * Sends agentUserId to uploadUpiPaymentSS and returns the SuccessModel. The id is sent as a
     * String.
     */
    suspend fun uploadUpiPayment(agentUserId:String): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context))
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        val response = try {
            apiService.uploadUpiPaymentSS(agentUserId)
        } catch (httpException: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (ioException: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (exception: Exception) {
            return ApiErrorWithDefaultCode(exception.message.toString())
        }

        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response)
            && response.body() != null
        ) {
            ApiErrorWithData(response.body())
        } else {
            val apiError =
                ErrorHandler.parseError(response)
            when (apiError != null && apiError.reason != null) {
                true -> {
                    ApiErrorWithDefaultCode(apiError!!.reason)
                }

                false -> {
                    if (response.code() >= 500) {
                        ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                    } else {
                        ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                    }
                }
            }
        }
    }


    /**
     * Sends the whole LoginModel to verifyEmail and returns the SuccessModel.
     */
    suspend fun verifyEmail(loginModel: LoginModel):ApiError<SuccessModel>{
        if (!NetworkUtils.isConnected(context))
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        val response = try {
            apiService.verifyEmail(loginModel)
        } catch (e:HttpException){
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        }catch (e:IOException){
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        }catch (e:Exception){
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val logger = AnalyticsHolder.logger
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response)
            && response.body() != null
        ) {
            ApiErrorWithData(response.body())
        } else {
            val apiError =
                ErrorHandler.parseError(response)
            when (apiError != null && apiError.reason != null) {
                true -> {
                    ApiErrorWithDefaultCode(apiError!!.reason)
                }

                false -> {
                    if (response.code() >= 500) {
                        ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                    } else {
                        ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                    }
                }
            }
        }
    }


    /**
     * This returns a result object rather than throwing. Callers must
     * check which kind they got.
     */
    suspend fun getStreamerDetails(streamer_id: Long): ApiError<User> {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            // Fetches the User record for streamer_id through getUserDetailsForStreamer.
            apiService.getUserDetailsForStreamer(streamer_id)
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        response.raw().toString()
        return if (LongToStringHelper.isSuccessful(logger, emptyArray<Any>(), response) && response.body() != null) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val error = ErrorHandler.parseError(response)
            if (error != null && error.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(error.reason)
            } else if(response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            }else {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Requests a withdrawal of amount. The amount is not range-checked, so zero or a negative
     * value goes out as given.
     */
    suspend fun withdraw(amount: Long): ApiError<SuccessModel> {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.withdrawAmount(amount)
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        response.raw().toString()
        return if (LongToStringHelper.isSuccessful(logger, emptyArray<Any>(), response) && response.body() != null) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val error = ErrorHandler.parseError(response)
            if (error != null && error.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(error.reason)
            } else if(response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            }else {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Fetches the agent support notifications, typed as GroupListModel.
     */
    suspend fun getAgentSupport(): ApiError<GroupListModel> {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getAgentSupportNotification()
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        response.raw().toString()
        return if (LongToStringHelper.isSuccessful(logger, emptyArray<Any>(), response) && response.body() != null) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val error = ErrorHandler.parseError(response)
            if (error != null && error.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(error.reason)
            } else if(response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            }else {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Fetches the wallet balance as a Balance. A response without a body becomes a message, not a
     * zero balance.
     */
    suspend fun getWalletBalance(): ApiError<Balance> {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getUserWalletBalance()
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        response.raw().toString()
        return if (LongToStringHelper.isSuccessful(logger, emptyArray<Any>(), response) && response.body() != null) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val error = ErrorHandler.parseError(response)
            if (error != null && error.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(error.reason)
            } else if(response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            }else {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * requestMinutes defaults to null and is forwarded as is, so calling without it sends a null
     * to getAllowedPaymentMethodV3.
     */
    suspend fun getAllowedPaymentMethods(requestMinutes: Long? = null): ApiError<PaymentMethodsV3> {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getAllowedPaymentMethodV3(requestMinutes)
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        response.raw().toString()
        return if (LongToStringHelper.isSuccessful(logger, emptyArray<Any>(), response) && response.body() != null) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val error = ErrorHandler.parseError(response)
            if (error != null && error.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(error.reason)
            } else if(response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            }else {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Fetches the help video list for the fixed category "HELP", through getVideoList rather than
     * fetchHelpVideos' endpoint.
     */
    suspend fun getHelpVideos(): ApiError<Any> {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getVideoList("HELP")
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        response.raw().toString()
        return if (LongToStringHelper.isSuccessful(logger, emptyArray<Any>(), response) && response.body() != null) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val error = ErrorHandler.parseError(response)
            if (error != null && error.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(error.reason)
            } else if(response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            }else {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Returns ApiErrorWithData on success and ApiErrorWithDefaultCode on every failure, so callers
     * must check the runtime type of the result. Unlike the other calls, response evaluation
     * here sits inside the try, so an exception while parsing also becomes an error message.
     */
    suspend fun deletePendingProfilePic(picId: Long): ApiError<SuccessModel> {

        if (!NetworkUtils.isConnected(context)) {
            // Offline returns the literal "Not Connected", as in fetchPendingProfilePic.
            return ApiErrorWithDefaultCode("Not Connected")
        }

        try {
            val response = apiService.deletePendingProfilePic(picId)
            return if (response.isSuccessful && response.body() != null) {
                ApiErrorWithData(response.body())
            } else if (response.isSuccessful) {
                ApiErrorWithDefaultCode(context.getString(R.string.no_data_found))
            } else {
                // parseError is called twice on the same response: once to test for a reason and
                // once to read it.
                if (ErrorHandler.parseError(response)?.reason != null)
                    ApiErrorWithDefaultCode(
                        ErrorHandler.parseError(
                            response
                        )?.reason ?: ""
                    )
                else {
                    if (response.code() >= 500)
                        ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                    else
                        ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                }
            }
        } catch (e: retrofit2.HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (t: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
    }

    suspend fun fetchTopFan(
        streamerId: Long,
        pageNumber: Int,

        ): ApiError<Any> {

        if (!NetworkUtils.isConnected(
                context
            )
        ) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        // Only the request itself is guarded; evaluating the response is not.
        val response = try {
            // Fetches pageNumber of the top fans for streamerId, always with 30 as the third
            // argument.
            apiService.getTopFan(streamerId, pageNumber, 30)
        } catch (e: retrofit2.HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (t: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val tracker = AnalyticsHolder.logger
        // The raw response is rendered as text; the result is not used.
        Objects.toString(response.raw())

        // Success needs both isSuccessful and a non-null body. If either fails, the parsed reason
        // or the status code picks the message.
        return if (LongToStringHelper.isSuccessful(tracker, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {

            val parsedError = ErrorHandler.parseError(response)
            val reasonText = parsedError?.reason

            if (reasonText != null) {
                ApiErrorWithDefaultCode(reasonText)
            } else {
                // This also covers a successful response whose body is null or that isSuccessful
                // rejects, since those reach here with a code below 500.
                if (response.code() >= 500)
                    ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                else
                    ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }


    suspend fun unblockStreamer(streamerId: Long): ApiError<SuccessModel> {
        // retryLimit 0 and every other value run the same steps, so the value does not change the
        // request or its outcome.
        when (retryLimit) {
            0 -> {
                if (!NetworkUtils.isConnected(
                        context
                    )
                ) {
                    return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
                }

                val response = try {
                    // The first branch sends one unblockStreamer request and maps its outcome like
                    // fetchTopFan.
                    apiService.unblockStreamer(streamerId)
                } catch (e: retrofit2.HttpException) {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
                } catch (t: IOException) {
                    return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
                } catch (e: Exception) {
                    return ApiErrorWithDefaultCode(e.message.toString())
                }
                val tracker = AnalyticsHolder.logger
                Objects.toString(response.raw())

                return if (LongToStringHelper.isSuccessful(tracker, arrayOf<Any>(), response) && response.body() != null) {
                    ApiErrorWithData(response.body())
                } else {

                    val parsedError = ErrorHandler.parseError(response)
                    val reasonText = parsedError?.reason

                    if (reasonText != null) {
                        ApiErrorWithDefaultCode(reasonText)
                    } else {
                        if (response.code() >= 500)
                            ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                        else
                            ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                    }
                }
            }

            else -> {

                if (!NetworkUtils.isConnected(
                        context
                    )
                ) {
                    return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
                }

                val response = try {
                    // The else branch is reached for any non-zero retryLimit and issues the same
                    // single request.
                    apiService.unblockStreamer(streamerId)
                } catch (e: retrofit2.HttpException) {
                    return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
                } catch (t: IOException) {
                    return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
                } catch (e: Exception) {
                    return ApiErrorWithDefaultCode(e.message.toString())
                }
                val tracker = AnalyticsHolder.logger
                Objects.toString(response.raw())

                return if (LongToStringHelper.isSuccessful(tracker, arrayOf<Any>(), response) && response.body() != null) {
                    ApiErrorWithData(response.body())
                } else {

                    val parsedError = ErrorHandler.parseError(response)
                    val reasonText = parsedError?.reason

                    if (reasonText != null) {
                        ApiErrorWithDefaultCode(reasonText)
                    } else {
                        if (response.code() >= 500)
                            ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                        else
                            ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
                    }
                }
            }
        }
    }

    /**
     * Deletes the transaction logs with no arguments and returns the SuccessModel.
     */
    suspend fun deleteTransactionLogs(): ApiError<SuccessModel> {

        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        val response = try {
            apiService.deleteTransactionLogs()
        } catch (e: retrofit2.HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (t: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val tracker = AnalyticsHolder.logger
        Objects.toString(response.raw())

        // A body is required. An accepted deletion with no body is reported as a message, usually
        // error_unknown.
        return if (LongToStringHelper.isSuccessful(tracker, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {

            val parsedError = ErrorHandler.parseError(response)
            val reasonText = parsedError?.reason

            if (reasonText != null) {
                ApiErrorWithDefaultCode(reasonText)
            } else {
                if (response.code() >= 500)
                    ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                else
                    ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }
}
