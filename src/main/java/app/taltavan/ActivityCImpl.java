/*
 * Acts as the per-activity dependency container. Each inject method fills the public fields of one
 * activity type with values taken from the singleton component's providers, or with the saved
 * state handle from the activity-retained component. The same two parent components are handed to
 * the view model, fragment and view builders this class creates, so those child components resolve
 * against the same parents as the activity. getViewModelKeys lists twelve view model class names,
 * and getHiltInternalFactoryFactory passes them, with a new ViewModelCBuilder, to the Hilt default
 * view model factory. Nothing is cached here: every call reads the providers again.
 */
package app.taltavan;

import app.taltavan.ui.SplashActivity;
import app.taltavan.ui.call.AiLangCallActivity;
import app.taltavan.ui.call.BotCallActivity;
import app.taltavan.ui.call.CallActivity;
import app.taltavan.ui.call.WebViewCallActivity;
import app.taltavan.ui.call.ZegoVideoCallActivity;
import app.taltavan.ui.chat.AgentBroadcastChatActivity;
import app.taltavan.ui.chat.ChatActivity;
import app.taltavan.ui.chat.NotificationChatActivity;
import app.taltavan.ui.chat.ParticipantActivity;
import app.taltavan.ui.chat.ParticipantAgentActivity;
import app.taltavan.ui.chat.StrangerChatListActivity;
import app.taltavan.ui.chat.StreamerBroadcastChatActivity;
import app.taltavan.ui.chat.SupportChatActivity;
import app.taltavan.ui.home.StreamerHomeActivity;
import app.taltavan.ui.home.newhome.NewStreamerHomeActivity;
import app.taltavan.ui.livestreaming.LiveStreamingActivity;
import app.taltavan.ui.livestreaming.WebViewLiveStreamActivity;
import app.taltavan.ui.login.AgentRegistrationActivity;
import app.taltavan.ui.login.LoginActivity;
import app.taltavan.ui.login.PhoneVerificationActivity;
import app.taltavan.ui.misc.SettingsActivity;
import app.taltavan.ui.misc.VideoListActivity;
import app.taltavan.ui.misc.VideoWatchActivity;
import app.taltavan.ui.payment.CheckoutActivity;
import app.taltavan.ui.payment.QRPaymentActivity;
import app.taltavan.ui.payment.ScreenshotUpiActivity;
import app.taltavan.ui.payment.UPICheckoutActivity;
import app.taltavan.ui.payment.WebCheckoutActivity;
import app.taltavan.ui.user.KycSubmitActivity;
import app.taltavan.ui.webviewchat.WebViewChatActivity;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

/**
 * All three fields are final and set once in the constructor, so this component's parents never
 * change for the life of the object.
 */
public final class ActivityCImpl extends ActivityCBase {

  /**
   * Source of the API service, DAOs, local database and event bus that the inject methods assign,
   * each through a separate get() call.
   */
  public final SingletonCImpl singletonComponent;

  /**
   * Always this; handed to the fragment and view builders as their activity component argument.
   */
  public final ActivityCImpl self;

  /**
   * Every inject method that needs a saved state handle passes this to the static
   * ActivityRetainedCImpl.savedStateHandle helper, and each child builder receives it too.
   */
  public final ActivityRetainedCImpl activityRetainedComponent;

  public ActivityCImpl(SingletonCImpl singletonComponent,
      ActivityRetainedCImpl activityRetainedComponentParam) {
    this.self = this;
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponentParam;
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Builds a new factory on each call, from a fresh key map and a new ViewModelCBuilder over the
    // same two parents. FragmentCImpl forwards its own call here, so fragments get exactly this
    // result.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonComponent, activityRetainedComponent));
  }

  @Override
  public Map getViewModelKeys() {
    // The size hint 12 matches the twelve put calls below. buildOrThrow throws
    // IllegalArgumentException on a repeated key, so each view model name may appear only once.
    // The names follow the same order as the case ids 0 to 11 in SwitchingProvider.
    ImmutableMap.Builder<String, Boolean> keys = ImmutableMap.builderWithExpectedSize(12);
    // Every key maps to the same Boolean.TRUE value.
    Boolean value = Boolean.TRUE;
    keys.put("app.taltavan.ui.home.AccountViewModel", value);
    keys.put("app.taltavan.ui.call.AiLangCallViewModel", value);
    keys.put("app.taltavan.ui.call.CallViewModel", value);
    keys.put("app.taltavan.ui.chat.GroupViewModel", value);
    keys.put("app.taltavan.ui.home.HomeViewModel", value);
    keys.put("app.taltavan.ui.user.KycUpdateViewModel", value);
    keys.put("app.taltavan.ui.livestreaming.LiveStreamViewModel", value);
    keys.put("app.taltavan.ui.livestreaming.SuperPKViewModel", value);
    keys.put("app.taltavan.ui.user.games.TicketsViewModel", value);
    keys.put("app.taltavan.ui.home.UserLeaderBoardViewModel", value);
    keys.put("app.taltavan.ui.user.UserViewModel", value);
    keys.put("app.taltavan.ui.webviewchat.WebViewChatViewModel", value);
    // LazyClassKeyMap.of wraps the string-keyed map so lookups can be made by class. A name that
    // differs from the view model's fully qualified class name will not be found.
    return LazyClassKeyMap.of(keys.buildOrThrow());
  }

  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    // Takes the same arguments as the builder in getHiltInternalFactoryFactory, but is a separate
    // instance on each call.
    return new ViewModelCBuilder(singletonComponent, activityRetainedComponent);}

  @Override
  public void injectChatActivity(ChatActivity chatActivity) {
    // ChatActivity, SupportChatActivity and NotificationChatActivity each receive these same four
    // dependencies in the same order.
    chatActivity.apiService = singletonComponent.apiServiceProvider.get();
    chatActivity.notificationDao = singletonComponent.provideNotificationDaoProvider.get();
    chatActivity.chatDao = singletonComponent.provideChatDaoProvider.get();
    chatActivity.eventBus = singletonComponent.provideEventBusProvider.get();
  }

  @Override
  public void injectParticipantAgentActivity(ParticipantAgentActivity participantAgentActivity) {
    // ParticipantAgentActivity, ParticipantActivity and several activities below receive only
    // apiService.
    participantAgentActivity.apiService = singletonComponent.apiServiceProvider.get();
  }

  @Override
  public void injectLoginActivity(LoginActivity loginActivity) {
    // Assignments run top to bottom, so if a provider throws, the fields after it stay unset.
    loginActivity.apiService = singletonComponent.apiServiceProvider.get();
    loginActivity.localDb = singletonComponent.provideLocalDbProvider.get();
    // Resolved from the provider but not kept by the activity.
    singletonComponent.provideEventBusProvider.get();
  }

  @Override
  public void injectSettingsActivity(SettingsActivity settingsActivity) {
    // Only localDb is assigned; this activity gets no API service.
    settingsActivity.localDb = singletonComponent.provideLocalDbProvider.get();
  }

  @Override
  public void injectStreamerBroadcastChatActivity(
      StreamerBroadcastChatActivity streamerBroadcastChatActivity) {
    // The two broadcast chat activities get apiService, chatDao and eventBus but no
    // notificationDao, unlike ChatActivity.
    streamerBroadcastChatActivity.apiService = singletonComponent.apiServiceProvider.get();
    streamerBroadcastChatActivity.chatDao = singletonComponent.provideChatDaoProvider.get();
    streamerBroadcastChatActivity.eventBus = singletonComponent.provideEventBusProvider.get();
  }

  @Override
  public void injectAgentRegistrationActivity(AgentRegistrationActivity agentRegistrationActivity) {
    agentRegistrationActivity.apiService = singletonComponent.apiServiceProvider.get();
    agentRegistrationActivity.localDb = singletonComponent.provideLocalDbProvider.get();
  }

  @Override
  public void injectAiLangCallActivity(AiLangCallActivity aiLangCallActivity) {
    // Resolved but not kept by the activity.
    ActivityRetainedCImpl.savedStateHandle(activityRetainedComponent);
  }

  @Override
  public void injectSplashActivity(SplashActivity splashActivity) {
    splashActivity.apiService = singletonComponent.apiServiceProvider.get();
    splashActivity.localDb = singletonComponent.provideLocalDbProvider.get();
  }

  @Override
  public void injectCallActivity(CallActivity callActivity) {
    // The handle is read again through the static helper with this component's retained parent, so
    // every activity sharing that parent is served from the same source.
    callActivity.savedStateHandle = ActivityRetainedCImpl.savedStateHandle(activityRetainedComponent);
  }

  @Override
  public void injectBotCallActivity(BotCallActivity botCallActivity) {
    botCallActivity.savedStateHandle = ActivityRetainedCImpl.savedStateHandle(activityRetainedComponent);
  }

  @Override
  public void injectZegoVideoCallActivity(ZegoVideoCallActivity zegoVideoCallActivity) {
    // ZegoVideoCallActivity and WebViewCallActivity take both the event bus and the saved state
    // handle; CallActivity and BotCallActivity take only the handle.
    zegoVideoCallActivity.eventBus = singletonComponent.provideEventBusProvider.get();
    zegoVideoCallActivity.savedStateHandle = ActivityRetainedCImpl.savedStateHandle(activityRetainedComponent);
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    // Passes self so that FragmentCImpl can hand its view model factory requests back to this
    // activity component.
    return new FragmentCBuilder(singletonComponent, activityRetainedComponent, self);
  }

  @Override
  public ViewComponentBuilder viewComponentBuilder() {
    // Creates a new ViewCBuilder on each call, given the same three components as the fragment
    // builder.
    return new ViewCBuilder(singletonComponent, activityRetainedComponent, self);
  }

  @Override
  public void injectKycSubmitActivity(KycSubmitActivity kycSubmitActivity) {
    kycSubmitActivity.apiService = singletonComponent.apiServiceProvider.get();
  }

  @Override
  public void injectVideoListActivity(VideoListActivity videoListActivity) {
    videoListActivity.apiService = singletonComponent.apiServiceProvider.get();
  }

  @Override
  public void injectNewStreamerHomeActivity(NewStreamerHomeActivity newStreamerHomeActivity) {
    newStreamerHomeActivity.apiService = singletonComponent.apiServiceProvider.get();
  }

  @Override
  public void injectSupportChatActivity(SupportChatActivity supportChatActivity) {
    supportChatActivity.apiService = singletonComponent.apiServiceProvider.get();
    supportChatActivity.notificationDao = singletonComponent.provideNotificationDaoProvider.get();
    supportChatActivity.chatDao = singletonComponent.provideChatDaoProvider.get();
    supportChatActivity.eventBus = singletonComponent.provideEventBusProvider.get();
  }

  @Override
  public void injectScreenshotUpiActivity(ScreenshotUpiActivity screenshotUpiActivity) {
    screenshotUpiActivity.apiService = singletonComponent.apiServiceProvider.get();
  }

  @Override
  public void injectLiveStreamingActivity(LiveStreamingActivity liveStreamingActivity) {
    // LiveStreamingActivity is given only the event bus.
    liveStreamingActivity.eventBus = singletonComponent.provideEventBusProvider.get();
  }

  @Override
  public void injectWebCheckoutActivity(WebCheckoutActivity webCheckoutActivity) {
    webCheckoutActivity.apiService = singletonComponent.apiServiceProvider.get();
    // Resolved but not kept by the activity.
    ActivityRetainedCImpl.savedStateHandle(activityRetainedComponent);
  }

  @Override
  public void injectPhoneVerificationActivity(
      PhoneVerificationActivity phoneVerificationActivity) {
    phoneVerificationActivity.eventBus = singletonComponent.provideEventBusProvider.get();
  }

  @Override
  public void injectNotificationChatActivity(NotificationChatActivity notificationChatActivity) {
    notificationChatActivity.apiService = singletonComponent.apiServiceProvider.get();
    notificationChatActivity.notificationDao = singletonComponent.provideNotificationDaoProvider.get();
    notificationChatActivity.chatDao = singletonComponent.provideChatDaoProvider.get();
    notificationChatActivity.eventBus = singletonComponent.provideEventBusProvider.get();
  }

  @Override
  public void injectCheckoutActivity(CheckoutActivity checkoutActivity) {
    // CheckoutActivity, UPICheckoutActivity and QRPaymentActivity each receive a saved state
    // handle and apiService; WebCheckoutActivity keeps only apiService.
    checkoutActivity.savedStateHandle = ActivityRetainedCImpl.savedStateHandle(activityRetainedComponent);
    checkoutActivity.apiService = singletonComponent.apiServiceProvider.get();
  }

  @Override
  public void injectParticipantActivity(ParticipantActivity participantActivity) {
    participantActivity.apiService = singletonComponent.apiServiceProvider.get();
  }

  @Override
  public void injectAgentBroadcastChatActivity(
      AgentBroadcastChatActivity agentBroadcastChatActivity) {
    agentBroadcastChatActivity.apiService = singletonComponent.apiServiceProvider.get();
    agentBroadcastChatActivity.chatDao = singletonComponent.provideChatDaoProvider.get();
    agentBroadcastChatActivity.eventBus = singletonComponent.provideEventBusProvider.get();
  }

  @Override
  public void injectWebViewLiveStreamActivity(
      WebViewLiveStreamActivity webViewLiveStreamActivity) {
    // Both dependencies are resolved but not kept by the activity.
    ActivityRetainedCImpl.savedStateHandle(activityRetainedComponent);
    singletonComponent.provideEventBusProvider.get();
  }

  @Override
  public void injectUpiCheckoutActivity(UPICheckoutActivity upiCheckoutActivity) {
    upiCheckoutActivity.savedStateHandle = ActivityRetainedCImpl.savedStateHandle(activityRetainedComponent);
    upiCheckoutActivity.apiService = singletonComponent.apiServiceProvider.get();
  }

  @Override
  public void injectStrangerChatListActivity(StrangerChatListActivity strangerChatListActivity) {
    strangerChatListActivity.apiService = singletonComponent.apiServiceProvider.get();
    // The only activity here given groupDao, alongside apiService and notificationDao.
    strangerChatListActivity.groupDao = singletonComponent.provideGroupDaoProvider.get();
    strangerChatListActivity.notificationDao = singletonComponent.provideNotificationDaoProvider.get();
  }

  @Override
  public void injectWebViewChatActivity(WebViewChatActivity webViewChatActivity) {
    // Receives chatDao, notificationDao and eventBus but no apiService, unlike ChatActivity.
    webViewChatActivity.chatDao = singletonComponent.provideChatDaoProvider.get();
    webViewChatActivity.notificationDao = singletonComponent.provideNotificationDaoProvider.get();
    webViewChatActivity.eventBus = singletonComponent.provideEventBusProvider.get();
  }

  @Override
  public void injectQrPaymentActivity(QRPaymentActivity qrPaymentActivity) {
    qrPaymentActivity.apiService = singletonComponent.apiServiceProvider.get();
    qrPaymentActivity.savedStateHandle = ActivityRetainedCImpl.savedStateHandle(activityRetainedComponent);
  }

  @Override
  public void injectStreamerHomeActivity(StreamerHomeActivity streamerHomeActivity) {
    streamerHomeActivity.apiService = singletonComponent.apiServiceProvider.get();
    streamerHomeActivity.savedStateHandle = ActivityRetainedCImpl.savedStateHandle(activityRetainedComponent);
  }

  @Override
  public void injectWebViewCallActivity(WebViewCallActivity webViewCallActivity) {
    webViewCallActivity.savedStateHandle = ActivityRetainedCImpl.savedStateHandle(activityRetainedComponent);
    webViewCallActivity.eventBus = singletonComponent.provideEventBusProvider.get();
  }

  @Override
  public void injectVideoWatchActivity(VideoWatchActivity videoWatchActivity) {
    videoWatchActivity.apiService = singletonComponent.apiServiceProvider.get();
  }
}
