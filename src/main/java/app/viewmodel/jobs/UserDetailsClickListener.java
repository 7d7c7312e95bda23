/*
 * Handles clicks on the user details screen. One listener class serves several views, and the
 * action code picks the behaviour.
 */
package app.viewmodel.jobs;

import a4.DialogArgs;
import a4.UserActionDialog;
import android.view.View;
import app.taltavan.ui.user.UserDetailsActivity;

public final class UserDetailsClickListener implements View.OnClickListener {
    public final UserDetailsActivity activity;
    public final int action;

    public UserDetailsClickListener(UserDetailsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Action 0 closes the activity. Any other value opens UserActionDialog for the view
        // model's current user with the four DialogArgs actions, shown only when the dialog is
        // neither added nor visible.
        switch (action) {
            case 0:
                activity.finish();
                break;
            default:
                UserActionDialog dialog = new UserActionDialog(activity.getViewModel().user, false, DialogArgs.firstAction, DialogArgs.secondAction, DialogArgs.thirdAction, DialogArgs.fourthAction);
                if (!dialog.isAdded() && !dialog.isVisible()) {
                    dialog.show(activity.getSupportFragmentManager(), dialog.getTag());
                    break;
                }
        }
    }
}
