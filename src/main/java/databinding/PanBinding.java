/*
 * Binds fragment_pan_details' LinearLayout root with its PAN input, intro video button, submit
 * button and progress bar. inflate uses the parent only for layout params and leaves attaching to
 * the caller; the constructor looks each child up by id right after.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import in.fono.R;

/**
 * The binding of fragment_pan_details: the PAN field, the intro video's picker, the submit button and
 * the progress shown while it goes.
 */
public final class PanBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextInputEditText panInput;
    public final MaterialButton introVideo;
    public final MaterialButton submitButton;
    public final ProgressBar progressBar;

    private PanBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup is assigned to a typed field, so the view under each id must be of that type
        // or the constructor throws ClassCastException.
        this.panInput = rootView.findViewById(R.id.pan_input);
        this.introVideo = rootView.findViewById(R.id.intro_video);
        this.submitButton = rootView.findViewById(R.id.submit_button);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PanBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new PanBinding((LinearLayout) inflater.inflate(R.layout.fragment_pan_details, parent, false));
    }
}
