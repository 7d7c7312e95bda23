package vc;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the app's screens that a dialog may close. */
public class BaseActivity extends AppCompatActivity {
}
