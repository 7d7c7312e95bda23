package app.taltavan.data.model

/** One step of a file upload: the percent sent and, once stored, the file's URL. */
class UploadSuccess(var progress: Double = 0.0, var url: String? = null)
