package com.facebook.internal

import android.content.Context
import app.taltavan.data.model.TextMessageBody
import app.taltavan.repository.apiCall
import app.taltavan.service.ApiService

/** The video-call repository (ViewModelCImpl.sessionManager): apiService is the ApiService, appContext the Context. */
class VideoCallRepository(@JvmField val apiService: Any, @JvmField val appContext: Any) {
    private val api get() = apiService as ApiService
    private val context get() = appContext as Context

    /** The details of a one-to-one call. */
    suspend fun getCallVideoDetails(callId: Long, userId: Long?) = apiCall(context) { api.getCallVideoDetails(callId, userId) }

    /** The details of a call made from a live stream. */
    suspend fun getStreamVideoDetails(callId: Long, userId: Long?) = apiCall(context) { api.getStreamVideoDetails(callId, userId) }

    suspend fun getVideoDetails(callId: Long, userId: Long?) = apiCall(context) { api.getVideoDetails(callId, userId) }

    suspend fun refreshVideoDetails(callId: Long, userId: Long?) = apiCall(context) { api.refreshVideoDetails(callId, userId) }

    /** The details of the call in progress. */
    suspend fun fetchVideoDetail() = apiCall(context) { api.fetchVideoDetail() }

    /** The call's details fetched again, as fetchVideoDetail. */
    suspend fun reloadVideoDetail() = fetchVideoDetail()

    /** Asks the other side to switch the call between audio and video. */
    suspend fun requestAudioVideoSwitch(callId: Long) = apiCall(context) { api.requestAudioVideoSwitch(callId) }

    /** Sends a text in the call's chat. */
    suspend fun sendVideoCallMessage(body: TextMessageBody) = apiCall(context) { api.sendVideoCallMessage(body) }
}
