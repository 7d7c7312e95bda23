/*
 * A HiltFragment with public apiService, groupDao and notificationDao fields; injectMembers passes
 * this fragment to the component's injectClassifySuccess.
 */
package groups;

import app.taltavan.FragmentCBase;
import app.taltavan.HiltFragment;
import app.taltavan.db.GroupDao;
import app.taltavan.db.NotificationDao;
import app.taltavan.service.ApiService;

public class ClassifySuccess extends HiltFragment {
  public ApiService apiService;

  public GroupDao groupDao;

  public NotificationDao notificationDao;

  @Override
  protected void injectMembers(FragmentCBase component) {
    component.injectClassifySuccess(this);
  }
}
