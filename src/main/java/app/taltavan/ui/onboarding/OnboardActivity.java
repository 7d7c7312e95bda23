package app.taltavan.ui.onboarding;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.ui.fragment.IdProofFragment;
import app.ui.fragment.NickNameAvatarFragment;
import in.fono.R;
import onboarding.PanDetailsFragment;
import s4.IdValidationFragment;
import s4.SelfieValidationFragment;

/**
 * The onboarding host that LoginActivity opens. It has no injected fields; its view models come
 * through Hilt's factory. Its pager holds the nickname/avatar, ID proof, ID check, selfie and PAN
 * pages, which move it on themselves; the PAN page ends it.
 */
public class OnboardActivity extends HiltActivity {
  public ViewPager2 viewPager;

  @Override
  protected void injectMembers(ActivityCBase component) {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_onboard);
    viewPager = findViewById(R.id.view_pager);
    viewPager.setUserInputEnabled(false);
    viewPager.setAdapter(new FragmentStateAdapter(this) {
      @NonNull
      @Override
      public Fragment createFragment(int position) {
        switch (position) {
          case 0:
            return new NickNameAvatarFragment();
          case 1:
            return new IdProofFragment();
          case 2:
            return new IdValidationFragment();
          case 3:
            return new SelfieValidationFragment();
          default:
            return new PanDetailsFragment();
        }
      }

      @Override
      public int getItemCount() {
        return 5;
      }
    });
  }
}
