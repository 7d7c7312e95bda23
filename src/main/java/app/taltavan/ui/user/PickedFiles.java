package app.taltavan.ui.user;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** The system's file picker: what to ask it for, and the picked files as paths in the app's cache. */
public final class PickedFiles {
  private PickedFiles() {
  }

  /** Asks for files of the MIME type (such as image/*), several when multiple. */
  public static Intent pick(String type, boolean multiple) {
    return new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE)
        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
  }

  /** The picker's answer as files in the cache, which the uploads read; none when nothing was picked. */
  public static ArrayList<String> paths(Context context, Intent data) {
    ArrayList<Uri> uris = new ArrayList<>();
    ClipData clips = data == null ? null : data.getClipData();
    if (clips != null) {
      for (int i = 0; i < clips.getItemCount(); i++) {
        uris.add(clips.getItemAt(i).getUri());
      }
    } else if (data != null && data.getData() != null) {
      uris.add(data.getData());
    }
    ArrayList<String> paths = new ArrayList<>();
    for (Uri uri : uris) {
      String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
      File file = new File(context.getCacheDir(), paths.size() + "-" + name);
      try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
          out.write(buffer, 0, n);
        }
        paths.add(file.getPath());
      } catch (IOException | RuntimeException e) {
        // A file that can't be read is left out.
      }
    }
    return paths;
  }
}
