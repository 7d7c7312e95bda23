/*
 * The body that setAudioVideoSelectionChoice posts; all three values are required.
 */
package app.taltavan.data.model

class AudioVideoSelectionModel(var avSelection: Long, var isCameraOn: Boolean, var isMicOn: Boolean)
