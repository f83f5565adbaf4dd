package databinding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of layout authui_activity_sumo_auth. SumoAuthActivity looks them up and builds it.
 */
public final class ActivitySumoAuthBinding implements ViewBinding {
    public final FrameLayout root;
    public final FrameLayout container;
    public final Toolbar toolbar;

    public ActivitySumoAuthBinding(FrameLayout root, FrameLayout container, Toolbar toolbar) {
        this.root = root;
        this.container = container;
        this.toolbar = toolbar;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
