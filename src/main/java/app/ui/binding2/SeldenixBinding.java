/*
 * Inflates the payment layout and finds its views by id once, in the private constructor, keeping
 * them in public final fields. The static inflate method is the only way to build one. It inflates
 * without attaching, adds the root to the parent only when asked, and then binds the views.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import dk.tallazo.android.stormgeo.R;
import no.tv2.android.lib.commonui.Tv2TextView;

/**
 * The payment screen's views (layout authui_fragment_seldenix): the asset's image, the title, the text under it,
 * the stored card, the accept and cancel buttons, the flow that holds one button per action, and
 * the progress.
 */
public final class SeldenixBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView assetImage;
    public final TextView authuiSeldenixTitle;
    public final Tv2TextView authuiSeldenixTextBottom;
    public final LinearLayout authuiSeldenixCardLayout;
    public final TextView authuiSeldenixCardTitle;
    public final TextView authuiSeldenixCardSubtitle;
    public final TextView authuiSeldenixCardText;
    public final Button authuiSeldenixBtnAccept;
    public final Button authuiSeldenixBtnCancel;
    public final Flow authuiSeldenixFlowActions;
    public final ProgressBar authuiSeldenixProgressbar;

    /**
     * The views are found from the root once here, so later reads cost no lookups.
     */
    private SeldenixBinding(View root) {
        // The cast needs the layout's root to be a ConstraintLayout; any other root throws a
        // ClassCastException here.
        this.root = (ConstraintLayout) root;
        // An id that is absent from the layout leaves its field null. The asset image's field
        // lacks the prefix that its id has.
        this.assetImage = root.findViewById(R.id.authui_seldenix_asset_image);
        this.authuiSeldenixTitle = root.findViewById(R.id.authui_seldenix_title);
        this.authuiSeldenixTextBottom = root.findViewById(R.id.authui_seldenix_text_bottom);
        this.authuiSeldenixCardLayout = root.findViewById(R.id.authui_seldenix_card_layout);
        this.authuiSeldenixCardTitle = root.findViewById(R.id.authui_seldenix_card_title);
        this.authuiSeldenixCardSubtitle = root.findViewById(R.id.authui_seldenix_card_subtitle);
        this.authuiSeldenixCardText = root.findViewById(R.id.authui_seldenix_card_text);
        this.authuiSeldenixBtnAccept = root.findViewById(R.id.authui_seldenix_btn_accept);
        this.authuiSeldenixBtnCancel = root.findViewById(R.id.authui_seldenix_btn_cancel);
        // The Flow is a ConstraintLayout helper, and it is found by id like any other view.
        this.authuiSeldenixFlowActions = root.findViewById(R.id.authui_seldenix_flow_actions);
        this.authuiSeldenixProgressbar = root.findViewById(R.id.authui_seldenix_progressbar);
    }

    public static SeldenixBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout's own root rather than the
        // parent, which is what the constructor casts. It still uses the parent, when there is
        // one, to build the root's layout params.
        View root = inflater.inflate(R.layout.authui_fragment_seldenix, parent, false);
        // Attaching happens afterwards, so the parent may be null only when attachToParent is
        // false.
        if (attachToParent) {
            parent.addView(root);
        }
        return new SeldenixBinding(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        // The return type narrows ViewBinding's View to ConstraintLayout, so callers need no cast.
        return root;
    }
}
