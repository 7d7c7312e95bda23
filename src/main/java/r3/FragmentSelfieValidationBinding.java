/*
 * Gathers the views of a selfie validation screen into one object, so a fragment reaches the
 * camera preview, overlay, buttons, review area and video player through typed fields rather than
 * by id lookups. The constructor stores each argument unchanged in the field of the same name and
 * checks nothing, so a null passed in shows up only where that field is later used. getRoot hands
 * back the outer ConstraintLayout.
 */
package r3;

import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import app.taltavan.ui.onboarding.photovalidation.CameraOverlayView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;

/** The binding of fragment_selfie_validation, built by the fragment that inflates it. */
public final class FragmentSelfieValidationBinding implements ViewBinding {
    /**
     * Private because ViewBinding exposes the root only through getRoot; every other view is a
     * public final field.
     */
    private final ConstraintLayout rootView;
    public final ConstraintLayout cameraBox;
    public final MaterialButton cameraBtn;
    public final ImageView capturedImage;
    public final ChipGroup checks;
    public final TextView hintTv;
    public final ConstraintLayout instructionBox;
    public final TextView kycNotice;
    public final CameraOverlayView overlay;
    public final PreviewView previewView;
    public final TextView readyBadge;
    public final MaterialButton removeBtn;
    public final LinearLayout reviewBox;
    public final TextView statusTv;
    public final MaterialButton submitBtn;
    public final GridLayout tipsGrid;
    public final MaterialCardView videoCard;
    public final ProgressBar videoProgress;
    public final PlayerView videoView;

    /**
     * Arguments are positional and several share a type (three MaterialButtons, two
     * ConstraintLayouts besides the root, four TextViews), so swapping two of them still compiles
     * but binds the wrong view to a field.
     */
    public FragmentSelfieValidationBinding(ConstraintLayout rootView, ConstraintLayout cameraBox, MaterialButton cameraBtn, ImageView capturedImage, ChipGroup checks, TextView hintTv, ConstraintLayout instructionBox, TextView kycNotice, CameraOverlayView overlay, PreviewView previewView, TextView readyBadge, MaterialButton removeBtn, LinearLayout reviewBox, TextView statusTv, MaterialButton submitBtn, GridLayout tipsGrid, MaterialCardView videoCard, ProgressBar videoProgress, PlayerView videoView) {
        this.rootView = rootView;
        this.cameraBox = cameraBox;
        this.cameraBtn = cameraBtn;
        this.capturedImage = capturedImage;
        this.checks = checks;
        this.hintTv = hintTv;
        this.instructionBox = instructionBox;
        this.kycNotice = kycNotice;
        this.overlay = overlay;
        this.previewView = previewView;
        this.readyBadge = readyBadge;
        this.removeBtn = removeBtn;
        this.reviewBox = reviewBox;
        this.statusTv = statusTv;
        this.submitBtn = submitBtn;
        this.tipsGrid = tipsGrid;
        this.videoCard = videoCard;
        this.videoProgress = videoProgress;
        this.videoView = videoView;
    }

    @Override
    public ConstraintLayout getRoot() {
        // The covariant ConstraintLayout return type lets callers use the root as a layout without
        // casting.
        return rootView;
    }
}
