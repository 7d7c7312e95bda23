/*
 * Reacts to one DownloadState emitted by a flow and turns it into the next value of the view
 * model's uiState. The coroutine runtime calls invoke with the state and a continuation. invoke
 * goes through create, which builds a fresh instance bound to that continuation and carrying the
 * state, and then runs invokeSuspend on that instance. Only success and error states change
 * uiState; any other state is logged and otherwise ignored.
 */
package callbacks;

import analytics.AnalyticsHolder;

import app.taltavan.ui.call.AiLangCallViewModel;

import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import logging.Logger2;

import kotlin.Unit;

import kotlin.ResultKt;

import app.taltavan.util.DownloadState;
import app.taltavan.util.ErrorResult;
import app.taltavan.util.UploadSuccessState;

/**
 * Suspend block run once per collected DownloadState. On success uiState becomes a
 * AiLangRequestDone holding message; on ErrorResult it becomes a CallErrorState with the
 * error text.
 */
public final class AiLangResultCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The DownloadState being handled. create sets it on the fresh instance, and the instance
     * built by the constructor leaves it null.
     */
    public Object value;

    public AiLangResultCollector(String str, AiLangCallViewModel aiLangCallViewModel, Continuation continuation) {
        // Arity 2 matches the two-argument invoke: the collected value plus the continuation.
        super(2, continuation);
        this.message = str;
        this.viewModel = aiLangCallViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AiLangResultCollector aiLangResultCollector = new AiLangResultCollector(this.message, this.viewModel, continuation);
        aiLangResultCollector.value = obj;
        return aiLangResultCollector;
    }

    @Override
    public final Object invoke(Object downloadState, Object obj) {
        return ((AiLangResultCollector) create((DownloadState) downloadState, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumption value is a failed Result; invoke passes Unit, so a first run
        // always continues.
        ResultKt.throwOnFailure(obj);
        DownloadState downloadState = (DownloadState) this.value;
        Objects.toString(downloadState);
        AnalyticsHolder.logger.getClass();
        Logger2.debug(new Object[0]);
        if (downloadState instanceof UploadSuccessState) {
            Logger2.debug();
            AiLangCallViewModel aiLangCallViewModel = this.viewModel;
            aiLangCallViewModel.uiState.setValue(new AiLangRequestDone(this.message));
        } else if (downloadState instanceof ErrorResult) {
            CallErrorState callErrorState = new CallErrorState(((ErrorResult) downloadState).error.toString());
            AiLangCallViewModel aiLangCallViewModel2 = this.viewModel;
            aiLangCallViewModel2.uiState.setValue(callErrorState);
        }
        return Unit.INSTANCE;
    }

    public final AiLangCallViewModel viewModel;

    public final String message;
}
