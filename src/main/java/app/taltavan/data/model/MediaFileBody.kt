package app.taltavan.data.model

class MediaFileBody
