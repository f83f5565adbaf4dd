/*
 * Routes each Throwable it is given to the stored ConsentEditViewModel's handleError, for use as
 * an error callback.
 */
package app.consent;

import functions.Consumer;

import runtime.Intrinsics;

public final class ConsentErrorConsumer implements Consumer {
    public final int classId;
    public final ConsentEditViewModel viewModel;

    /**
     * classId selects a branch in accept; the view model is kept for the consumer's lifetime.
     */
    public ConsentErrorConsumer(ConsentEditViewModel consentEditViewModel, int i) {
        this.classId = i;
        this.viewModel = consentEditViewModel;
    }

    @Override
    public final void accept(Object obj) {
        // Case 0 and the default run the same code, so every classId gives the same result; a null
        // value fails the not-null check instead of reaching handleError.
        switch (this.classId) {
            case 0:
                ConsentEditViewModel this$0 = this.viewModel;
                Throwable it = (Throwable) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                this$0.handleError(it);
                return;
            default:
                ConsentEditViewModel this$02 = this.viewModel;
                Throwable it2 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullExpressionValue(it2, "it");
                this$02.handleError(it2);
                return;
        }
    }
}
