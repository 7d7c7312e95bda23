/*
 * An image view that shows the first picked path, parsed as a URI. The two flags and the path list
 * are only stored by their setters; nothing here reads them. Only the first path is shown, and the
 * list must hold at least one.
 */
package app.taltavan.ui.user;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

/** Shows the picked screenshot: a single picture (singlePic) of an image, not a video (mediaType). */
public class ScreenshotPicker extends AppCompatImageView {
  public boolean singlePic;
  public boolean mediaType;
  public ArrayList<String> images = new ArrayList<>();

  public ScreenshotPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setSinglePic(boolean singlePic) {
    this.singlePic = singlePic;
  }

  public void setMediaType(boolean mediaType) {
    this.mediaType = mediaType;
  }

  public void setImages(ArrayList<String> images) {
    this.images = images;
    setImageURI(Uri.parse(images.get(0)));
  }
}
