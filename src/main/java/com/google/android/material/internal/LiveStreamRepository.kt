package com.google.android.material.internal

import android.content.Context
import app.taltavan.repository.apiCall
import app.taltavan.service.ApiService
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/** The live-stream and Super PK repository: apiService is the ApiService, appContext the application Context. */
class LiveStreamRepository(@JvmField val apiService: Any, @JvmField val appContext: Any) {
    private val api get() = apiService as ApiService
    private val context get() = appContext as Context

    /** Accepts the PK battle that opponentId offered in roomId. */
    suspend fun acceptPkBattle(roomId: String, opponentId: String) = apiCall(context) { api.acceptPkBattle(roomId, opponentId) }

    suspend fun getLiveStream(streamId: Long) = apiCall(context) { api.getLiveStream(streamId) }

    /** The page of live streams after lastId (-1 for the first page). */
    suspend fun getLiveStreamList(lastId: Long) = apiCall(context) { api.getLiveStreamList(lastId, 20) }

    /** Whether this streamer may go live, and for how long today. */
    suspend fun getLiveStreamStatus() = apiCall(context) { api.getLiveStreamStatus() }

    suspend fun refreshLiveStream(streamId: Long) = apiCall(context) { api.refreshLiveStream(streamId) }

    suspend fun updateLiveStreamStatus(streamId: Long) = apiCall(context) { api.updateLiveStreamStatus(streamId) }

    suspend fun uploadLiveStreamThumbnail(streamId: Long, thumbnail: File) = apiCall(context) {
        api.uploadLiveStreamThumbnail(
            streamId,
            MultipartBody.Part.createFormData("thumbnail", thumbnail.name, thumbnail.asRequestBody("image/*".toMediaType()))
        )
    }

    /** The streamer's metadata: VIP plan and balance. */
    suspend fun getStreamerMetadata() = apiCall(context) { api.getUserDetails("streamer") }

    /** Joins the stream, which becomes the one being watched. */
    suspend fun joinLiveStream(streamId: Long) = apiCall(context) { api.joinLiveStream(streamId) }

    suspend fun reloadLiveStream(streamId: Long) = apiCall(context) { api.getLiveStream(streamId) }

    /** The streamers a Super PK can be played with. */
    suspend fun getSuperPkStreamers() = apiCall(context) { api.getSuperPkStreamers() }

    suspend fun searchSuperPkStreamers(query: String) = apiCall(context) { api.searchSuperPkStreamers(query) }
}
