package app.taltavan.ui.onboarding.fragments;

/**
 * NickNameAvatarFragment's injector. The fragment has no injected fields, so it has no method;
 * the fragment component implements it.
 */
public interface NickNameAvatarFragment_GeneratedInjector {
}
