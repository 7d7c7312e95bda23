package app.taltavan.ui.user;

import androidx.appcompat.app.AppCompatActivity;

/** Search for users and streamers; a result opens its details. */
public class SearchUserActivity extends AppCompatActivity {
}
