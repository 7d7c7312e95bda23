package s4

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import imaging.ImageUtils
import kotlin.math.abs

/**
 * A card found in a frame: bounds as fractions of the frame (null when none stands out), its
 * brightness and glare, its tilt (how much narrower one end looks than the other) and distance.
 */
class CardInfo(val bounds: RectF?, val brightness: Int, val tilt: Float, val glare: Float, val distance: CardDistance)

/** Finds the card in each frame: the region that stands out from the frame's border. */
class CardAnalyzer(private val targetDistance: Double) {
    var lastCard: CardInfo? = null

    fun analyze(frame: Bitmap) {
        val step = (frame.width / 160).coerceAtLeast(1)
        val w = frame.width / step
        val h = frame.height / step
        val gray = IntArray(w * h) {
            val p = frame.getPixel(it % w * step, it / w * step)
            (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000
        }
        val border = ((0 until w).flatMap { listOf(gray[it], gray[(h - 1) * w + it]) } +
            (0 until h).flatMap { listOf(gray[it * w], gray[it * w + w - 1]) }).sorted()
        val background = border[border.size / 2]
        val inCard = { x: Int, y: Int -> abs(gray[y * w + x] - background) > 40 }
        val rows = (0 until h).filter { y -> (0 until w).count { inCard(it, y) } >= w * 0.2 }
        val cols = (0 until w).filter { x -> (0 until h).count { inCard(x, it) } >= h * 0.2 }
        if (rows.isEmpty() || cols.isEmpty()) {
            val stats = ImageUtils.computeFrameStats(w, 0, 0, w - 1, h - 1, gray, IntArray(256))
            lastCard = CardInfo(null, stats.brightness, 0f, stats.glare, CardDistance.FAR)
            return
        }
        val left = cols.first(); val right = cols.last(); val top = rows.first(); val bottom = rows.last()
        val stats = ImageUtils.computeFrameStats(w, left, top, right, bottom, gray, IntArray(256))
        // A card seen at an angle is narrower at its far end.
        val band = ((bottom - top) / 10).coerceAtLeast(1)
        fun widthAt(y0: Int) = (y0 until y0 + band).map { y -> (left..right).count { inCard(it, y) } }.average()
        val cardWidth = (right - left + 1).toFloat()
        val tilt = abs(widthAt(top) - widthAt(bottom - band + 1)).toFloat() / cardWidth
        // An ID-1 card is 85.6 mm wide; at a 60° field of view it fills 74.1 / distance (mm) of the width.
        val distance = if (74.1 / (cardWidth / w) > targetDistance) CardDistance.FAR else CardDistance.NEAR
        lastCard = CardInfo(
            RectF(left.toFloat() / w, top.toFloat() / h, (right + 1f) / w, (bottom + 1f) / h),
            stats.brightness, tilt, stats.glare, distance
        )
    }
}
