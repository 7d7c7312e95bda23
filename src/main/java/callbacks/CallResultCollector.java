/*
 * Flow collector that maps each emitted DownloadState onto the view model's uiState, with the
 * mapping picked by the variant fixed at construction. Variant 0 turns a successful video detail
 * response into a VideoDetailState and an error into an ErrorMessageState. Every other variant
 * only logs success and turns an error into a ToastState carrying the error text. States that are
 * neither success nor error leave uiState unchanged, and emit handles each value synchronously and
 * returns Unit without suspending.
 */
package callbacks;

import analytics.AnalyticsHolder;

import app.taltavan.data.model.VideoDetailModel;
import app.taltavan.ui.call.CallViewModel;

import java.util.Objects;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import logging.Logger2;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.taltavan.util.DownloadState;
import app.taltavan.util.ErrorResult;
import app.taltavan.util.UploadSuccessState;

public final class CallResultCollector implements FlowCollector {
    // selects which of the collector bodies in emit runs
    public final int variant;
    public final CallViewModel viewModel;

    public CallResultCollector(CallViewModel callViewModel) {
        this.variant = 0;
        this.viewModel = callViewModel;
    }

    /**
     * str is not stored. Passing 0 as variant gives the same behaviour as the one-argument
     * constructor.
     */
    public CallResultCollector(String str, CallViewModel callViewModel, int variant) {
        this.variant = variant;
        this.viewModel = callViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ErrorMessageState errorMessageState;
        // Variant 1 and the default branch have identical bodies, so any variant other than 0
        // behaves like 1; variant 7, for example, also posts a toast on error.
        switch (this.variant) {
            case 0:
                DownloadState downloadState = (DownloadState) obj;
                Objects.toString(downloadState);
                AnalyticsHolder.logger.getClass();
                Logger2.debug(new Object[0]);
                CallViewModel callViewModel = this.viewModel;
                if (downloadState instanceof UploadSuccessState) {
                    // In variant 0 the success data must be a VideoDetailModel or null; any other
                    // type throws ClassCastException here.
                    VideoDetailModel videoDetailModel = (VideoDetailModel) ((UploadSuccessState) downloadState).data;
                    Objects.toString(videoDetailModel);
                    Logger2.debug();
                    MutableStateFlow mutableLiveState = callViewModel.uiState;
                    // Null data leaves uiState as it was, so an empty success shows nothing new.
                    if (videoDetailModel != null) {
                        mutableLiveState.setValue(new VideoDetailState(videoDetailModel));
                    }
                } else if (downloadState instanceof ErrorResult) {
                    // The error text comes from the error's toString, whatever its type.
                    errorMessageState = new ErrorMessageState(((ErrorResult) downloadState).error.toString());
                    CallViewModel callViewModel2 = this.viewModel;
                    callViewModel2.uiState.setValue(errorMessageState);
                }
                return Unit.INSTANCE;
            case 1:
                DownloadState downloadState2 = (DownloadState) obj;
                Objects.toString(downloadState2);
                AnalyticsHolder.logger.getClass();
                Logger2.debug(new Object[0]);
                if (downloadState2 instanceof UploadSuccessState) {
                    Logger2.debug();
                } else if (downloadState2 instanceof ErrorResult) {
                    ErrorResult errorResult2 = (ErrorResult) downloadState2;
                    errorResult2.error.toString();
                    Logger2.debug();
                    // Unlike variant 0, errors here become a ToastState rather than an
                    // ErrorMessageState.
                    this.viewModel.uiState.setValue(new ToastState(errorResult2.error.toString(), 6));
                }
                return Unit.INSTANCE;
            default:
                DownloadState downloadState3 = (DownloadState) obj;
                Objects.toString(downloadState3);
                AnalyticsHolder.logger.getClass();
                Logger2.debug(new Object[0]);
                if (downloadState3 instanceof UploadSuccessState) {
                    Logger2.debug();
                } else if (downloadState3 instanceof ErrorResult) {
                    ErrorResult errorResult3 = (ErrorResult) downloadState3;
                    errorResult3.error.toString();
                    Logger2.debug();
                    this.viewModel.uiState.setValue(new ToastState(errorResult3.error.toString(), 6));
                }
                return Unit.INSTANCE;
        }
    }
}
