package app.taltavan.ui.user

import android.content.Context
import android.content.SharedPreferences
import app.taltavan.util.DownloadState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.taltavan.common.base.BaseViewModel
import analytics.AnalyticsHolder
import app.taltavan.data.model.ApplyStreamerBody
import app.taltavan.data.model.LanguageUpdateModel
import app.taltavan.data.model.MediaFile
import app.taltavan.data.model.Metadata
import app.taltavan.data.model.OnboardModel
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.StreamerProfileBody
import app.taltavan.data.model.SuccessModel
import app.taltavan.data.model.User
import app.taltavan.repository.ApiRepository
import app.taltavan.util.ApiError
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.LoadResult
import app.viewmodel.jobs.*
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import s7.ChatRepository
import di.DispatcherProvider
import di.SchedulerProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import streamer.ValidationCheck
import java.io.File
import kotlin.coroutines.CoroutineContext

/**
 * The user screens' view model. Its jobs live in app.viewmodel.jobs; each posts what it got on
 * uiState (one holder for the screens to collect), and an upload's progress on loadResult.
 */
class UserViewModel(
    @JvmField val repository: ApiRepository,
    val validationCheck: ValidationCheck,
    val preferences: SharedPreferences,
    val dispatchers: DispatcherProvider,
    val schedulerProvider: SchedulerProvider,
    val savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    /** Every answer reaches the screen, one equal to the last and those of jobs that end together. */
    @JvmField
    val uiState: MutableStateFlow<UiState?> = AnswerStateFlow(null)

    val loadResult = MutableLiveData<LoadResult>()

    /** The user last loaded by getUserDetails; null until then. */
    @JvmField
    var user: User? = null

    var streamer: StreamerModel? = null

    /** Whether a profile save sends the chosen languages. */
    var languagesEnabled = false

    /** The signed-in account's id. */
    val userId: String
        get() = preferences.getString("ACCOUNT_ID", "") ?: ""

    fun postLoadResult(result: LoadResult) = loadResult.postValue(result)

    /** Posts a reply's data with the success body, or its message as ErrorState, on main. */
    private suspend fun post(result: ApiError<*>, success: (ApiErrorWithData<*>) -> Function2<*, *, *>) =
        runJob(dispatchers.main(), if (result is ApiErrorWithData) success(result) else SetStringCoroutine(this, result, null))

    private fun start(job: suspend () -> Unit) = viewModelScope.launch(dispatchers.io()) { job() }

    fun trackEvent(event: String, value: String) = AnalyticsHolder.logger.logEvent("$event $value")

    /** Sends the onboarding's streamer application; the reply comes on uiState. */
    fun updateProfile(auditionVideo: String, profilePic: String, introVideo: String, nickName: String, dob: String) = start {
        val body = ApplyStreamerBody(null, auditionVideo, profilePic, introVideo, nickName, dob, profile.panNumber)
        post(repository.applyAsStreamer(body)) { ModelSuccessCoroutine(this, null, it) }
    }

    /**
     * Sends the streamer application with what onboarding has gathered, after the intro video when one
     * was picked (its upload sends the application with its URL); the answer comes anew on uiState.
     */
    fun submit() {
        uiState.value = null
        val video = introVideoPath
        if (video != null) return uploadIntroVideo(video)
        profile.run { updateProfile(auditionVideo ?: "", profilePic ?: "", introVideo ?: "", nickName ?: "", dob ?: "") }
    }

    fun deleteChat(chatId: Long) = start { deleteChatCoroutine(this, chatId) }

    fun blockStreamer(streamerId: Long) = start { blockStreamerCoroutine(this, streamerId) }

    fun unblockStreamer(streamerId: Long) = start { unblockStreamerCoroutine(this, streamerId) }

    fun hideStreamer(streamerId: Long) = start { HideStreamerJob(this, streamerId)() }

    fun followStreamer(streamerId: Long, follow: Boolean) = start { followStreamerCoroutine(this, streamerId, follow) }

    fun followUser(userId: Long, follow: Boolean) = start { followUserCoroutine(this, userId, follow) }

    fun updateTag(streamerId: Int, add: Boolean) = start { updateTagCoroutine(add, this, streamerId) }

    fun sendUnblockRequest(streamerId: Long, type: String) = start { UnblockRequestLoader(this, streamerId, type).load() }

    fun sendHi(streamer: StreamerModel) = start { StreamerGroupLoader(this, streamer).load() }

    fun getLanguages() = start { LoadLanguagesJob(this)() }

    fun getInterests() = start { LoadInterestsJob(this)() }

    fun updateLanguages(model: LanguageUpdateModel) = start { LanguageUpdater(this, model).update() }

    /** Adds the interest to the profile when liked, takes it off when not; the reply comes on uiState. */
    fun likeInterest(interestId: Int, liked: Boolean) = start {
        post(if (liked) repository.addInterest(interestId) else repository.removeInterest(interestId)) { InterestSuccessCoroutine(this, null, it) }
    }

    suspend fun applyLanguageResult(result: ApiErrorWithData<SuccessModel>) =
        runJob(dispatchers.main(), InterestSuccessCoroutine(this, null, result))

    fun getUserDetails(userId: Long) = start { loadUserDetailsCoroutine(this, userId) }

    fun loadUserProfile(streamerId: Long) = start { loadUserProfile(this, streamerId) }

    fun loadStreamerBalance(streamerId: Long) = start { LoadStreamerBalanceCoroutine(this, streamerId) }

    fun getWalletBalance() = start { LoadWalletBalanceJob(this)() }

    fun getReferralStreamers() = start { loadReferralStreamersCoroutine(this) }

    fun getReferralList(type: String) = start { ReferralListLoader(this, type).load() }

    /** The avatars to pick from (kept in App.avatars too). */
    fun fetchProfile() = start { loadUsersCoroutine(this) }

    fun setShowCity(show: Boolean) = start { showCityCoroutine(this, show) }

    fun hideAge(hide: Boolean) = start {
        post(repository.hideAge(hide)) { SetHideAgeCoroutine(this, null, hide) }
    }

    fun updateBankDetails(accountNumber: String, ifsc: String) = start { updateBankDetailsCoroutine(this, accountNumber, ifsc) }

    fun applyKyc(
        name: String?, phone: String, email: String, address: String?,
        idNumber: String?, idFront: String?, idBack: String?, selfie: String?
    ) = start { KycSubmitJob(name, phone, email, this, address, idNumber, idFront, idBack, selfie)() }

    fun verifyIdProof(idNumber: String) = start { VerifyIdProofCoroutine(this, idNumber) }

    fun updateImages(username: String, imageUrl: String, imageType: String) =
        start { UpdateImagesJob(this, username, imageUrl, imageType)() }

    /** After a follow: the account's metadata again, with the follow kept. */
    fun checkFollow(followed: Boolean) = start { checkFollowCoroutine(this, followed) }

    fun sendFollowSharedPrefs(metadata: Metadata, followed: Boolean) =
        preferences.edit().putBoolean("FOLLOWED", followed).apply()

    fun fetchBlockedUsers() = start {
        post(repository.fetchBlockedUsers()) { ArrayListResultCoroutine(this, null, it) }
    }

    /** Finds users by name: the list as a fresh result. */
    fun searchUsers(keyword: String) = start {
        when (val result = repository.searchUsers(keyword)) {
            is ApiErrorWithData -> uiState.value = UserSearchSuccess(result.data as ArrayList<*>, true)
            else -> result.message?.let { uiState.value = ErrorState(it) }
        }
    }

    fun searchUser(userId: Long) = start {
        post(repository.searchUserInfo(userId)) { UserResultCoroutine(this, null, it) }
    }

    /** Marks an important chat not important, and any other important. */
    fun toggleChatImportant(roomId: Long, isImportant: Boolean) = start {
        val result = repository.setChatImportant(isImportant, roomId)
        uiState.value = if (result is ApiErrorWithData) ChatMarkSuccess(roomId) else ErrorState(result.message ?: "")
    }

    fun unhideStreamer(streamerId: Long) = start {
        val result = repository.unhideStreamer(streamerId)
        uiState.value = if (result is ApiErrorWithData) UnhideSuccess(streamerId) else ErrorState(result.message ?: "")
    }

    fun getMediaList(streamerId: Long, lastItemId: Long, type: Int) = start {
        when (val result = repository.getStreamerMediaList(streamerId, lastItemId, type)) {
            is ApiErrorWithData -> uiState.value = MediaListSuccess(result.data as ArrayList<*>)
            else -> result.message?.let { uiState.value = ErrorState(it) }
        }
    }

    fun deleteMedia(mediaFile: MediaFile) = start {
        val result = repository.deleteMedia(mediaFile.id)
        uiState.value = if (result is ApiErrorWithData) MediaDeleteSuccess(mediaFile) else ErrorState(result.message ?: "")
    }

    fun getEarnings(start: String, end: String) = start {
        when (val result = repository.fetchStreamerEarning(start, end)) {
            is ApiErrorWithData -> uiState.value = StreamerEarningSuccess(result.data as ArrayList<Any>)
            else -> result.message?.let { uiState.value = ErrorState(it) }
        }
    }

    fun getHiddenUsers() = start {
        post(repository.getHiddenUsers()) { ListLoadCoroutine(this, null, it) }
    }

    /** Withdraws a profile picture waiting for review; the reply comes on uiState as SuccessModelState. */
    fun deletePendingProfilePic(picId: Long) = start {
        when (val result = repository.deletePendingProfilePic(picId)) {
            is ApiErrorWithData -> result.data?.let { uiState.value = SuccessModelState(it) }
            else -> uiState.value = ErrorState(result.message ?: "")
        }
    }

    /** The profile pictures waiting for review; they come on uiState as ListLoadedState. */
    fun getPendingProfilePics() = start {
        post(repository.fetchPendingProfilePic()) { ListLoadCoroutine(this, null, it) }
    }

    fun getMetadata() = start {
        post(repository.fetchMetadata()) { MetadataSuccessCoroutine(this, null, it) }
    }

    /** The account's metadata with the switch's state; they come on uiState as MetadataState. */
    fun getMetadata(enabled: Boolean) = start {
        post(repository.fetchMetadata()) { PostMetadataCoroutine(this, it, enabled, null) }
    }

    /** Asks to withdraw the amount from the earnings; the reply comes on uiState as WithdrawSuccess. */
    fun withdraw(amount: Long) = start {
        post(repository.withdraw(amount)) { WithdrawSuccessCoroutine(this, null, it) }
    }

    /** Saves the uploaded ID-proof video's key; the reply comes on uiState. */
    fun updateIdProofVideo(key: String) = start {
        post(repository.updateIdProofVideo(key)) { SuccessModelCoroutine(this, null, it) }
    }

    /** Saves the nickname; once saved it comes on uiState as TitleState, else the reason. */
    fun updateNickName(name: String) = start {
        val result = repository.updateNickName(name)
        runJob(dispatchers.main(), TitleStateCoroutine(this, name.takeIf { result is ApiErrorWithData }, result, null))
    }

    /** Saves the streamer profile; the reply comes on uiState. */
    fun updateProfile(
        imageSplit: String, clipSplit: String, description: String, tags: List<String>, categoryId: String,
        locale: String, numbers: String, languages: List<String>, isPublic: Boolean
    ) = start {
        val body = StreamerProfileBody(imageSplit, clipSplit, description, tags, categoryId, locale, numbers, languages, isPublic)
        post(repository.updateProfile(body)) { StateSuccessCoroutine(this, null, it) }
    }

    /** Saves the profile, sending newImages to the file store first; progress comes on loadResult. */
    fun saveProfile(
        newImages: List<String>, images: List<String>, description: String, tags: List<String>, category: String,
        location: String, phone: String, languages: List<String>, isPublic: Boolean, isEnabled: Boolean,
        order: ArrayList<String>
    ) = start {
        uploadMediaCoroutine(newImages, images, this, description, tags, category, location, phone, languages, isPublic, isEnabled, order)
    }

    /** Posts images with the form's fields, sending the picked files to the file store first. */
    fun uploadImages(
        images: List<String?>, picked: List<String?>, title: String?, subtitle: String?, category: String?,
        note: String?, link: String?, code: String?, keepExisting: Boolean
    ) = start { UploadImagesCoroutine(images, picked, this, title, subtitle, category, note, link, code, keepExisting) }

    /** Sends files to the file store and posts their URLs under the key. */
    fun uploadMedia(paths: List<String>, uploadedUrls: ArrayList<String>, existingUrls: List<String>, key: String, id: String) =
        start { repository.uploadFiles("DEFAULT", paths).collect(UploadProgressCollector(this, uploadedUrls, existingUrls, key, id)) }

    /** Sends one file; onUrl gets its URL, onFailure the cause. */
    fun uploadFile(path: String, fileName: String, onUrl: (String?) -> Unit, onFailure: (Throwable) -> Unit) {
        ChatRepository.upload(repository, path).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(UploadProgressSubscriber(this, onUrl, fileName, onFailure))
    }

    /** Sends a document; its URL comes on uiState as ImageUploaded(label, url). */
    fun uploadDocument(label: String, path: String) {
        ChatRepository.upload(repository, path).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(UploadSubscriber(this, label))
    }

    /** Sends the onboarding's intro video, then the application with its URL; progress comes on loadResult, the answer on uiState. */
    fun uploadIntroVideo(path: String) {
        ChatRepository.upload(repository, path).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProfileUploadSubscriber(this, 0))
    }

    /** Sends the first picked file as the profile picture; progress comes on loadResult. */
    fun uploadProfilePic(paths: ArrayList<String>) = start { runJob(dispatchers.io(), ProfilePicUploadCoroutine(paths, this, null)) }

    /** Sends the Play Store's install referrer, when it has one. */
    fun sendInstallReferrer(context: Context) = start {
        val referrer = DownloadState.instance.getInstallReferrer(context)
        if (referrer is String) repository.sendReferrer(referrer)
    }

    /** The user's details by id; they come on uiState, again even if unchanged when forceRefresh. */
    fun fetchUser(userId: String, forceRefresh: Boolean) =
        start { runJob(dispatchers.main(), UserFetchCoroutine(this, userId, forceRefresh, null)) }

    /** The details of the first user of ids (an ArrayList's through ArrayListSubscribeCoroutine). */
    fun fetchFirstUser(ids: List<String>, unsubscribe: Boolean, isWrongChannel: Boolean) = start {
        runJob(dispatchers.main(), if (ids is ArrayList) ArrayListSubscribeCoroutine(ids, this, unsubscribe, isWrongChannel, null)
            else ListSubscribeCoroutine(ids, this, unsubscribe, isWrongChannel, null))
    }

    /** Runs one of the jobs' Java coroutine bodies (a SuspendLambda built with a null continuation). */
    @Suppress("UNCHECKED_CAST")
    suspend fun runJob(context: CoroutineContext, body: Function2<*, *, *>) {
        withContext(context, body as suspend CoroutineScope.() -> Any?)
    }

    /** What onboarding has gathered so far: the profile that its pages fill in. */
    val profile = OnboardModel()

    /** The intro video picked in onboarding (a path), which goes with the application. */
    var introVideoPath: String? = null

    var selectedAvatarUrl: String? = null

    /** The ID card's details as the server read them. */
    val idProofExtract = uiState.filterIsInstance<IdProofExtracted>().map { it.proof }

    /** The answers on the age proof from here on: a refusal, or the proof accepted as AGE_PROOF_UPLOAD. */
    val ageProofValidationState: LiveData<UiState> = uiState.drop(1).filterNotNull()
        .filter { it is ErrorState || it is ImageUploaded && it.action == "AGE_PROOF_UPLOAD" }.asLiveData()

    /** The picture whose details were read, which the next submitVerification submits. */
    private var verifiedProof: String? = null

    val languageVideoUrl = uiState.filterIsInstance<SelfieVideoSuccess>().map { it.url }

    /** Whether the selfie was uploaded; null until it is sent. */
    val uploadState = MutableLiveData<Boolean?>()

    /** The selfie page hands its context on; nothing here needs it. */
    fun setContext(@Suppress("UNUSED_PARAMETER") context: Context) = Unit

    /** Saves the chosen nickname, and the chosen stock avatar if any. */
    suspend fun saveNickName(): ApiError<*> = withContext(dispatchers.io()) {
        val saved = repository.updateNickName(profile.nickName ?: "")
        val avatarId = profile.avatarId
        if (saved is ApiErrorWithData && avatarId != null) repository.setStreamerAvatar(avatarId) else saved
    }

    /** Finds the instruction video in the language; its URL comes on uiState as SelfieVideoSuccess. */
    suspend fun fetchLanguageVideo(locale: String) {
        val result = repository.fetchOnboardingSelfieVideo(locale)
        if (result is ApiErrorWithData) (result.data as? Map<*, *>)?.get("url")?.let { uiState.value = SelfieVideoSuccess(it.toString()) }
        else uiState.value = ErrorState(result.message ?: "")
    }

    /**
     * Sends the ID card's picture (profile.idProof) to the file store and has its details read (they
     * come on uiState); once they were read, submits the picture as the age proof.
     */
    fun submitVerification() {
        val path = profile.idProof ?: return
        if (path == verifiedProof) return uploadDocument("AGE_PROOF_UPLOAD", path)
        uploadFile(path, "AGE_PROOF_UPLOAD", { url ->
            start {
                VerifyIdProofCoroutine(this, url ?: "")
                // The date of birth read from the card goes with the application.
                (uiState.value as? IdProofExtracted)?.let { verifiedProof = path; profile.dob = it.proof.dob }
            }
        }, {})
    }

    /** Sends the selfie to the file store; uploadState tells whether it went. */
    fun uploadSelfie(file: File) = uploadFile(file.path, "validation_selfie", { url ->
        profile.selfie = url
        uploadState.value = true
    }, { uploadState.value = false })
}
