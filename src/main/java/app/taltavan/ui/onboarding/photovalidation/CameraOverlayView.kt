package app.taltavan.ui.onboarding.photovalidation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import s4.FaceGuideShape

/**
 * The guide drawn over the camera preview: a card outline (whole or its corners only) or a face
 * oval, in white, or in the aligned colour once the subject fits it; optionally dimming the rest.
 */
class CameraOverlayView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var shape = FaceGuideShape.OVAL
        set(value) { field = value; layoutGuide(); invalidate() }
    var aligned = false
        set(value) { if (field != value) { field = value; invalidate() } }
    /** The guide, in this view's pixels. */
    val guideRect = RectF()
    private var cornersOnly = false
    private var dimsOutside = false
    private var alignedColor = Color.GREEN
    private val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 6f }
    private val dim = Paint().apply { color = 0x99000000.toInt() }

    fun setCornersOnly(value: Boolean) { cornersOnly = value; invalidate() }

    fun setDimsOutside(value: Boolean) { dimsOutside = value; invalidate() }

    fun setAlignedColor(color: Int) { alignedColor = color; invalidate() }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) = layoutGuide()

    private fun layoutGuide() {
        // A card is 85.6 × 54 mm; a face oval is taller than wide.
        val gw = width * if (shape == FaceGuideShape.RECT) 0.85f else 0.7f
        val gh = if (shape == FaceGuideShape.RECT) gw / 1.586f else gw * 1.3f
        guideRect.set((width - gw) / 2, (height - gh) / 2, (width + gw) / 2, (height + gh) / 2)
    }

    override fun onDraw(canvas: Canvas) {
        val path = Path().apply {
            if (shape == FaceGuideShape.RECT) addRect(guideRect, Path.Direction.CW) else addOval(guideRect, Path.Direction.CW)
        }
        if (dimsOutside) {
            path.fillType = Path.FillType.INVERSE_WINDING
            canvas.drawPath(path, dim)
            path.fillType = Path.FillType.WINDING
        }
        stroke.color = if (aligned) alignedColor else Color.WHITE
        if (shape == FaceGuideShape.RECT && cornersOnly) {
            val c = guideRect.width() / 8
            val r = guideRect
            for ((x, dx) in listOf(r.left to c, r.right to -c)) for ((y, dy) in listOf(r.top to c, r.bottom to -c)) {
                canvas.drawLine(x, y, x + dx, y, stroke)
                canvas.drawLine(x, y, x, y + dy, stroke)
            }
        } else canvas.drawPath(path, stroke)
    }
}
