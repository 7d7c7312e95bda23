package app.taltavan.ui.misc;

import androidx.appcompat.app.AppCompatActivity;

/** One's referral link and its details; the link can be shared. */
public class ReferralDetailActivity extends AppCompatActivity {
}
