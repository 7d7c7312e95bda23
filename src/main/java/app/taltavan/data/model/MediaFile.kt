/*
 * A data class, so equals, hashCode and toString use both id and url.
 */
package app.taltavan.data.model

data class MediaFile(var id: Long = 0, var url: String? = null)
