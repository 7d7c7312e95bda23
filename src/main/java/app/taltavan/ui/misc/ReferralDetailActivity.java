/*
 * Reads the name and link extras into two text views and hands the link to a ClickDispatcher on
 * the share button. A missing extra leaves its text empty, and the dispatcher then gets a null
 * link.
 */
package app.taltavan.ui.misc;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import adapter.ClickDispatcher;
import in.fono.R;

/** One's referral ("name") and its link ("link"); the link can be shared. */
public class ReferralDetailActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_referral_detail);
    String link = getIntent().getStringExtra("link");
    ((TextView) findViewById(R.id.referral_name)).setText(getIntent().getStringExtra("name"));
    ((TextView) findViewById(R.id.referral_link)).setText(link);
    findViewById(R.id.share_link).setOnClickListener(new ClickDispatcher(21, this, link));
  }
}
