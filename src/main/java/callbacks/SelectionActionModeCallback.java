/*
 * Because onCreateActionMode returns false, Android aborts starting the mode, so the other
 * callbacks have nothing to act on.
 */
package callbacks;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Refuses every text action mode, so no selection or copy/paste popup is shown.
 */
public final class SelectionActionModeCallback implements ActionMode.Callback {
    public final int kind;

    public SelectionActionModeCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false cancels the mode before any menu is shown.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was left unchanged.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
