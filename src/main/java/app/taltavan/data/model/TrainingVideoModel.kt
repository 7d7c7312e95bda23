package app.taltavan.data.model

/** A training video: the day it is for and where it plays, with its id. */
class TrainingVideoModel(var day: Long = 0, var url: String? = null, var id: Long = 0)
