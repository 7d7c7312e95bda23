package app.taltavan.ui.call;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.SavedStateHandle;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;

import callbacks.CallActionTimer;

import databinding.TimerHolder;

public class CallActivity extends HiltActivity {
  public SavedStateHandle savedStateHandle;

  /** Set when the action dialog ran out of time. */
  public boolean timedOut;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectCallActivity(this);
  }

  /** Asks for an action on the call, for 12 seconds. */
  public CallActionTimer showActionDialog() {
    TimerHolder holder = TimerHolder.inflate(getLayoutInflater());
    AlertDialog dialog = new AlertDialog.Builder(this).setView(holder.getRoot()).show();
    CallActionTimer timer = new CallActionTimer(holder, this, dialog);
    timer.start();
    return timer;
  }
}
