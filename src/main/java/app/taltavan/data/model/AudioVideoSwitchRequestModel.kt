package app.taltavan.data.model

class AudioVideoSwitchRequestModel
