/*
 * What joinLiveStream and getLiveStream return, and the rows of getLiveStreamList; both fields
 * fall back to their defaults when absent.
 */
package app.taltavan.data.model

class LiveStreamModel(
    var id: Long = 0,
    var title: String? = null,
)
