package app.taltavan.data.model

/** A switch between audio and video asked in the call callId. */
class AudioVideoSwitchRequestModel(var id: Long = 0, var callId: Long = 0)
