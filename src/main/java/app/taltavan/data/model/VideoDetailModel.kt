package app.taltavan.data.model

class VideoDetailModel
