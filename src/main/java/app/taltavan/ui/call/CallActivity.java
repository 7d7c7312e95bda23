package app.taltavan.ui.call;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.SavedStateHandle;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;

import callbacks.CallActionTimer;

import databinding.TimerHolder;

import in.fono.R;

public class CallActivity extends HiltActivity {
  public SavedStateHandle savedStateHandle;

  /** Set when the action dialog ran out of time. */
  public boolean timedOut;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectCallActivity(this);
  }

  /** The call asks for an action as it opens; the screen tells when none came in time. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_call);
    showActionDialog();
  }

  /** Asks for an action on the call, for 12 seconds. */
  public CallActionTimer showActionDialog() {
    TimerHolder holder = TimerHolder.inflate(getLayoutInflater());
    AlertDialog dialog = new AlertDialog.Builder(this).setView(holder.getRoot()).show();
    dialog.setOnDismissListener(d -> {
      if (timedOut) {
        ((TextView) findViewById(R.id.call_status)).setText(R.string.call_timed_out);
      }
    });
    CallActionTimer timer = new CallActionTimer(holder, this, dialog);
    timer.start();
    return timer;
  }
}
