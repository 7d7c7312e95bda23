package outline;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.ncorti.slidetoact.SlideToActView;

import de.hdodenhof.circleimageview.CircleImageView;

import common.RoundedView;

import outline.RoundRectOutlineShape;
import outline.PathOutlineShape;

/**
 * Kind fixes how owner is cast and how its outline is built.
 */
public final class ShapeOutlineProvider extends ViewOutlineProvider {
    // selects which kind of owner the outline is taken from
    public final int kind;
    public final Object owner;

    public ShapeOutlineProvider(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.kind) {
            case 0:
                RoundRectOutlineShape delegate = (RoundRectOutlineShape) this.owner;
                // With no shapeAppearanceModel or an empty maskBounds nothing is set; edges are truncated, so 10.7 becomes 10.
                if (delegate.shapeAppearanceModel != null && !delegate.maskBounds.isEmpty()) {
                    RectF rectF = delegate.maskBounds;
                    outline.setRoundRect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom, delegate.cornerRadius);
                    return;
                }
                return;
            case 1:
                Path path = ((PathOutlineShape) this.owner).shapePath;
                if (!path.isEmpty()) {
                    outline.setPath(path);
                    return;
                }
                return;
            case 2:
                if (view != null && outline != null) {
                    SlideToActView slideToActView = (SlideToActView) this.owner;
                    int inset = slideToActView.actualAreaMargin;
                    // Inset by actualAreaMargin on both sides: areaWidth 300 and actualAreaMargin 20 span 20 to 280.
                    outline.setRoundRect(inset, 0, slideToActView.areaWidth - inset, slideToActView.areaHeight, slideToActView.borderRadius);
                    return;
                }
                return;
            case 3:
                if (view != null && outline != null) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((RoundedView) this.owner).getCornerRadius());
                    return;
                }
                return;
            case 4:
                CircleImageView circleImageView = (CircleImageView) this.owner;
                // When circular transformation is disabled the background supplies the outline.
                if (circleImageView.isDisableCircularTransformation()) {
                    ViewOutlineProvider.BACKGROUND.getOutline(view, outline);
                    return;
                }
                Rect rect = new Rect();
                // The circle's bounds: the largest square centred in the padded area. roundOut
                // grows them to whole pixels; half the width as radius turns a 100-wide square
                // into a circle of radius 50.
                int width = circleImageView.getWidth() - circleImageView.getPaddingLeft() - circleImageView.getPaddingRight();
                int height = circleImageView.getHeight() - circleImageView.getPaddingTop() - circleImageView.getPaddingBottom();
                int side = Math.min(width, height);
                float left = circleImageView.getPaddingLeft() + (width - side) / 2f;
                float top = circleImageView.getPaddingTop() + (height - side) / 2f;
                new RectF(left, top, left + side, top + side).roundOut(rect);
                outline.setRoundRect(rect, ((float) rect.width()) / 2.0f);
                return;
            default:
                Drawable drawable = ((Chip) this.owner).getChipDrawable();
                if (drawable != null) {
                    drawable.getOutline(outline);
                    return;
                } else {
                    // Without a drawable the outline is fully transparent.
                    outline.setAlpha(0.0f);
                    return;
                }
        }
    }
}
