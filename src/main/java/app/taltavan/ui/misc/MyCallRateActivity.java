package app.taltavan.ui.misc;

import androidx.appcompat.app.AppCompatActivity;

/** The streamer's call-rate levels; choosing one asks for confirmation first. */
public class MyCallRateActivity extends AppCompatActivity {
}
