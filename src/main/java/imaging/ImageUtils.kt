package imaging

/** Brightness (mean luma), glare (share of near-white pixels) and sharpness (Laplacian variance) of a region. */
data class FrameStats(val brightness: Int, val glare: Float, val sharpness: Double)

object ImageUtils {
    /**
     * Measures the region left..right × top..bottom (inclusive) of a row-major luma image of the
     * given width, counting each luma into histogram.
     */
    fun computeFrameStats(width: Int, left: Int, top: Int, right: Int, bottom: Int, gray: IntArray, histogram: IntArray): FrameStats {
        var sum = 0L
        var n = 0
        var lap = 0.0
        var lap2 = 0.0
        var m = 0
        for (y in top..bottom) for (x in left..right) {
            val v = gray[y * width + x]
            histogram[v]++
            sum += v
            n++
            if (x in left + 1 until right && y in top + 1 until bottom) {
                val l = (gray[y * width + x - 1] + gray[y * width + x + 1] + gray[(y - 1) * width + x] + gray[(y + 1) * width + x] - 4 * v).toDouble()
                lap += l
                lap2 += l * l
                m++
            }
        }
        val glare = (250..255).sumOf { histogram[it] }.toFloat() / n.coerceAtLeast(1)
        val mean = if (m > 0) lap / m else 0.0
        val sharpness = if (m > 0) lap2 / m - mean * mean else 0.0
        return FrameStats((sum / n.coerceAtLeast(1)).toInt(), glare, sharpness)
    }
}
