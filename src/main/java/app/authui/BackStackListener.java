/*
 * Swaps the action bar's home-as-up icon whenever the activity's fragment back stack changes: a
 * back arrow while entries remain, and a close icon once the stack is empty.
 */
package app.authui;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import dk.tallazo.android.stormgeo.R;

import kotlin.jvm.internal.Intrinsics;

import no.tv2.android.lib.authui.SumoAuthActivity;

/**
 * Listens to stack changes to update the icon in the action bar
 */
public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final SumoAuthActivity activity;
    public BackStackListener(SumoAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        SumoAuthActivity this$0 = this.activity;
        int invalidId = SumoAuthActivity.INVALID_ID;
        // This check on the activity passed to the constructor throws if it was null, before the
        // action bar is read; if there is no action bar, nothing is changed.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ActionBar actionBar = this$0.getSupportActionBar();
        if (actionBar != null) {
            if (this$0.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_light_24dp);
            } else {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_close_light_24dp);
            }
        }
    }
}
