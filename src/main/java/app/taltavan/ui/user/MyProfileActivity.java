package app.taltavan.ui.user;

import androidx.appcompat.app.AppCompatActivity;

/** One's own profile, with its interests to like or dislike. */
public class MyProfileActivity extends AppCompatActivity {
}
