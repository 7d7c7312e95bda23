package vc;

import app.taltavan.HiltActivity;

/** The base of the app's screens that a dialog may close. */
public abstract class BaseActivity extends HiltActivity {
}
