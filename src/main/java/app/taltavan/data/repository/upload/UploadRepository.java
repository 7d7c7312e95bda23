/*
 * Holds the ApiService and the Context passed to its constructor in public final fields; it has no
 * methods of its own.
 */
package app.taltavan.data.repository.upload;

import android.content.Context;

import app.taltavan.service.ApiService;

/** The uploads of chat media, for GroupViewModel. */
public class UploadRepository {
  public final ApiService apiService;

  public final Context context;

  public UploadRepository(ApiService apiService, Context context) {
    this.apiService = apiService;
    this.context = context;
  }
}
