/*
 * Builds the account's own profile screen and keeps it in step with one UserViewModel. onCreate
 * queues six loads in openLoads and runs the first. Each time handleState receives a state,
 * whatever its type, it runs the next queued load, so each load starts only after an answer
 * arrives. handleState also picks a branch by the state's type to fill views or start a follow-up
 * load. showUpload reports uploads from the load-result LiveData. Pickers return file paths to
 * onActivityResult, which routes them by request code to a save or upload call.
 */
package app.taltavan.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import adapter.ClickDispatcher;
import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.data.model.Balance;
import app.taltavan.data.model.LanguageUpdateModel;
import app.taltavan.data.model.MediaFile;
import app.taltavan.data.model.ProfileInterests;
import app.taltavan.data.model.StreamerModel;
import app.taltavan.data.model.User;
import app.taltavan.ui.home.profileTabFragments.PhotosFragment;
import app.taltavan.util.LoadResult;
import app.taltavan.util.UiStatus;
import app.viewmodel.jobs.BalanceSuccess;
import app.viewmodel.jobs.DispatchRunnable;
import app.viewmodel.jobs.WithdrawSuccess;
import app.viewmodel.jobs.ErrorState;
import app.viewmodel.jobs.HideAgeSuccess;
import app.viewmodel.jobs.InterestListSuccess;
import app.viewmodel.jobs.LanguageListSuccess;
import app.viewmodel.jobs.ListLoadedState;
import app.viewmodel.jobs.ListResultState;
import app.viewmodel.jobs.MediaDeleteSuccess;
import app.viewmodel.jobs.MediaListSuccess;
import app.viewmodel.jobs.MyProfileCollector;
import app.viewmodel.jobs.ShowCitySuccess;
import app.viewmodel.jobs.StreamerEarningSuccess;
import app.viewmodel.jobs.StreamerSuccess;
import app.viewmodel.jobs.SuccessModelState;
import app.viewmodel.jobs.TitleState;
import app.viewmodel.jobs.UnhideSuccess;
import app.viewmodel.jobs.UpdateImagesSuccess;
import databinding.ActivityMyProfileBinding;
import in.fono.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The account's own profile: its details, wallet, earnings, languages, interests, settings, lists and
 * media, each with the control that changes it. The loads run as it opens, one after the answer of
 * the one before (the view model keeps only its last state).
 */
public class MyProfileActivity extends HiltActivity {
  /**
   * Request codes that tell onActivityResult which picker answered; each must stay distinct.
   */
  private static final int PICK_PICTURE = 1;
  private static final int PICK_PROFILE = 2;
  private static final int PICK_POST = 3;
  private static final int PICK_MEDIA = 4;

  public ActivityMyProfileBinding binding;

  private UserViewModel viewModel;

  /**
   * Loads still to run at start; handleState polls one per state received, so the queue drains in
   * insertion order.
   */
  private final ArrayDeque<Runnable> openLoads = new ArrayDeque<>();

  /** The languages shown, as the server listed them. */
  private final List<Map<?, ?>> languages = new ArrayList<>();

  /** The interests that the interests sheet offers. */
  public final ProfileInterests interests = new ProfileInterests(new ArrayList<>());

  /**
   * Added in onCreate with commitNow, so it exists before showMedia calls it.
   */
  private PhotosFragment photos;

  /** The account's id: its profile's and media's. */
  private long me;

  /** The profile's pictures and clips as it was loaded, in their order. */
  private final ArrayList<String> pictures = new ArrayList<>();

  /** Set while the switches show the loaded profile, which sends no change. */
  private boolean quiet;

  /** Set while a save of the profile waits for its answer, after which the profile is read again. */
  private boolean profileSaved;

  @Override
  protected void injectMembers(ActivityCBase component) {
    // Nothing is injected; the Hilt glue gives the view model factory.
  }

  /**
   * Returns the activity-scoped instance, so repeated calls give the same view model.
   */
  public UserViewModel obtainViewModel() {
    return new ViewModelProvider(this).get(UserViewModel.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityMyProfileBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    viewModel = obtainViewModel();
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> new MyProfileCollector(this).invoke(continuation));
    viewModel.getLoadResult().observe(this, this::showUpload);
    photos = new PhotosFragment();
    getSupportFragmentManager().beginTransaction().add(R.id.photos, photos).commitNow();

    // An empty user id gives 0; any other text must parse as a long.
    me = viewModel.getUserId().isEmpty() ? 0 : Long.parseLong(viewModel.getUserId());
    // minusDays(6) to today, inclusive, spans seven days: a query on a Wednesday starts on the
    // Thursday before.
    LocalDate today = LocalDate.now();
    // The order here is the order the loads run: profile, wallet, earnings, languages, interests,
    // then the media list.
    Collections.addAll(openLoads, () -> viewModel.loadUserProfile(me), viewModel::getWalletBalance,
        () -> viewModel.getEarnings(today.minusDays(6).toString(), today.toString()), viewModel::getLanguages,
        viewModel::getInterests, () -> viewModel.getMediaList(me, 0, 1));
    // Only the first load runs now; the rest wait for handleState.
    openLoads.poll().run();

    // number turns an empty field into 0, so an empty amount still sends a withdrawal of 0.
    click(R.id.withdraw, v -> viewModel.withdraw(number(R.id.withdraw_amount)));
    click(R.id.save_languages, v -> saveLanguages());
    // The dispatcher receives the same interests object that handleState refills in place, so it
    // always sees the latest list.
    find(R.id.interests).setOnClickListener(new ClickDispatcher(28, this, interests));
    click(R.id.save_nickname, v -> viewModel.updateNickName(text(R.id.focus_view)));
    click(R.id.save_bank, v -> viewModel.updateBankDetails(text(R.id.account_number), text(R.id.ifsc)));
    click(R.id.hidden_users, v -> viewModel.getHiddenUsers());
    click(R.id.blocked_by, v -> viewModel.fetchBlockedUsers());
    click(R.id.upload_picture, v -> startActivityForResult(PickedFiles.pick("image/*", false), PICK_PICTURE));
    // Saving the profile first asks for pictures, several allowed; the save itself happens in
    // onActivityResult even when none are picked.
    click(R.id.save_profile, v -> startActivityForResult(PickedFiles.pick("image/*", true), PICK_PROFILE));
    click(R.id.post_pictures, v -> startActivityForResult(PickedFiles.pick("image/*", true), PICK_POST));
    click(R.id.add_media, v -> startActivityForResult(PickedFiles.pick("*/*", true)
        .putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", "video/*"}), PICK_MEDIA));
    // Guarded by quiet, so only the user's own toggles reach the view model.
    this.<CompoundButton>find(R.id.hide_age).setOnCheckedChangeListener((v, on) -> {
      if (!quiet) viewModel.hideAge(on);
    });
    this.<CompoundButton>find(R.id.show_city).setOnCheckedChangeListener((v, on) -> {
      if (!quiet) viewModel.setShowCity(on);
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result other than RESULT_OK is treated as no data.
    ArrayList<String> picked = PickedFiles.paths(this, resultCode == RESULT_OK ? data : null);
    // A profile save goes ahead even with nothing picked, so this check comes before the
    // empty-list return below.
    if (requestCode == PICK_PROFILE) {
      // The profile goes with its pictures and those picked, if any, in their order.
      List<String> names = new ArrayList<>();
      for (Map<?, ?> language : checkedLanguages()) {
        names.add(String.valueOf(language.get("name")));
      }
      // pictures is sent as a copy, so a later reload that clears the field cannot change the list
      // sent. Tags are split on commas with any spaces around them: "a , b,c" gives a, b and c,
      // and an empty field gives one empty tag.
      viewModel.saveProfile(picked, new ArrayList<>(pictures), text(R.id.profile_description),
          Arrays.asList(text(R.id.profile_tags).split("\\s*,\\s*")), text(R.id.profile_category), text(R.id.profile_location),
          text(R.id.profile_phone), names, checked(R.id.profile_public), checked(R.id.profile_enabled), picked);
      // Marks the next generic StreamerSuccess as this save's answer, which makes handleState read
      // the profile again.
      profileSaved = true;
      return;
    }
    // The other pickers do nothing on a cancel or an empty selection.
    if (picked.isEmpty()) {
      return;
    }
    if (requestCode == PICK_PICTURE) {
      viewModel.uploadProfilePic(picked);
    } else if (requestCode == PICK_POST) {
      viewModel.uploadImages(new ArrayList<>(), picked, text(R.id.post_title), null, null, null, null, null, true);
    } else if (requestCode == PICK_MEDIA) {
      viewModel.uploadMedia(picked, new ArrayList<>(), new ArrayList<>(), "MEDIA", String.valueOf(me));
    }
  }

  public void handleState(Object state) {
    // StreamerSuccess is tested twice: this branch takes only a StreamerModel payload, and any
    // other payload falls to the later StreamerSuccess branch.
    if (state instanceof StreamerSuccess && ((StreamerSuccess) state).getData() instanceof StreamerModel) {
      StreamerModel profile = (StreamerModel) ((StreamerSuccess) state).getData();
      this.<TextView>find(R.id.profile_name).setText(profile.getName());
      TextView bio = find(R.id.profile_bio);
      bio.setText(profile.getBio());
      bio.post(new DispatchRunnable(bio, 6));
      binding.scrollView.post(new DispatchRunnable(this, 0));
      // Rebuilt from scratch on each load, images first and then clips, each a comma-separated
      // string: "a.jpg,b.jpg" and "c.mp4" give three entries in that order, and a null or empty
      // string adds none.
      pictures.clear();
      for (String urls : new String[] {profile.getImages(), profile.getClips()}) {
        if (urls != null && !urls.isEmpty()) {
          Collections.addAll(pictures, urls.split(","));
        }
      }
      quiet = true;
      this.<CompoundButton>find(R.id.hide_age).setChecked(profile.getHideAge());
      // The switch shows the city, so it holds the inverse of the profile's hideCity flag.
      this.<CompoundButton>find(R.id.show_city).setChecked(!profile.getHideCity());
      quiet = false;
    } else if (state instanceof BalanceSuccess) {
      Balance balance = ((BalanceSuccess) state).getBalance();
      this.<TextView>find(R.id.balance).setText(getString(R.string.profile_balance, balance.getBeans(), balance.getTalktime()));
    } else if (state instanceof StreamerEarningSuccess) {
      StringBuilder days = new StringBuilder();
      // Each day is a map with date and beans; beans may be any Number (12.0 prints as 12), and
      // trim drops the last newline.
      for (Object day : ((StreamerEarningSuccess) state).getList()) {
        days.append(field(day, "date")).append(": ").append(((Number) field(day, "beans")).longValue()).append(" beans\n");
      }
      this.<TextView>find(R.id.earnings).setText(days.toString().trim());
    } else if (state instanceof LanguageListSuccess) {
      showLanguages(((LanguageListSuccess) state).getData());
    } else if (state instanceof InterestListSuccess) {
      interests.getInterests().clear();
      interests.getInterests().addAll(((InterestListSuccess) state).getData());
    } else if (state instanceof MediaListSuccess) {
      showMedia(((MediaListSuccess) state).getList());
    } else if (state instanceof MediaDeleteSuccess) {
      // A delete answer reloads the media list so the deleted row goes away.
      viewModel.getMediaList(me, 0, 1);
    } else if (state instanceof StreamerSuccess) {
      // What a save of languages or of the profile, a like or a post of pictures got; a post adds to the media.
      toast(((StreamerSuccess) state).getData().getMessage());
      viewModel.getMediaList(me, 0, 1);
      // Only the answer that follows a profile save reloads the profile; clearing the flag first
      // means one save causes one reload.
      if (profileSaved) {
        profileSaved = false;
        viewModel.loadUserProfile(me);
      }
    } else if (state instanceof WithdrawSuccess) {
      toast(((WithdrawSuccess) state).getData().getMessage());
      // The wallet is read again so the balance reflects the withdrawal.
      viewModel.getWalletBalance();
    } else if (state instanceof UpdateImagesSuccess) {
      toast(getString(R.string.profile_picture_saved));
    } else if (state instanceof SuccessModelState) {
      toast(((SuccessModelState) state).getData().getMessage());
    } else if (state instanceof TitleState) {
      this.<TextView>find(R.id.profile_name).setText(((TitleState) state).getTitle());
    } else if (state instanceof HideAgeSuccess) {
      toast(getString(((HideAgeSuccess) state).hideAge ? R.string.profile_age_hidden : R.string.profile_age_shown));
    } else if (state instanceof ShowCitySuccess) {
      toast(getString(((ShowCitySuccess) state).showCity ? R.string.profile_city_shown : R.string.profile_city_hidden));
    } else if (state instanceof ListLoadedState) {
      LinearLayout hidden = find(R.id.hidden_list);
      hidden.removeAllViews();
      for (Object user : ((ListLoadedState) state).getList()) {
        // The id is held in its own final local, so each row's button unhides its own user.
        long id = ((Number) field(user, "id")).longValue();
        row(hidden, String.valueOf(field(user, "name")), getString(R.string.profile_unhide), v -> viewModel.unhideStreamer(id));
      }
    } else if (state instanceof UnhideSuccess) {
      // Unhiding refreshes the hidden list, whose rows are rebuilt from scratch.
      viewModel.getHiddenUsers();
    } else if (state instanceof ListResultState) {
      LinearLayout blocked = find(R.id.blocked_list);
      blocked.removeAllViews();
      for (Object user : ((ListResultState) state).getList()) {
        // Blocked rows get no button, because row skips the button when the action is null.
        row(blocked, ((User) user).getName(), null, null);
      }
    } else if (state instanceof ErrorState) {
      toast(((ErrorState) state).getMessage());
    }
    // Runs after every branch, errors included, so a failed load still lets the next one start;
    // once the queue is empty this does nothing.
    if (!openLoads.isEmpty()) {
      openLoads.poll().run();
    }
  }

  /** An upload's progress on the bar; its end or failure as a toast. */
  private void showUpload(LoadResult result) {
    // The bar shows only while loading, and a null progress shows as 0.
    ProgressBar bar = find(R.id.upload_progress);
    bar.setVisibility(result.state == UiStatus.LOADING ? View.VISIBLE : View.GONE);
    if (result.state == UiStatus.LOADING) {
      bar.setProgress(result.progress == null ? 0 : result.progress.intValue());
    } else if (result.state == UiStatus.SUCCESS) {
      toast(getString(R.string.profile_uploaded));
      // A finished upload reloads the media list so the new file appears.
      viewModel.getMediaList(me, 0, 1);
    } else if (result.state == UiStatus.ERROR) {
      toast(String.valueOf(result.error.getMessage()));
    }
  }

  /** A check box for each language; saving sends the checked ones, the first as the primary one. */
  private void showLanguages(List<?> list) {
    // An empty list turns language editing off in the view model.
    viewModel.setLanguagesEnabled(!list.isEmpty());
    LinearLayout box = find(R.id.language_list);
    box.removeAllViews();
    // languages and the box's children are filled together, so child i is the check box for
    // languages.get(i); checkedLanguages relies on that pairing.
    languages.clear();
    for (Object language : list) {
      languages.add((Map<?, ?>) language);
      CheckBox check = new CheckBox(this);
      check.setText(String.valueOf(field(language, "name")));
      box.addView(check);
    }
  }

  private void saveLanguages() {
    ArrayList<Integer> ids = new ArrayList<>();
    for (Map<?, ?> language : checkedLanguages()) {
      // Each id must be a Number in the map; 3.0 becomes 3.
      ids.add(((Number) language.get("id")).intValue());
    }
    viewModel.updateLanguages(new LanguageUpdateModel(ids));
  }

  /** The languages whose boxes are checked, in the list's order. */
  private List<Map<?, ?>> checkedLanguages() {
    LinearLayout box = find(R.id.language_list);
    List<Map<?, ?>> checked = new ArrayList<>();
    for (int i = 0; i < box.getChildCount(); i++) {
      if (((CheckBox) box.getChildAt(i)).isChecked()) {
        checked.add(languages.get(i));
      }
    }
    return checked;
  }

  /** The media as rows with their delete buttons, and the photos in the photos tab. */
  private void showMedia(List<?> list) {
    LinearLayout box = find(R.id.media_list);
    box.removeAllViews();
    ArrayList<MediaFile> files = new ArrayList<>();
    for (Object item : list) {
      // Each item is a map with id and url; a missing url becomes the text "null".
      MediaFile file = new MediaFile(((Number) field(item, "id")).longValue(), String.valueOf(field(item, "url")));
      files.add(file);
      // Each row captures its own file for its delete button.
      row(box, file.getUrl(), getString(R.string.profile_delete), v -> viewModel.deleteMedia(file));
    }
    photos.show(files);
  }

  /** A row of the list: the text, and a button that runs the action when there is one. */
  private void row(LinearLayout list, String text, String action, View.OnClickListener onClick) {
    LinearLayout row = new LinearLayout(this);
    TextView label = new TextView(this);
    label.setText(text);
    // Width 0 with weight 1 lets the label take whatever space the button leaves.
    row.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    if (action != null) {
      Button button = new Button(this);
      button.setText(action);
      button.setOnClickListener(onClick);
      row.addView(button);
    }
    list.addView(row);
  }

  /**
   * Items must be maps; any other type throws ClassCastException.
   */
  private static Object field(Object item, String name) {
    return ((Map<?, ?>) item).get(name);
  }

  /**
   * Generic so callers get the view type they ask for without a cast; a wrong type fails where the
   * result is used.
   */
  private <T extends View> T find(int id) {
    return findViewById(id);
  }

  private void click(int id, View.OnClickListener onClick) {
    find(id).setOnClickListener(onClick);
  }

  private String text(int id) {
    return this.<EditText>find(id).getText().toString();
  }

  private boolean checked(int id) {
    return this.<CompoundButton>find(id).isChecked();
  }

  /**
   * Blank text gives 0; anything else must parse as a long, so " 250 " gives 250.
   */
  private long number(int id) {
    String text = text(id).trim();
    return text.isEmpty() ? 0 : Long.parseLong(text);
  }

  private void toast(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }
}
