/*
 * Keeps two view groups typed only as Object, so callers must cast them back to ViewGroup.
 */
package app.ui.binding2;

import android.view.ViewGroup;

public final class DualGroupBinding implements c5.a_2 {
    public final Object root;
    public final Object group;

    public DualGroupBinding(ViewGroup viewGroup, ViewGroup viewGroup2) {
        this.root = viewGroup;
        this.group = viewGroup2;
    }
}
