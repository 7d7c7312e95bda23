/*
 * A fragment with a public apiService field; injectMembers passes this fragment to the given
 * component's injectPkBattleErrorState.
 */
package groups;

import app.taltavan.FragmentCBase;
import app.taltavan.HiltFragment;
import app.taltavan.service.ApiService;

public class PkBattleErrorState extends HiltFragment {
  public ApiService apiService;

  @Override
  protected void injectMembers(FragmentCBase component) {
    component.injectPkBattleErrorState(this);
  }
}
