package app.taltavan.data.model

import com.google.gson.Gson
import retrofit2.Response

/** Reads the {"reason": …} body of a failed response; null when there is none or it is not JSON. */
object ErrorHandler {
    @JvmStatic
    fun parseError(response: Response<*>): APIError? = try {
        response.errorBody()?.string()?.let { Gson().fromJson(it, APIError::class.java) }
    } catch (e: Exception) {
        null
    }
}
