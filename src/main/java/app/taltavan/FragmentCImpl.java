/*
 * Fills the dependency fields of fragments and bottom sheets hosted by an activity. The API
 * service, DAOs and event bus come from the singleton component, and saved state handles come from
 * the activity-retained component. View model factories are not built here:
 * getHiltInternalFactoryFactory forwards to the owning ActivityCImpl, so a fragment's view model
 * keys and builder are the activity's. The three parents are fixed in the constructor, and every
 * inject method reads its providers again on each call.
 */
package app.taltavan;

import alerts.NotificationFragment;

import app.taltavan.data.model.KickBanMuteBottomSheet;
import app.taltavan.data.model.KickBanMuteBottomSheet_MembersInjector;
import app.taltavan.ui.bottomsheet.LiveStreamGiftReceiveBottom;
import app.taltavan.ui.bottomsheet.PkBattleTopGiftersBottomSheet;
import app.taltavan.ui.bottomsheet.TicketMediaSelectionSheet;
import app.taltavan.ui.dialog.ChatDetailsOverlayBottomSheet;
import app.taltavan.ui.livestreaming.bottomsheet.CohostRequestBottomSheet;
import app.taltavan.ui.livestreaming.bottomsheet.LiveStreamAudienceSheet;
import app.taltavan.ui.livestreaming.bottomsheet.LiveStreamConfirmationSheet;
import app.taltavan.ui.livestreaming.bottomsheet.LiveStreamMessageOptionsSheet;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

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
 * Holds only final references to its three parents, and none of them change after construction.
 */
public final class FragmentCImpl extends FragmentCBase {

  public final SingletonCImpl singletonComponent;

  public final ActivityRetainedCImpl activityRetainedComponent;

  /**
   * Used in this class only to forward view model factory requests to the owning activity
   * component.
   */
  public final ActivityCImpl activityCImpl;

  public FragmentCImpl(SingletonCImpl singletonComponent,
      ActivityRetainedCImpl activityRetainedComponentParam, ActivityCImpl activityCImplParam) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponentParam;
    this.activityCImpl = activityCImplParam;
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Because of this forwarding, a fragment gets the same twelve view model keys as its activity,
    // and a builder over the same singleton and retained components.
    return activityCImpl.getHiltInternalFactoryFactory();
  }

  @Override
  public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
    // The builder is created with no arguments, so no component reference from here is passed to
    // it.
    return new ViewWithFragmentCBuilder();
  }

  @Override
  public void injectNotificationFragment(NotificationFragment notificationFragment) {
    // Three members here receive only notificationDao: this one, StreamerCallListContinuation and
    // NotificationDaoField.
    notificationFragment.notificationDao = singletonComponent.provideNotificationDaoProvider.get();
  }

  @Override
  public void injectCohostRequestBottomSheet(CohostRequestBottomSheet cohostRequestBottomSheet) {
    cohostRequestBottomSheet.apiService = singletonComponent.apiServiceProvider.get();
  }

  @Override
  public void injectLiveStreamMessageOptionsSheet(
      LiveStreamMessageOptionsSheet liveStreamMessageOptionsSheet) {
    liveStreamMessageOptionsSheet.apiService = singletonComponent.apiServiceProvider.get();
  }

  @Override
  public void injectGroupApiSheet(GroupApiSheet groupApiSheet) {
    // GroupApiSheet and ClassifySuccess receive apiService, groupDao and notificationDao, the same
    // trio given to StrangerChatListActivity.
    groupApiSheet.apiService = singletonComponent.apiServiceProvider.get();
    groupApiSheet.groupDao = singletonComponent.provideGroupDaoProvider.get();
    groupApiSheet.notificationDao = singletonComponent.provideNotificationDaoProvider.get();
  }

  @Override
  public void injectApiServiceField(ApiServiceField apiServiceField) {
    apiServiceField.apiService = singletonComponent.apiServiceProvider.get();
  }

  @Override
  public void injectStreamerListFragment(StreamerListFragment streamerListFragment) {
    // Like most members in this class, this fragment receives only apiService, through one get()
    // call.
    streamerListFragment.apiService = singletonComponent.apiServiceProvider.get();
  }

  @Override
  public void injectPopularStreamersLeaderboardContinuation(
      PopularStreamersLeaderboardFragment popularStreamersLeaderboardContinuation) {
    popularStreamersLeaderboardContinuation.apiService = singletonComponent.apiServiceProvider.get();
  }

  @Override
  public void injectStreamerEarningsFragment(StreamerEarningsFragment streamerEarningsFragment) {
    streamerEarningsFragment.apiService = singletonComponent.apiServiceProvider.get();
  }

  @Override
  public void injectEarningMode(EarningMode earningMode) {
    earningMode.apiService = singletonComponent.apiServiceProvider.get();
  }

  @Override
  public void injectStreamerCallListContinuation(
      StreamerCallListContinuation streamerCallListContinuation) {
    streamerCallListContinuation.notificationDao = singletonComponent.provideNotificationDaoProvider.get();
  }

  @Override
  public void injectLiveStreamGiftReceiveBottom(
      LiveStreamGiftReceiveBottom liveStreamGiftReceiveBottom) {
    liveStreamGiftReceiveBottom.apiService = singletonComponent.apiServiceProvider.get();
  }

  @Override
  public void injectLiveStreamConfirmationSheet(
      LiveStreamConfirmationSheet liveStreamConfirmationSheet) {
    liveStreamConfirmationSheet.apiService = singletonComponent.apiServiceProvider.get();
  }

  @Override
  public void injectKickBanMuteBottomSheet(KickBanMuteBottomSheet kickBanMuteBottomSheet) {
    // Unlike the other methods, this assignment goes through
    // KickBanMuteBottomSheet_MembersInjector.injectApiService rather than a direct field write.
    // The value passed is still a single get() from apiServiceProvider.
    KickBanMuteBottomSheet_MembersInjector.injectApiService(kickBanMuteBottomSheet, singletonComponent.apiServiceProvider.get());
  }

  @Override
  public void injectStreamerStatsHomeFragment(
      StreamerStatsHomeFragment streamerStatsHomeFragment) {
    streamerStatsHomeFragment.apiService = singletonComponent.apiServiceProvider.get();
    // savedStateHandle receives the activity-retained saved state handle, the same source the activities
    // use for their savedStateHandle fields.
    streamerStatsHomeFragment.savedStateHandle = ActivityRetainedCImpl.savedStateHandle(activityRetainedComponent);
  }

  @Override
  public void injectChatDetailsOverlayBottomSheet(
      ChatDetailsOverlayBottomSheet chatDetailsOverlayBottomSheet) {
    // Receives the same four dependencies, in the same order, as ChatActivity in ActivityCImpl.
    chatDetailsOverlayBottomSheet.apiService = singletonComponent.apiServiceProvider.get();
    chatDetailsOverlayBottomSheet.notificationDao = singletonComponent.provideNotificationDaoProvider.get();
    chatDetailsOverlayBottomSheet.chatDao = singletonComponent.provideChatDaoProvider.get();
    chatDetailsOverlayBottomSheet.eventBus = singletonComponent.provideEventBusProvider.get();
  }

  @Override
  public void injectNotificationDaoField(NotificationDaoField notificationDaoField) {
    notificationDaoField.notificationDao = singletonComponent.provideNotificationDaoProvider.get();
  }

  @Override
  public void injectLiveStreamAudienceSheet(LiveStreamAudienceSheet liveStreamAudienceSheet) {
    liveStreamAudienceSheet.apiService = singletonComponent.apiServiceProvider.get();
  }

  @Override
  public void injectPkBattleTopGiftersBottomSheet(
      PkBattleTopGiftersBottomSheet pkBattleTopGiftersBottomSheet) {
    pkBattleTopGiftersBottomSheet.apiService = singletonComponent.apiServiceProvider.get();
  }

  @Override
  public void injectTicketMediaSelectionSheet(TicketMediaSelectionSheet ticketMediaSelectionSheet) {
    ticketMediaSelectionSheet.apiService = singletonComponent.apiServiceProvider.get();
  }

  @Override
  public void injectPkBattleErrorState(PkBattleErrorState pkBattleErrorState) {
    pkBattleErrorState.apiService = singletonComponent.apiServiceProvider.get();
  }

  @Override
  public void injectClassifySuccess(ClassifySuccess classifySuccess) {
    classifySuccess.apiService = singletonComponent.apiServiceProvider.get();
    classifySuccess.groupDao = singletonComponent.provideGroupDaoProvider.get();
    classifySuccess.notificationDao = singletonComponent.provideNotificationDaoProvider.get();
  }

  @Override
  public void injectSheetWithViewModel(SheetWithViewModel sheetWithViewModel) {
    // SheetWithViewModel and StreamerStatsHomeFragment are the only members here given a
    // savedStateHandle, and both also receive apiService.
    sheetWithViewModel.savedStateHandle = ActivityRetainedCImpl.savedStateHandle(activityRetainedComponent);
    sheetWithViewModel.apiService = singletonComponent.apiServiceProvider.get();
  }

  @Override
  public void injectStreamRefreshedState(StreamRefreshedState streamRefreshedState) {
    streamRefreshedState.apiService = singletonComponent.apiServiceProvider.get();
  }
}
