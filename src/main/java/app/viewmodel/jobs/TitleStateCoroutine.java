package app.viewmodel.jobs;

import app.taltavan.ui.user.UserViewModel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.taltavan.util.ApiError;

import kotlin.ResultKt;

/**
 * Posts TitleState when the title passes, and otherwise posts ErrorState built from error's
 * message.
 */
public final class TitleStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserViewModel viewModel;
    public final String title;
    public final ApiError error;

    public TitleStateCoroutine(UserViewModel viewModel, String title, ApiError error, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.title = title;
        this.error = error;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new TitleStateCoroutine(this.viewModel, this.title, this.error, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((TitleStateCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        UiState state = null;
        String title = this.title;
        // A null title, or a blank one, takes the error branch. error must then
        // be non-null, or reading its message throws.
        if (title == null || kotlin.text.StringsKt.isBlank(title)) {
            String message = this.error.message;
            // A null message falls back to empty text, so ErrorState never receives null.
            if (message == null) {
                message = "";
            }
            state = new ErrorState(message, null, 14);
        } else if (title != null) {
            state = new TitleState(title);
        }
        if (state != null) {
            this.viewModel.uiState.setValue(state);
        }
        return Unit.INSTANCE;
    }
}
