package app.taltavan.data.model;

import app.taltavan.service.ApiService;

/** Writes KickBanMuteBottomSheet's injected field, as Dagger's members injectors do. */
public final class KickBanMuteBottomSheet_MembersInjector {
  public static void injectApiService(KickBanMuteBottomSheet instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
