/*
 * Gathers the twenty-six views of an ID validation screen, besides its root, into public final
 * fields so a fragment reaches them by type without id lookups. The constructor copies every
 * argument into the field of the same name without checks, and no field can be reassigned, so a
 * layout inflated again needs a new binding. Six fields (hintTv, overlay, previewView,
 * capturedImage, removeBtn, tipsGrid) carry the same names and types as in the selfie binding, but
 * the two classes share no type beyond ViewBinding, so code must address each separately.
 */
package r3;

import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.taltavan.ui.onboarding.photovalidation.CameraOverlayView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** The binding of fragment_id_validation, built by the fragment that inflates it. */
public final class IdValidationBinding implements ViewBinding {
    /**
     * Private, reached only through getRoot as ViewBinding requires.
     */
    private final ConstraintLayout rootView;
    public final TextView acceptedDocs;
    public final MaterialCardView capturedCard;
    public final ImageView capturedImage;
    public final TextView detailsHint;
    public final TextView dobLabel;
    public final TextView dobTip;
    public final TextView extractedDob;
    public final TextView extractedGender;
    public final TextView extractedName;
    public final ImageView extractedPhoto;
    public final TextView genderLabel;
    public final TextView hintTv;
    public final ConstraintLayout idDetails;
    public final MaterialCardView introCard;
    public final TextView nameLabel;
    public final MaterialButton nextBtn;
    public final CameraOverlayView overlay;
    public final MaterialCardView previewCard;
    public final PreviewView previewView;
    public final TextView privacyNote;
    public final MaterialButton removeBtn;
    public final LinearLayout reviewButtons;
    public final TextView reviewSubtitle;
    public final TextView subtitle;
    public final GridLayout tipsGrid;
    public final TextView titleTv;

    /**
     * Twenty-seven positional parameters, fourteen of them TextView, three MaterialCardView and
     * two each ImageView and MaterialButton; the compiler cannot catch two same-typed arguments
     * swapped, so the call site's order must follow this list exactly.
     */
    public IdValidationBinding(ConstraintLayout rootView, TextView acceptedDocs, MaterialCardView capturedCard, ImageView capturedImage, TextView detailsHint, TextView dobLabel, TextView dobTip, TextView extractedDob, TextView extractedGender, TextView extractedName, ImageView extractedPhoto, TextView genderLabel, TextView hintTv, ConstraintLayout idDetails, MaterialCardView introCard, TextView nameLabel, MaterialButton nextBtn, CameraOverlayView overlay, MaterialCardView previewCard, PreviewView previewView, TextView privacyNote, MaterialButton removeBtn, LinearLayout reviewButtons, TextView reviewSubtitle, TextView subtitle, GridLayout tipsGrid, TextView titleTv) {
        this.rootView = rootView;
        this.acceptedDocs = acceptedDocs;
        this.capturedCard = capturedCard;
        this.capturedImage = capturedImage;
        this.detailsHint = detailsHint;
        this.dobLabel = dobLabel;
        this.dobTip = dobTip;
        this.extractedDob = extractedDob;
        this.extractedGender = extractedGender;
        this.extractedName = extractedName;
        this.extractedPhoto = extractedPhoto;
        this.genderLabel = genderLabel;
        this.hintTv = hintTv;
        this.idDetails = idDetails;
        this.introCard = introCard;
        this.nameLabel = nameLabel;
        this.nextBtn = nextBtn;
        this.overlay = overlay;
        this.previewCard = previewCard;
        this.previewView = previewView;
        this.privacyNote = privacyNote;
        this.removeBtn = removeBtn;
        this.reviewButtons = reviewButtons;
        this.reviewSubtitle = reviewSubtitle;
        this.subtitle = subtitle;
        this.tipsGrid = tipsGrid;
        this.titleTv = titleTv;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returned as ConstraintLayout, narrower than ViewBinding's View, so layout-specific calls
        // need no cast.
        return rootView;
    }
}
