/*
 * Has no logic of its own: its one override hands the activity to injectBotCallActivity, and
 * savedStateHandle is public so other code can assign it.
 */
package app.taltavan.ui.call;

import androidx.lifecycle.SavedStateHandle;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;

public class BotCallActivity extends HiltActivity {
  public SavedStateHandle savedStateHandle;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectBotCallActivity(this);
  }
}
