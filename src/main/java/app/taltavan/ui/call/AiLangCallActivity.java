/*
 * Connects the AI language call screen to AiLangCallViewModel: intent extras feed its request
 * methods, and each CallUiState value on its uiState is rendered. The view model is fetched first
 * because the listener, collector and ping all use it.
 */
package app.taltavan.ui.call;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;

import callbacks.AiLangRequestDone;
import callbacks.CallErrorState;

import in.fono.R;

import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The AI language call: pings the call of the intent's user on open; Verify picks the AI
 * verification of the intent's session. A request that succeeded shows by name, a failure as a toast.
 */
public class AiLangCallActivity extends HiltActivity {
  public AiLangCallViewModel viewModel;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectAiLangCallActivity(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ai_lang_call);
    viewModel = new ViewModelProvider(this).get(AiLangCallViewModel.class);
    // A missing extra yields 0, which is still passed to both requests.
    long userId = getIntent().getLongExtra("userId", 0L);
    // The session id is read at each click; a missing one becomes an empty string.
    findViewById(R.id.ai_verify).setOnClickListener(v -> viewModel.pickAiVerification(Objects.toString(getIntent().getStringExtra("sessionId"), ""), userId));
    // The collection never completes, so it runs until the activity's lifecycle scope is
    // cancelled; the initial null state shows nothing.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
        (scope, continuation) -> viewModel.uiState.collect((state, next) -> {
          if (state instanceof AiLangRequestDone) {
            ((TextView) findViewById(R.id.ai_call_state)).setText(((AiLangRequestDone) state).getMessage());
          } else if (state instanceof CallErrorState) {
            Toast.makeText(this, ((CallErrorState) state).getMessage(), Toast.LENGTH_SHORT).show();
          }
          return Unit.INSTANCE;
        }, continuation));
    viewModel.pingAiLangCall(userId);
  }
}
