package app.taltavan.common.utils.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The call screen's text box. */
public class BackPressEditText extends AppCompatEditText {
    public BackPressEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Who listens to the text box. */
    public interface EditTextListener {
    }
}
