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

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * What the activity component offers: the entry points that Hilt's managers and view model
 * factories look up, and one injection method per activity, which its glue calls on creation.
 */
public abstract class ActivityCBase implements ActivityComponent, GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint {

  public abstract void injectChatActivity(ChatActivity chatActivity);

  public abstract void injectParticipantAgentActivity(ParticipantAgentActivity participantAgentActivity);

  public abstract void injectLoginActivity(LoginActivity loginActivity);

  public abstract void injectSettingsActivity(SettingsActivity settingsActivity);

  public abstract void injectStreamerBroadcastChatActivity(StreamerBroadcastChatActivity streamerBroadcastChatActivity);

  public abstract void injectAgentRegistrationActivity(AgentRegistrationActivity agentRegistrationActivity);

  public abstract void injectAiLangCallActivity(AiLangCallActivity aiLangCallActivity);

  public abstract void injectSplashActivity(SplashActivity splashActivity);

  public abstract void injectCallActivity(CallActivity callActivity);

  public abstract void injectBotCallActivity(BotCallActivity botCallActivity);

  public abstract void injectZegoVideoCallActivity(ZegoVideoCallActivity zegoVideoCallActivity);

  public abstract void injectKycSubmitActivity(KycSubmitActivity kycSubmitActivity);

  public abstract void injectVideoListActivity(VideoListActivity videoListActivity);

  public abstract void injectNewStreamerHomeActivity(NewStreamerHomeActivity newStreamerHomeActivity);

  public abstract void injectSupportChatActivity(SupportChatActivity supportChatActivity);

  public abstract void injectScreenshotUpiActivity(ScreenshotUpiActivity screenshotUpiActivity);

  public abstract void injectLiveStreamingActivity(LiveStreamingActivity liveStreamingActivity);

  public abstract void injectWebCheckoutActivity(WebCheckoutActivity webCheckoutActivity);

  public abstract void injectPhoneVerificationActivity(PhoneVerificationActivity phoneVerificationActivity);

  public abstract void injectNotificationChatActivity(NotificationChatActivity notificationChatActivity);

  public abstract void injectCheckoutActivity(CheckoutActivity checkoutActivity);

  public abstract void injectParticipantActivity(ParticipantActivity participantActivity);

  public abstract void injectAgentBroadcastChatActivity(AgentBroadcastChatActivity agentBroadcastChatActivity);

  public abstract void injectWebViewLiveStreamActivity(WebViewLiveStreamActivity webViewLiveStreamActivity);

  public abstract void injectUpiCheckoutActivity(UPICheckoutActivity upiCheckoutActivity);

  public abstract void injectStrangerChatListActivity(StrangerChatListActivity strangerChatListActivity);

  public abstract void injectWebViewChatActivity(WebViewChatActivity webViewChatActivity);

  public abstract void injectQrPaymentActivity(QRPaymentActivity qrPaymentActivity);

  public abstract void injectStreamerHomeActivity(StreamerHomeActivity streamerHomeActivity);

  public abstract void injectWebViewCallActivity(WebViewCallActivity webViewCallActivity);

  public abstract void injectVideoWatchActivity(VideoWatchActivity videoWatchActivity);
}
