package app.viewmodel.jobs;

import app.taltavan.data.model.User;
import app.taltavan.ui.user.UserViewModel;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Hands a fetched user to the view model, as UserDetailsSuccess on uiState; a forced refresh
 * clears uiState first, so the same user shows again.
 */
public class ModelSubscriber extends DisposableSubscriber<Object> {
    public final UserViewModel viewModel;
    public final boolean forceRefresh;

    public ModelSubscriber(UserViewModel viewModel, boolean forceRefresh) {
        this.viewModel = viewModel;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onNext(Object user) {
        viewModel.user = (User) user;
        if (forceRefresh) {
            viewModel.uiState.setValue(null);
        }
        viewModel.uiState.setValue(new UserDetailsSuccess((User) user));
    }

    @Override
    public void onError(Throwable e) {
        viewModel.uiState.setValue(new ErrorState(String.valueOf(e.getMessage()), null));
    }

    @Override
    public void onComplete() {
    }
}
