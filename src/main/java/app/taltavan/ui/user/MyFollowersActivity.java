package app.taltavan.ui.user;

import androidx.appcompat.app.AppCompatActivity;

/** One's followers; a tap on one opens their details. */
public class MyFollowersActivity extends AppCompatActivity {
}
