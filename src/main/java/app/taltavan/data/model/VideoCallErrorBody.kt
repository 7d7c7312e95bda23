package app.taltavan.data.model

class VideoCallErrorBody
