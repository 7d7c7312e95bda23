package app.viewmodel.jobs;

import app.taltavan.data.model.User;
import app.taltavan.ui.user.UserViewModel;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Hands the user fetched for the first id of a list to the view model, as UserDetailsSuccess on
 * uiState, as ModelSubscriber does; unsubscribe, isWrongChannel and caseId are what its two
 * starters (ListSubscribeCoroutine 0, ArrayListSubscribeCoroutine 1) pass with it.
 */
public final class ListSubscriber extends DisposableSubscriber<Object> {
    public final UserViewModel viewModel;
    public final boolean unsubscribe;
    public final boolean isWrongChannel;
    public final int caseId;

    public ListSubscriber(UserViewModel viewModel, boolean unsubscribe, boolean isWrongChannel, int caseId) {
        this.viewModel = viewModel;
        this.unsubscribe = unsubscribe;
        this.isWrongChannel = isWrongChannel;
        this.caseId = caseId;
    }

    @Override
    public void onNext(Object user) {
        viewModel.user = (User) user;
        viewModel.uiState.setValue(new UserDetailsSuccess((User) user));
    }

    @Override
    public void onError(Throwable e) {
        viewModel.uiState.setValue(new ErrorState2(String.valueOf(e.getMessage()), null));
    }

    @Override
    public void onComplete() {
    }
}
