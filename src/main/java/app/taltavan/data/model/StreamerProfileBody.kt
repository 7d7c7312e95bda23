package app.taltavan.data.model

class StreamerProfileBody
