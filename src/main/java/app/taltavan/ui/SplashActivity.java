package app.taltavan.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher activity.
 */
public class SplashActivity extends AppCompatActivity {
}
