package androidx.lifecycle;

import kotlinx.coroutines.CoroutineScope;

/** The coroutine scopes of a lifecycle owner (e) and of a view model (f). */
public final class t0_2 {
    private t0_2() {
    }

    public static CoroutineScope e(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static CoroutineScope f(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }
}
