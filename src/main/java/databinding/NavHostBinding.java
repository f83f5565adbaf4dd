/*
 * A plain holder of three views handed in at construction. getRoot returns the root
 * ConstraintLayout, and the other two views are read as public final fields.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import dk.tallazo.android.stormgeo.ui.WeatherBottomNavigationView;

/**
 * Holds the views of layout navigation_container. NavHostActivity looks them up and builds it.
 */
public final class NavHostBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final WeatherBottomNavigationView bottomNavigationView;
    public final FragmentContainerView navHostFragment;

    /**
     * The constructor only stores its arguments; it checks none of them for null.
     */
    public NavHostBinding(ConstraintLayout root, WeatherBottomNavigationView bottomNavigationView, FragmentContainerView navHostFragment) {
        this.root = root;
        this.bottomNavigationView = bottomNavigationView;
        this.navHostFragment = navHostFragment;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
