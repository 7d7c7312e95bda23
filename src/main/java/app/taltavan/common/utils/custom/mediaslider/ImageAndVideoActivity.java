/*
 * onCreate wires the activity to UserViewModel's uiState and starts the media load. Every state
 * then passes through handleState, which branches on its type and ignores any other type. A
 * MediaListSuccess fills the URL text and the Glide image and then asks for the pending pictures,
 * so this activity requests those only after the media succeed. A ListLoadedState rebuilds the
 * withdraw buttons, and an ErrorState shows its message.
 */
package app.taltavan.common.utils.custom.mediaslider;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import app.taltavan.ui.user.RowsKt;

import java.util.List;
import java.util.Map;

import adapter.ClickDispatcher;
import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.data.model.PendingPicStatusResponse;
import app.taltavan.ui.user.UserViewModel;
import app.viewmodel.jobs.ErrorState;
import app.viewmodel.jobs.ListLoadedState;
import app.viewmodel.jobs.MediaListSuccess;
import in.fono.R;

/**
 * The profile's photos and videos, from the one at the "position" extra; a pending picture's
 * request can be withdrawn, which returns its id to the caller as "deleteRequestId". The media load
 * as it opens, then the pictures waiting for review.
 */
public class ImageAndVideoActivity extends HiltActivity {
  private UserViewModel viewModel;

  @Override
  protected void injectMembers(ActivityCBase component) {
    // Nothing is injected; the Hilt glue gives the view model factory.
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_image_and_video);
    viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    // With the activity as owner, states arrive only while it is started, and the observer goes
    // away on destroy. It is attached before the load below is asked for.
    FlowLiveDataConversions.asLiveData(viewModel.uiState).observe(this, this::handleState);
    String me = viewModel.getUserId();
    // The id must be empty, which is sent as 0, or decimal digits, because Long.parseLong throws
    // on anything else.
    viewModel.getMediaList(me.isEmpty() ? 0 : Long.parseLong(me), 0, 1);
  }

  private void handleState(Object state) {
    if (state instanceof MediaListSuccess) {
      List<?> media = ((MediaListSuccess) state).getList();
      int position = getIntent().getIntExtra("position", 0);
      // A position outside the list skips the display but still moves on to the pending pictures;
      // for example, 5 in a list of 3.
      if (position < media.size()) {
        // Each item must be a Map. A missing url key shows the text "null", because String.valueOf
        // turns null into it.
        String url = String.valueOf(((Map<?, ?>) media.get(position)).get("url"));
        ((TextView) findViewById(R.id.media_url)).setText(url);
        Glide.with(this).load(url).into((ImageView) findViewById(R.id.media_image));
      }
      viewModel.getPendingProfilePics();
    } else if (state instanceof ListLoadedState) {
      LinearLayout pending = findViewById(R.id.pending_pics);
      // Cleared first, so a repeated list replaces the buttons instead of adding to them.
      pending.removeAllViews();
      for (PendingPicStatusResponse pic : RowsKt.itemsAs(((ListLoadedState) state).getList(), PendingPicStatusResponse.class)) {
        Button withdraw = new Button(this);
        withdraw.setText(getString(R.string.media_withdraw_request, pic.getImageUrl()));
        withdraw.setOnClickListener(new ClickDispatcher(27, pic, this));
        pending.addView(withdraw);
      }
    } else if (state instanceof ErrorState) {
      Toast.makeText(this, ((ErrorState) state).getMessage(), Toast.LENGTH_SHORT).show();
    }
  }
}
