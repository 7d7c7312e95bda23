/*
 * A HiltBottomSheet with public apiService, groupDao and notificationDao fields; injectMembers
 * passes this sheet to the component's injectGroupApiSheet.
 */
package groups;

import app.taltavan.FragmentCBase;
import app.taltavan.HiltBottomSheet;
import app.taltavan.db.GroupDao;
import app.taltavan.db.NotificationDao;
import app.taltavan.service.ApiService;

public class GroupApiSheet extends HiltBottomSheet {
  public ApiService apiService;

  public GroupDao groupDao;

  public NotificationDao notificationDao;

  @Override
  protected void injectMembers(FragmentCBase component) {
    component.injectGroupApiSheet(this);
  }
}
