package com.facebook.internal

import android.content.Context
import app.taltavan.data.model.TextMessageBody
import app.taltavan.repository.apiCall
import app.taltavan.service.ApiService

/** The video-call repository (ViewModelCImpl.sessionManager): a_4 is the ApiService, b the Context. */
class j_2(@JvmField val a_4: Any, @JvmField val b: Any) {
    private val api get() = a_4 as ApiService
    private val context get() = b as Context

    /** The details of a one-to-one call. */
    suspend fun X(callId: Long, userId: Long?) = apiCall(context) { api.getCallVideoDetails(callId, userId) }

    /** The details of a call made from a live stream. */
    suspend fun Y(callId: Long, userId: Long?) = apiCall(context) { api.getStreamVideoDetails(callId, userId) }

    suspend fun T(callId: Long, userId: Long?) = apiCall(context) { api.getVideoDetails(callId, userId) }

    suspend fun U(callId: Long, userId: Long?) = apiCall(context) { api.refreshVideoDetails(callId, userId) }

    /** The details of the call in progress. */
    suspend fun fetchVideoDetail() = apiCall(context) { api.fetchVideoDetail() }

    /** The call's details fetched again, as fetchVideoDetail. */
    suspend fun W() = fetchVideoDetail()

    /** Asks the other side to switch the call between audio and video. */
    suspend fun R(callId: Long) = apiCall(context) { api.requestAudioVideoSwitch(callId) }

    /** Sends a text in the call's chat. */
    suspend fun Q(body: TextMessageBody) = apiCall(context) { api.sendVideoCallMessage(body) }
}
