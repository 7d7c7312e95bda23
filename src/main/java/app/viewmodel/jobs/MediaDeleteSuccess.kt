/*
 * UI state that carries a deleted media file. equals and hashCode both combine mediaFile with
 * random, so the two stay consistent and an instance in practice matches only itself.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.MediaFile
import java.util.UUID

class MediaDeleteSuccess(val mediaFile: MediaFile) : UiState() {
    // fresh for every instance, so two deletions of the same file never compare equal
    val random: String = UUID.randomUUID().toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaDeleteSuccess) return false

        if (mediaFile != other.mediaFile) return false
        if (random != other.random) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mediaFile.hashCode()
        // Standard 31-multiplier hash over the same two fields that equals compares.
        result = 31 * result + random.hashCode()
        return result
    }

    override fun toString(): String {
        return "MediaDeleteSuccess(mediaFile=$mediaFile, random=$random)"
    }
}
