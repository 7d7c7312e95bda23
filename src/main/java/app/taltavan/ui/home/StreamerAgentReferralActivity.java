package app.taltavan.ui.home;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.ui.user.UserViewModel;
import home.LifecycleCollectJobKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import sheets.StreamerListDialog;

/** The streamer's agent referrals; shows the user states' failures while created. */
public class StreamerAgentReferralActivity extends HiltActivity {
  public final Lazy<ViewModel> userViewModelLazy =
      LazyKt.lazy(() -> new ViewModelProvider(this).get(UserViewModel.class));

  @Override
  protected void injectMembers(ActivityCBase component) {
    // Nothing is injected; the Hilt glue gives the view model factory.
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> LifecycleCollectJobKt.LifecycleCollectJob(this, continuation));
    // The referred streamers to chat with, in their sheet.
    Button chat = new Button(this);
    chat.setText(in.fono.R.string.chat_with_streamers);
    chat.setOnClickListener(v -> new StreamerListDialog().show(getSupportFragmentManager(), null));
    addContentView(chat, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }
}
