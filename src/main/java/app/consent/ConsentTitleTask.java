/*
 * Runs as an Action that shows a success message on ConsentEditViewModel, choosing the title text
 * by the classId given at construction.
 */
package app.consent;

import dk.tallazo.android.stormgeo.R;

import functions.Action;
import runtime.Intrinsics;

public final class ConsentTitleTask implements Action {
    public final int classId;
    public final ConsentEditViewModel viewModel;

    public ConsentTitleTask(ConsentEditViewModel consentEditViewModel, int i) {
        this.classId = i;
        this.viewModel = consentEditViewModel;
    }

    @Override
    public final void run() {
        // classId 0 shows the edit_consent_facebook_title string, and every other value shows
        // edit_consent_instagram_title; both are read through the view model's stringProvider.
        switch (this.classId) {
            case 0:
                ConsentEditViewModel this$0 = this.viewModel;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.showSuccessMessage(this$0.stringProvider.getString(R.string.edit_consent_facebook_title));
                return;
            default:
                ConsentEditViewModel this$02 = this.viewModel;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.showSuccessMessage(this$02.stringProvider.getString(R.string.edit_consent_instagram_title));
                return;
        }
    }
}
