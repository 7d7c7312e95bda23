/*
 * Holds the ApiService and the Context passed to its constructor in public final fields, set once,
 * with no methods of its own.
 */
package app.taltavan.data.repository.group;

import android.content.Context;

import app.taltavan.service.ApiService;

/** The chat groups' calls, for GroupViewModel. */
public class GroupRepository {
  public final ApiService apiService;

  public final Context context;

  public GroupRepository(ApiService apiService, Context context) {
    this.apiService = apiService;
    this.context = context;
  }
}
