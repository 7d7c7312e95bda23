package app.taltavan;

import alerts.NotificationFragment;

import app.taltavan.data.model.KickBanMuteBottomSheet;
import app.taltavan.ui.bottomsheet.LiveStreamGiftReceiveBottom;
import app.taltavan.ui.bottomsheet.PkBattleTopGiftersBottomSheet;
import app.taltavan.ui.bottomsheet.TicketMediaSelectionSheet;
import app.taltavan.ui.dialog.ChatDetailsOverlayBottomSheet;
import app.taltavan.ui.livestreaming.bottomsheet.CohostRequestBottomSheet;
import app.taltavan.ui.livestreaming.bottomsheet.LiveStreamAudienceSheet;
import app.taltavan.ui.livestreaming.bottomsheet.LiveStreamConfirmationSheet;
import app.taltavan.ui.livestreaming.bottomsheet.LiveStreamMessageOptionsSheet;
import app.taltavan.ui.onboarding.fragments.NickNameAvatarFragment_GeneratedInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import earning.EarningMode;

import fragment.ApiServiceField;

import groups.ClassifySuccess;
import groups.GroupApiSheet;
import groups.PkBattleErrorState;
import groups.StreamRefreshedState;

import notifications.NotificationDaoField;
import notifications.StreamerCallListContinuation;

import sheets.SheetWithViewModel;

import streamer.PopularStreamersLeaderboardFragment;
import streamer.StreamerEarningsFragment;
import streamer.StreamerListFragment;
import streamer.StreamerStatsHomeFragment;

/**
 * What the fragment component offers: the entry points that Hilt looks up, and one injection
 * method per fragment, which its glue calls on attach. NickNameAvatarFragment casts its component
 * to its injector and injects nothing.
 */
public abstract class FragmentCBase implements FragmentComponent, GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
    NickNameAvatarFragment_GeneratedInjector {

  public abstract void injectNotificationFragment(NotificationFragment notificationFragment);

  public abstract void injectCohostRequestBottomSheet(CohostRequestBottomSheet cohostRequestBottomSheet);

  public abstract void injectLiveStreamMessageOptionsSheet(LiveStreamMessageOptionsSheet liveStreamMessageOptionsSheet);

  public abstract void injectGroupApiSheet(GroupApiSheet groupApiSheet);

  public abstract void injectApiServiceField(ApiServiceField apiServiceField);

  public abstract void injectStreamerListFragment(StreamerListFragment streamerListFragment);

  public abstract void injectPopularStreamersLeaderboardContinuation(PopularStreamersLeaderboardFragment popularStreamersLeaderboardContinuation);

  public abstract void injectStreamerEarningsFragment(StreamerEarningsFragment streamerEarningsFragment);

  public abstract void injectEarningMode(EarningMode earningMode);

  public abstract void injectStreamerCallListContinuation(StreamerCallListContinuation streamerCallListContinuation);

  public abstract void injectLiveStreamGiftReceiveBottom(LiveStreamGiftReceiveBottom liveStreamGiftReceiveBottom);

  public abstract void injectLiveStreamConfirmationSheet(LiveStreamConfirmationSheet liveStreamConfirmationSheet);

  public abstract void injectKickBanMuteBottomSheet(KickBanMuteBottomSheet kickBanMuteBottomSheet);

  public abstract void injectStreamerStatsHomeFragment(StreamerStatsHomeFragment streamerStatsHomeFragment);

  public abstract void injectChatDetailsOverlayBottomSheet(ChatDetailsOverlayBottomSheet chatDetailsOverlayBottomSheet);

  public abstract void injectNotificationDaoField(NotificationDaoField notificationDaoField);

  public abstract void injectLiveStreamAudienceSheet(LiveStreamAudienceSheet liveStreamAudienceSheet);

  public abstract void injectPkBattleTopGiftersBottomSheet(PkBattleTopGiftersBottomSheet pkBattleTopGiftersBottomSheet);

  public abstract void injectTicketMediaSelectionSheet(TicketMediaSelectionSheet ticketMediaSelectionSheet);

  public abstract void injectPkBattleErrorState(PkBattleErrorState pkBattleErrorState);

  public abstract void injectClassifySuccess(ClassifySuccess classifySuccess);

  public abstract void injectSheetWithViewModel(SheetWithViewModel sheetWithViewModel);

  public abstract void injectStreamRefreshedState(StreamRefreshedState streamRefreshedState);
}
