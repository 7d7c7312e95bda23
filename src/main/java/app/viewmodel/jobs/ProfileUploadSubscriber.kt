/*
 * Turns an upload stream into load results on a view model, with caseId choosing both the model
 * type and the completion step. Each emitted UploadSuccess is first posted as a LOADING result
 * with its progress. When progress is exactly 100.0 and a non-empty URL arrives, case 0 stores it
 * as the intro video and updates the profile, case 1 posts SUCCESS and sets it as the avatar, and
 * any other id starts a UPI payment request. Errors post ERROR results, and completion posts
 * SUCCESS except in case 1.
 */
package app.viewmodel.jobs

import home.UpiPaymentRequest
import androidx.lifecycle.viewModelScope
import app.taltavan.common.base.BaseViewModel
import app.taltavan.data.model.UploadSuccess
import app.taltavan.ui.home.AccountViewModel
import app.taltavan.ui.user.UserViewModel
import io.reactivex.subscribers.DisposableSubscriber
import kotlinx.coroutines.launch
import logging.Logger2
import app.taltavan.util.LoadResult
import app.taltavan.util.UiStatus

/**
 * caseId 0 and 1 need a UserViewModel and any other id needs an AccountViewModel; the casts throw
 * otherwise.
 */
class ProfileUploadSubscriber(val model: BaseViewModel, val caseId: Int) :
    DisposableSubscriber<Any?>() {
    override fun onNext(result: Any?) {
        when (caseId) {
            0 -> {
                val data = result as UploadSuccess
                (model as UserViewModel).postLoadResult(
                    LoadResult(
                        UiStatus.LOADING,
                        data.progress,
                        null
                    )
                )
                // The comparison is exact, so a stream that tops out at 99.9, or passes 100.0
                // without equalling it, never runs the completion steps.
                if (data.progress == 100.0) {
                    Logger2.debug(emptyArray<Any>())
                    if (data.url?.isNotEmpty() == true) {
                        // introVideo is set before updateProfile so the call carries the new URL;
                        // each null field is sent as an empty string.
                        val onboard = model.profile
                        onboard.introVideo = data.url
                        model.updateProfile(
                            model.profile.auditionVideo ?: "",
                            onboard.profilePic ?: "",
                            onboard.introVideo ?: "",
                            onboard.nickName ?: "",
                            onboard.dob ?: ""
                        )
                    }
                }
            }

            1 -> {
                val data = result as UploadSuccess
                (model as UserViewModel).postLoadResult(
                    LoadResult(
                        UiStatus.LOADING,
                        data.progress,
                        null
                    )
                )
                if (data.progress == 100.0) {
                    Logger2.debug(emptyArray<Any>())
                    if (data.url?.isNotEmpty() == true) {
                        model.postLoadResult(LoadResult(UiStatus.SUCCESS, null, null))
                        // The event is tracked with the URL before the image update is requested.
                        model.trackEvent("PROFILE_PIC_UPLOAD", data.url!!)
                        // The account's picture becomes the one uploaded.
                        model.updateImages(model.userId, data.url!!, "avatar")
                    }
                }
            }

            else -> {
                val data = result as UploadSuccess
                (model as AccountViewModel).postResult(
                    LoadResult(
                        UiStatus.LOADING,
                        data.progress,
                        null
                    )
                )
                if (data.progress == 100.0) {
                    Logger2.debug(emptyArray<Any>())
                    if (data.url?.isNotEmpty() == true) {
                        val url = data.url!!
                        // The payment request runs on the io dispatcher in viewModelScope.
                        // CONTINUE is posted right after the launch without waiting for the
                        // request to finish.
                        model.viewModelScope.launch(model.dispatcherProvider.io()) {
                            UpiPaymentRequest(model, url)
                        }
                        model.postResult(LoadResult(UiStatus.CONTINUE, null, null))
                    }
                }
            }
        }
    }

    /**
     * A null error is replaced with Throwable("Error"), so every ERROR result carries a throwable.
     */
    override fun onError(e: Throwable?) {
        when (caseId) {
            0 -> {
                (model as UserViewModel).postLoadResult(
                    LoadResult(
                        UiStatus.ERROR,
                        null,
                        e ?: Throwable("Error")
                    )
                )
                Unit
            }

            1 -> {
                (model as UserViewModel).postLoadResult(
                    LoadResult(
                        UiStatus.ERROR,
                        null,
                        e ?: Throwable("Error")
                    )
                )
                Unit
            }

            else -> {
                (model as AccountViewModel).postResult(
                    LoadResult(
                        UiStatus.ERROR,
                        null,
                        e ?: Throwable("Error")
                    )
                )
                Unit
            }
        }
    }

    override fun onComplete() {
        when (caseId) {
            0 -> {
                (model as UserViewModel).postLoadResult(LoadResult(UiStatus.SUCCESS, null, null))
                Unit
            }

            // Case 1 posts nothing here, because its SUCCESS came from onNext. If no URL ever
            // arrived, the last posted result stays LOADING.
            1 -> {
                Unit
            }

            else -> {
                (model as AccountViewModel).postResult(LoadResult(UiStatus.SUCCESS, null, null))
                Unit
            }
        }
    }
}
