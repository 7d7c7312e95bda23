package app.viewmodel.jobs;

import app.taltavan.ui.user.UserViewModel;

/**
 * Hands the user fetched for the first id of a list to the view model as ModelSubscriber does
 * (without its refresh); unsubscribe, isWrongChannel and caseId are what its two starters
 * (ListSubscribeCoroutine 0, ArrayListSubscribeCoroutine 1) pass with it.
 */
public final class ListSubscriber extends ModelSubscriber {
    public final boolean unsubscribe;
    public final boolean isWrongChannel;
    public final int caseId;

    public ListSubscriber(UserViewModel viewModel, boolean unsubscribe, boolean isWrongChannel, int caseId) {
        super(viewModel, false);
        this.unsubscribe = unsubscribe;
        this.isWrongChannel = isWrongChannel;
        this.caseId = caseId;
    }
}
