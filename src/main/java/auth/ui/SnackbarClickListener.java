/*
 * Calls b(3) on the snackbar given at construction whenever the view is clicked.
 */
package auth.ui;

import android.view.View;

import app.ui.observers.PasswordEditFragment;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import tn.j_2;

public final class SnackbarClickListener implements View.OnClickListener {
    /**
     * Both 0 and any other value lead to the same b(3) call; they differ only in the declared type
     * the snackbar is handled as.
     */
    public final int classId;
    public final Snackbar snackbar;

    public SnackbarClickListener(Snackbar snackbar, int i) {
        this.classId = i;
        this.snackbar = snackbar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                Snackbar snackbar = this.snackbar;
                int constant = UserEditFragment.DEFAULT_VALUE;
                j_2.e(snackbar, "$this_apply");
                snackbar.b(3);
                return;
            default:
                BaseTransientBottomBar baseTransientBottomBar = this.snackbar;
                int constant2 = PasswordEditFragment.INITIAL_FLAGS;
                j_2.e(baseTransientBottomBar, "$this_apply");
                baseTransientBottomBar.b(3);
                return;
        }
    }
}
