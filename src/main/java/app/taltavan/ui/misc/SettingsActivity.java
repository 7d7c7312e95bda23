/*
 * The only code passes this activity to the component's inject method, which can set the public
 * localDb.
 */
package app.taltavan.ui.misc;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.db.LocalDB;

public class SettingsActivity extends HiltActivity {
  public LocalDB localDb;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectSettingsActivity(this);
  }
}
