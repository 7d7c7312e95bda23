package app.taltavan.ui.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/** The KYC screen's upload progress: hide() hides it, showProgress(percent) shows the percent, reset() sets it back to 0. */
public class UploadProgressBar extends ProgressBar {
  public UploadProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs, android.R.attr.progressBarStyleHorizontal);
  }

  public void hide() {
    setVisibility(View.GONE);
  }

  public void showProgress(float percent) {
    setVisibility(View.VISIBLE);
    setProgress((int) percent);
  }

  public void reset() {
    setProgress(0);
  }
}
