package app.taltavan.ui.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/** The KYC screen's upload progress: b() hides it, l(percent) shows the percent, n() sets it back to 0. */
public class UploadProgressBar extends ProgressBar {
  public UploadProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs, android.R.attr.progressBarStyleHorizontal);
  }

  public void b() {
    setVisibility(View.GONE);
  }

  public void l(float percent) {
    setVisibility(View.VISIBLE);
    setProgress((int) percent);
  }

  public void n() {
    setProgress(0);
  }
}
