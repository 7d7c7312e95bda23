/*
 * Flow collector for the result of a call error report. Success moves uiState to a
 * CallErrorReported carrying the start and end times given at construction, and an error moves it
 * to a ToastState with the error text. Other states are only logged.
 */
package callbacks;

import analytics.AnalyticsHolder;

import app.taltavan.data.model.SuccessModel;
import app.taltavan.ui.call.CallViewModel;

import java.util.Objects;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import logging.Logger2;

import kotlin.Unit;

import app.taltavan.util.DownloadState;
import app.taltavan.util.ErrorResult;
import app.taltavan.util.UploadSuccessState;

public final class CallStateCollector implements FlowCollector {
    public CallStateCollector(CallViewModel callViewModel, long startTime, long endTime) {
        this.viewModel = callViewModel;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        DownloadState downloadState = (DownloadState) obj;
        Objects.toString(downloadState);
        AnalyticsHolder.logger.getClass();
        Logger2.debug(new Object[0]);
        CallViewModel callViewModel = this.viewModel;
        if (downloadState instanceof UploadSuccessState) {
            // Success data must be a SuccessModel or null, because the cast runs even though the
            // value is only used for logging; other types throw ClassCastException.
            Objects.toString((SuccessModel) ((UploadSuccessState) downloadState).data);
            Logger2.debug();
            // The times come from the constructor, not from the response.
            callViewModel.uiState.setValue(new CallErrorReported(this.startTime, this.endTime));
        } else if (downloadState instanceof ErrorResult) {
            ErrorResult errorResult = (ErrorResult) downloadState;
            errorResult.error.toString();
            Logger2.debug();
            callViewModel.uiState.setValue(new ToastState(errorResult.error.toString(), 6));
        }
        return Unit.INSTANCE;
    }

    public final long endTime;
    public final long startTime;
    public final CallViewModel viewModel;
}
