/*
 * Binds kyc_submit: a LinearLayout root holding the bank/wallet screenshot's button, the
 * ScreenshotPicker and the UploadProgressBar. inflate uses the parent only for layout params and
 * never attaches the root; the constructor then looks each child up by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.taltavan.ui.user.ScreenshotPicker;
import app.taltavan.ui.user.UploadProgressBar;

import in.fono.R;

/** The binding of kyc_submit: the bank/wallet screenshot's picker button and picker, and the upload's progress. */
public final class KycSubmitBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View bankWalletScreenshotPickerBtn;
    public final ScreenshotPicker bankWalletScreenshotPicker;
    public final UploadProgressBar uploadProgress;

    private KycSubmitBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each findViewById result is assigned straight to a typed field, so the view under each
        // id must be of that field's type or the assignment throws ClassCastException.
        this.bankWalletScreenshotPickerBtn = rootView.findViewById(R.id.bank_wallet_screenshot_picker_btn);
        this.bankWalletScreenshotPicker = rootView.findViewById(R.id.bank_wallet_screenshot_picker);
        this.uploadProgress = rootView.findViewById(R.id.upload_progress);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static KycSubmitBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new KycSubmitBinding((LinearLayout) inflater.inflate(R.layout.kyc_submit, parent, false));
    }
}
