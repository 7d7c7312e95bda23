package com.google.android.material.internal

import android.content.Context
import app.taltavan.repository.apiCall
import app.taltavan.service.ApiService
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The live-stream and Super PK repository: b is the ApiService, c the application Context. The
 * call-rate list's click handler is this pair too: b the screen, c its CallRateHandler.
 */
class e0_2(@JvmField val b: Any, @JvmField val c: Any) {
    private val api get() = b as ApiService
    private val context get() = c as Context

    /** Accepts the PK battle that opponentId offered in roomId. */
    suspend fun t(roomId: String, opponentId: String) = apiCall(context) { api.acceptPkBattle(roomId, opponentId) }

    suspend fun q(streamId: Long) = apiCall(context) { api.getLiveStream(streamId) }

    /** The page of live streams after lastId (-1 for the first page). */
    suspend fun L(lastId: Long) = apiCall(context) { api.getLiveStreamList(lastId, 20) }

    /** Whether this streamer may go live, and for how long today. */
    suspend fun j0() = apiCall(context) { api.getLiveStreamStatus() }

    suspend fun n0(streamId: Long) = apiCall(context) { api.refreshLiveStream(streamId) }

    suspend fun k0(streamId: Long) = apiCall(context) { api.updateLiveStreamStatus(streamId) }

    suspend fun p0(streamId: Long, thumbnail: File) = apiCall(context) {
        api.uploadLiveStreamThumbnail(
            streamId,
            MultipartBody.Part.createFormData("thumbnail", thumbnail.name, thumbnail.asRequestBody("image/*".toMediaType()))
        )
    }

    /** The streamer's metadata: VIP plan and balance. */
    suspend fun Q() = apiCall(context) { api.getUserDetails("streamer") }

    /** Joins the stream, which becomes the one being watched. */
    suspend fun S(streamId: Long) = apiCall(context) { api.joinLiveStream(streamId) }

    suspend fun T(streamId: Long) = apiCall(context) { api.getLiveStream(streamId) }

    /** The streamers a Super PK can be played with. */
    suspend fun h() = apiCall(context) { api.getSuperPkStreamers() }

    suspend fun f(query: String) = apiCall(context) { api.searchSuperPkStreamers(query) }
}
