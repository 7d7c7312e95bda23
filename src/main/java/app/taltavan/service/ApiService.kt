/*
 * Declares each backend endpoint as a suspend function for Retrofit to implement. Arguments travel
 * as @Query values in the URL, as an @Body written to JSON by the converter, or as a multipart
 * @Part. A method that returns Response<T> does not throw on a non-2xx status and fits apiCall's
 * request lambda, which turns it into ApiErrorWithData or ApiErrorWithDefaultCode with help from
 * ErrorHandler. Bodies typed Any come from Gson untyped: objects become maps, arrays become lists
 * and numbers become Double. Each call must be made from a coroutine.
 */
package app.taltavan.service

import app.taltavan.data.model.*
import app.taltavan.repository.BonusBannerResponse
import retrofit2.Response
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The backend, as Retrofit calls it (Gson converter). Each path is named after its method; a failed
 * call answers a non-2xx status with a {"reason": …} body. The calls that the flows make, and
 * getImageQuizList, return the model itself, so an error status reaches them as an HttpException.
 */
interface ApiService {
    /**
     * The body is untyped, so fields are read from a Gson map, and numbers come back as Double; a
     * fee of 500 reads as 500.0.
     */
    @GET("getApplicationFee")
    suspend fun getApplicationFee(): Response<Any>

    /**
     * Each element becomes a VipPlanModel through its private fields; a plan without days reads 0.
     */
    @GET("getVipTopUpPans")
    suspend fun getVipTopUpPans(): Response<ArrayList<VipPlanModel>>

    @GET("getAvatars")
    suspend fun getAvatars(): Response<ArrayList<Avatar>>

    @GET("getVitokSupportServiceData")
    suspend fun getVitokSupportServiceData(): Response<Any>

    @GET("getBlockedByUser")
    suspend fun getBlockedByUser(): Response<ArrayList<User>>

    /**
     * Pages by page number and limit, with a duration string; WalletLogModel's defaults of 0 and
     * null cover absent keys.
     */
    @GET("getWalletLog")
    suspend fun getWalletLog(@Query("page") page: Int, @Query("duration") duration: String, @Query("limit") limit: Int): Response<ArrayList<WalletLogModel>>

    @GET("getBlockedUserV1")
    suspend fun getBlockedUserV1(@Query("page") page: Int, @Query("limit") limit: Int): Response<ArrayList<User>>

    @GET("getBlockedUser")
    suspend fun getBlockedUser(): Response<ArrayList<User>>

    /**
     * Sends both values as query text, for example ?lastId=120&limit=20, and maps the rows to
     * WithdrawLogModel.
     */
    @GET("getWithdrawLog")
    suspend fun getWithdrawLog(@Query("lastId") lastId: Long, @Query("limit") limit: Int): Response<ArrayList<WithdrawLogModel>>

    @GET("getBonusBanners")
    suspend fun getBonusBanners(): Response<List<BonusBannerResponse>>

    /**
     * WithdrawProgressModel has defaults for all four fields, so a key the answer leaves out reads
     * as 0.
     */
    @GET("getWithdrawProgress")
    suspend fun getWithdrawProgress(): Response<WithdrawProgressModel>

    /**
     * Both strings go into the URL as given, percent-encoded by Retrofit; nothing here formats
     * them.
     */
    @GET("getBonusDetails")
    suspend fun getBonusDetails(@Query("currency") currency: String, @Query("timezone") timezone: String): Response<Any>

    /**
     * A POST with no parameters, so the request carries an empty body. Through apiCall, a 204
     * answer has a null body and takes the error path: with no error body there is no reason, and
     * a status below 500 gives error_unknown.
     */
    @POST("goOffline")
    suspend fun goOffline(): Response<Any>

    @GET("getBroadcastChat")
    suspend fun getBroadcastChat(): Response<Any>

    @POST("goOnline")
    suspend fun goOnline(): Response<Any>

    @GET("getContract")
    suspend fun getContract(): Response<Any>

    /**
     * Takes no flag, unlike hideAge; showCity is a separate call.
     */
    @POST("hideCity")
    suspend fun hideCity(): Response<SuccessModel>

    /**
     * The date is sent as the string given, with no formatting here.
     */
    @GET("getDailyEarning")
    suspend fun getDailyEarning(@Query("date") date: String, @Query("limit") limit: Int): Response<ArrayList<DailyEarningModel>>

    /**
     * The Boolean is sent as the text true or false, for example ?hide=true.
     */
    @POST("hideAge")
    suspend fun hideAge(@Query("hide") hide: Boolean): Response<SuccessModel>

    @GET("getEarningBreakUp")
    suspend fun getEarningBreakUp(@Query("month") month: String): Response<Any>

    @POST("hideStreamer")
    suspend fun hideStreamer(@Query("streamerId") streamerId: Long): Response<SuccessModel>

    /**
     * month is a Long here, while getEarningBreakUp takes it as a String; either way it reaches
     * the URL as text.
     */
    @GET("getMyFavoriteUser")
    suspend fun getMyFavoriteUser(@Query("month") month: Long, @Query("offset") offset: Int, @Query("limit") limit: Int): Response<Any>

    @POST("logOut")
    suspend fun logOut(): Response<SuccessModel>

    @GET("getFollowers")
    suspend fun getFollowers(@Query("page") page: Int, @Query("limit") limit: Int): Response<Any>

    @POST("markChatNotImportant")
    suspend fun markChatNotImportant(@Query("roomId") roomId: Long): Response<SuccessModel>

    @POST("markChatImportant")
    suspend fun markChatImportant(@Query("roomId") roomId: Long): Response<SuccessModel>

    /**
     * Paged by lastId and limit like getWithdrawLog; each row is a GameTransactionLogModel, with
     * the amount and breakdown as doubles.
     */
    @GET("getGameTransactionLogs")
    suspend fun getGameTransactionLogs(@Query("lastId") lastId: Long, @Query("limit") limit: Int): Response<ArrayList<GameTransactionLogModel>>

    @POST("noCallsDuringLivestream")
    suspend fun noCallsDuringLivestream(@Query("value") value: Boolean): Response<SuccessModel>

    @GET("getHiddenUserList")
    suspend fun getHiddenUserList(@Query("offset") offset: Int, @Query("limit") limit: Int): Response<Any>

    @POST("onlyPremiumUserCall")
    suspend fun onlyPremiumUserCall(@Query("onlyPremium") onlyPremium: Boolean): Response<SuccessModel>

    /**
     * Typed as a list of Any, so the body must be a JSON array, and each element arrives as a Gson
     * map, string, Double or Boolean.
     */
    @GET("getInterestList")
    suspend fun getInterestList(): Response<ArrayList<Any>>

    @POST("purchaseTalktime")
    suspend fun purchaseTalktime(@Query("talktime") talktime: Int): Response<Any>

    @GET("getLanguageList")
    suspend fun getLanguageList(): Response<ArrayList<Any>>

    @POST("reinitiateContract")
    suspend fun reinitiateContract(): Response<SuccessModel>

    @GET("getLanguagesForHelp")
    suspend fun getLanguagesForHelp(@Query("type") type: String): Response<Any>

    @POST("removeInterest")
    suspend fun removeInterest(@Query("id") id: Int): Response<SuccessModel>

    @GET("getLevelDetails")
    suspend fun getLevelDetails(@Query("level") level: String): Response<Any>

    @POST("removeLanguage")
    suspend fun removeLanguage(@Query("id") id: Int): Response<SuccessModel>

    @POST("removeReferral")
    suspend fun removeReferral(@Query("id") id: Long): Response<SuccessModel>

    @GET("getLiveDurationTime")
    suspend fun getLiveDurationTime(): Response<Any>

    @POST("removeTag")
    suspend fun removeTag(@Query("tagId") tagId: Int): Response<SuccessModel>

    @GET("getLiveStreamStatus")
    suspend fun getLiveStreamStatus(): Response<Any>

    /**
     * livestreamId may be null, and a null leaves the key out of the URL: requestGift(5, 9, null)
     * sends ?id=5&userId=9.
     */
    @POST("requestGift")
    suspend fun requestGift(@Query("id") id: Long, @Query("userId") userId: Long, @Query("livestreamId") livestreamId: Long?): Response<SuccessModel>

    /**
     * Differs from getStreamerMediaListForUser only in lacking streamerId; both send lastItemId
     * and type as query text.
     */
    @GET("getStreamerMediaList")
    suspend fun getStreamerMediaList(@Query("lastItemId") lastItemId: Long, @Query("type") type: Int): Response<Any>

    @GET("getStreamerMediaListForUser")
    suspend fun getStreamerMediaListForUser(@Query("streamerId") streamerId: Long, @Query("lastItemId") lastItemId: Long, @Query("type") type: Int): Response<Any>

    /**
     * Here livestreamId is required, unlike the nullable one in requestGift.
     */
    @POST("requestGiftInLivestream")
    suspend fun requestGiftInLivestream(@Query("livestreamId") livestreamId: Long, @Query("giftId") giftId: Long): Response<SuccessModel>

    @GET("getMySubAgents")
    suspend fun getMySubAgents(): Response<Any>

    @GET("getMyStreamers")
    suspend fun getMyStreamers(@Query("query") query: String): Response<Any>

    /**
     * A null livestreamId drops that key, as in requestGift; amount is an Int sent as text.
     */
    @POST("sendGift")
    suspend fun sendGift(@Query("toUserId") toUserId: Long, @Query("giftId") giftId: Long, @Query("livestreamId") livestreamId: Long?, @Query("amount") amount: Int): Response<SuccessModel>

    /**
     * Answers with a GroupModel, not a SuccessModel, so the result carries GroupModel's chatId and
     * reply fields.
     */
    @POST("sendHiMessage")
    suspend fun sendHiMessage(@Query("toUserId") toUserId: Long): Response<GroupModel>

    @GET("getOnboardingSelfieVideo")
    suspend fun getOnboardingSelfieVideo(@Query("id") id: String): Response<Any>

    @POST("sendHiStreamerMessage")
    suspend fun sendHiStreamerMessage(@Query("streamerId") streamerId: Long): Response<GroupModel>

    /**
     * limit is a String here, unlike the Int limits elsewhere; "20" and 20 both send ?limit=20.
     */
    @GET("getPopularLanguageList")
    suspend fun getPopularLanguageList(@Query("filter") filter: String, @Query("limit") limit: String): Response<Any>

    @POST("sendInterestRequestForMigration")
    suspend fun sendInterestRequestForMigration(@Query("interestName") interestName: String): Response<SuccessModel>

    @POST("addInterest")
    suspend fun addInterest(@Query("interestId") interestId: Int): Response<SuccessModel>

    @GET("getProfileInterest")
    suspend fun getProfileInterest(): Response<Any>

    @POST("sendReferrer")
    suspend fun sendReferrer(@Query("referrer") referrer: String): Response<SuccessModel>

    /**
     * The query key is language here but id in removeLanguage, and likewise interestId in
     * addInterest but id in removeInterest. Retrofit sends the annotation's name, not the Kotlin
     * parameter name.
     */
    @POST("addLanguage")
    suspend fun addLanguage(@Query("language") language: Int): Response<SuccessModel>

    @GET("getStreamerReferralList")
    suspend fun getStreamerReferralList(): Response<ArrayList<Any>>

    @GET("getAgentReferralList")
    suspend fun getAgentReferralList(): Response<ArrayList<Any>>

    @POST("sendUnblockRequestToStreamer")
    suspend fun sendUnblockRequestToStreamer(@Query("streamerId") streamerId: Long, @Query("type") type: String): Response<SuccessModel>

    /**
     * Sends the languages as a JSON body rather than one id per call, so LanguageUpdateModel's
     * list goes as an integer array, for example {"languages":[3,1]}.
     */
    @POST("addLanguageV2")
    suspend fun addLanguageV2(@Body languageReqModel: LanguageUpdateModel): Response<SuccessModel>

    /**
     * avSelection is a Long and the other two values are booleans, so the JSON looks like
     * {"avSelection":1,"isCameraOn":true,"isMicOn":false}.
     */
    @POST("setAudioVideoSelectionChoice")
    suspend fun setAudioVideoSelectionChoice(@Body audioVideoSelection: AudioVideoSelectionModel): Response<SuccessModel>

    @POST("addMediaFile")
    suspend fun addMediaFile(@Body mediaFileBody: MediaFileBody): Response<SuccessModel>

    @GET("getSearchedUsersList")
    suspend fun getSearchedUsersList(@Query("keyword") keyword: String): Response<Any>

    @GET("getSearchedUserInfo")
    suspend fun getSearchedUserInfo(@Query("userId") userId: Long): Response<User>

    @POST("setAvatarForStreamer")
    suspend fun setAvatarForStreamer(@Query("streamerAvatarId") streamerAvatarId: Long): Response<SuccessModel>

    @POST("addTag")
    suspend fun addTag(@Query("streamerId") streamerId: Int): Response<SuccessModel>

    @GET("getStreamerBonusCards")
    suspend fun getStreamerBonusCards(): Response<ArrayList<Any>>

    @POST("setRandomCall")
    suspend fun setRandomCall(@Query("enable") enable: Boolean): Response<SuccessModel>

    /**
     * Every field of ApplyStreamerBody is optional; under Gson's default settings null fields are
     * left out, so a partial application sends fewer keys.
     */
    @POST("applyForStreamer")
    suspend fun applyForStreamer(@Body applyStreamerBody: ApplyStreamerBody): Response<SuccessModel>

    /**
     * StreamerModel extends SuccessModel, so the same answer also fills message when the JSON has
     * one; the same holds for getStreamerProfile below.
     */
    @GET("getStreamerDetails")
    suspend fun getStreamerDetails(@Query("streamerId") streamerId: Long): Response<StreamerModel>

    @GET("getStreamerProfile")
    suspend fun getStreamerProfile(@Query("streamerId") streamerId: Long): Response<StreamerModel>

    @POST("setVoiceCallCheckBox")
    suspend fun setVoiceCallCheckBox(@Query("checked") checked: Boolean): Response<SuccessModel>

    @POST("applyStreamerKyc")
    suspend fun applyStreamerKyc(@Body body: KycApplyBody): Response<SuccessModel>

    @GET("getStreamerEarning")
    suspend fun getStreamerEarning(@Query("start") start: String, @Query("end") end: String): Response<Any>

    @POST("showCity")
    suspend fun showCity(): Response<SuccessModel>

    /**
     * Takes only an id string in the URL, while applyStreamerKyc posts a full KycApplyBody.
     */
    @POST("applyStreamerKycForAnonymous")
    suspend fun applyStreamerKycForAnonymous(@Query("id") id: String): Response<SuccessModel>

    @GET("getStreamerEarningsStat")
    suspend fun getStreamerEarningsStat(): Response<Any>

    @GET("getStreamerEarningsStatForLivestream")
    suspend fun getStreamerEarningsStatForLivestream(): Response<Any>

    /**
     * Every property of StreamerProfileBody is non-null, so the body carries every key, with tags
     * and languages as JSON arrays.
     */
    @POST("streamerProfileUpdate")
    suspend fun streamerProfileUpdate(@Body data: StreamerProfileBody): Response<SuccessModel>

    @POST("blockStreamer")
    suspend fun blockStreamer(@Query("streamerId") streamerId: Long): Response<SuccessModel>

    @GET("getStreamerLanguageTestQuestions")
    suspend fun getStreamerLanguageTestQuestions(@Query("streamerId") streamerId: Long): Response<Any>

    @POST("streamerUnblockRequestAccept")
    suspend fun streamerUnblockRequestAccept(@Query("streamerId") streamerId: Long): Response<SuccessModel>

    @POST("claimBonusForStreamer")
    suspend fun claimBonusForStreamer(@Query("streamerId") streamerId: Long): Response<SuccessModel>

    @GET("getStreamerReferralListOfAgents")
    suspend fun getStreamerReferralListOfAgents(): Response<ArrayList<Any>>

    @POST("streamerUnblockRequestReject")
    suspend fun streamerUnblockRequestReject(@Query("blockedUserProfileId") blockedUserProfileId: Long): Response<SuccessModel>

    @POST("deleteChat")
    suspend fun deleteChat(@Query("chatId") chatId: Long): Response<SuccessModel>

    @GET("getStreamerReferralListOfStreamers")
    suspend fun getStreamerReferralListOfStreamers(): Response<ArrayList<Any>>

    @POST("transferBeansToAgency")
    suspend fun transferBeansToAgency(@Query("providerId") providerId: Long): Response<SuccessModel>

    @POST("deleteGameTransactions")
    suspend fun deleteGameTransactions(): Response<SuccessModel>

    @GET("getSupportChatDetails")
    suspend fun getSupportChatDetails(@Query("supportChatId") supportChatId: Long): Response<Any>

    @POST("unfollowStreamer")
    suspend fun unfollowStreamer(@Query("streamerId") streamerId: Long): Response<SuccessModel>

    @POST("deleteMedia")
    suspend fun deleteMedia(@Query("mediaId") mediaId: Long): Response<SuccessModel>

    @GET("getTokenForBeautyVideo")
    suspend fun getTokenForBeautyVideo(): Response<Any>

    @POST("unfollowUser")
    suspend fun unfollowUser(@Query("userId") userId: Long): Response<SuccessModel>

    @GET("getTopUpPans")
    suspend fun getTopUpPans(): Response<Any>

    @POST("unhideStreamer")
    suspend fun unhideStreamer(@Query("streamerId") streamerId: Long): Response<SuccessModel>

    @POST("deleteUserAccount")
    suspend fun deleteUserAccount(): Response<SuccessModel>

    @GET("getAssignedConditions")
    suspend fun getAssignedConditions(@Query("exId") exId: String): Response<Any>

    @POST("updateAuditionVideoUrl")
    suspend fun updateAuditionVideoUrl(@Query("videoUrl") videoUrl: String): Response<SuccessModel>

    /**
     * Answers with IdProofExtract, whose photoFound is a nullable Boolean, so an absent key reads
     * as null rather than false.
     */
    @POST("extractIdProof")
    suspend fun extractIdProof(@Query("idNumber") idNumber: String): Response<IdProofExtract>

    /**
     * Uses two placements: day and isTraining go in the URL, and the list of TrainingVideoModel
     * goes as the JSON array body, for example POST fetchTrainingVideoList?day=3&isTraining=true
     * with [{"day":3,…}].
     */
    @POST("fetchTrainingVideoList")
    suspend fun fetchTrainingVideoList(@Query("day") day: Long, @Body languages: ArrayList<TrainingVideoModel>, @Query("isTraining") isTraining: Boolean): Response<TrainingVideoModel>

    @POST("updateBankDetails")
    suspend fun updateBankDetails(@Query("accountNumber") accountNumber: String, @Query("ifsc") ifsc: String): Response<SuccessModel>

    @GET("fetchHelpVideos")
    suspend fun fetchHelpVideos(@Query("day") day: Long, @Query("type") type: String): Response<Any>

    @GET("getUnConverted")
    suspend fun getUnConverted(@Query("day") day: Int, @Query("size") size: Int): Response<Any>

    @POST("updateIdProofVideoUrl")
    suspend fun updateIdProofVideoUrl(@Query("key") key: String): Response<SuccessModel>

    @GET("fetchPendingProfilePic")
    suspend fun fetchPendingProfilePic(): Response<Any>

    @GET("getUnblockUserRequest")
    suspend fun getUnblockUserRequest(): Response<Any>

    /**
     * Posts a typed UpdateImagesBody but reads the answer untyped, as Response<Any>.
     */
    @POST("updateImages")
    suspend fun updateImages(@Body updateImagesBody: UpdateImagesBody): Response<Any>

    @POST("followStreamer")
    suspend fun followStreamer(@Query("streamerId") streamerId: Long): Response<SuccessModel>

    @GET("getUnconvertedBalance")
    suspend fun getUnconvertedBalance(): Response<Any>

    /**
     * Sends level as a Long, while getLevelDetails takes it as a String; LevelDetails.getLevel
     * returns a long.
     */
    @POST("updateLevel")
    suspend fun updateLevel(@Query("level") level: Long): Response<SuccessModel>

    @POST("followUser")
    suspend fun followUser(@Query("userId") userId: Long): Response<SuccessModel>

    @GET("getUnconvertedLog")
    suspend fun getUnconvertedLog(@Query("page") page: Int, @Query("limit") limit: Int): Response<Any>

    @POST("updateNickName")
    suspend fun updateNickName(@Query("nickName") nickName: String): Response<SuccessModel>

    @GET("getActivePayouts")
    suspend fun getActivePayouts(): Response<Any>

    @GET("getUpiPaymentOptionsList")
    suspend fun getUpiPaymentOptionsList(): Response<Any>

    /**
     * Shares its path with the overload below and adds userId; Retrofit tells the two apart by
     * method signature, and both map the answer to Metadata.
     */
    @GET("getUserDetails")
    suspend fun getUserDetails(@Query("role") role: String, @Query("userId") userId: String): Response<Metadata>

    /**
     * Sends role only, so the URL has no userId key.
     */
    @GET("getUserDetails")
    suspend fun getUserDetails(@Query("role") role: String): Response<Metadata>

    @GET("getAgentBroadcastChat")
    suspend fun getAgentBroadcastChat(): Response<Any>

    @GET("getAgentImportantNotification")
    suspend fun getAgentImportantNotification(): Response<Any>

    @POST("uploadUpiPaymentSS")
    suspend fun uploadUpiPaymentSS(@Query("agentUserId") agentUserId: String): Response<SuccessModel>

    @POST("verifyEmail")
    suspend fun verifyEmail(@Body loginModel: LoginModel): Response<SuccessModel>

    @GET("getUserDetailsForStreamer")
    suspend fun getUserDetailsForStreamer(@Query("streamerId") streamerId: Long): Response<User>

    @POST("withdrawAmount")
    suspend fun withdrawAmount(@Query("amount") amount: Long): Response<SuccessModel>

    /**
     * The groups list in GroupListModel is untyped, so each chat arrives as a Gson map.
     */
    @GET("getAgentSupportNotification")
    suspend fun getAgentSupportNotification(): Response<GroupListModel>

    /**
     * Both fields of Balance default to 0, so a missing key reads 0, not null.
     */
    @GET("getUserWalletBalance")
    suspend fun getUserWalletBalance(): Response<Balance>

    /**
     * A null requestMinutes omits the key; the methods in PaymentMethodsV3 are untyped, so each
     * arrives as a Gson map.
     */
    @GET("getAllowedPaymentMethodV3")
    suspend fun getAllowedPaymentMethodV3(@Query("requestMinutes") requestMinutes: Long?): Response<PaymentMethodsV3>

    @GET("getVideoList")
    suspend fun getVideoList(@Query("type") type: String): Response<Any>

    /**
     * This call and the five …PopularStreamer…List calls after it share one shape: offset and
     * limit in, a StreamerModel list out, with only the path differing.
     */
    @GET("getThisWeekPopularStreamerForStreamerList")
    suspend fun getThisWeekPopularStreamerForStreamerList(@Query("offset") offset: Int, @Query("limit") limit: Int): Response<ArrayList<StreamerModel>>

    @GET("getLastWeekPopularStreamerForStreamerList")
    suspend fun getLastWeekPopularStreamerForStreamerList(@Query("offset") offset: Int, @Query("limit") limit: Int): Response<ArrayList<StreamerModel>>

    @GET("getThisWeekPopularLivestreamStreamerForStreamerList")
    suspend fun getThisWeekPopularLivestreamStreamerForStreamerList(@Query("offset") offset: Int, @Query("limit") limit: Int): Response<ArrayList<StreamerModel>>

    @GET("getLastWeekPopularLivestreamStreamerForStreamerList")
    suspend fun getLastWeekPopularLivestreamStreamerForStreamerList(@Query("offset") offset: Int, @Query("limit") limit: Int): Response<ArrayList<StreamerModel>>

    @GET("getThisWeekPopularStreamerList")
    suspend fun getThisWeekPopularStreamerList(@Query("offset") offset: Int, @Query("limit") limit: Int): Response<ArrayList<StreamerModel>>

    @GET("getLastWeekPopularStreamerList")
    suspend fun getLastWeekPopularStreamerList(@Query("offset") offset: Int, @Query("limit") limit: Int): Response<ArrayList<StreamerModel>>

    /**
     * HomeRepository.joinLiveStream takes the same roomId but types its data as Any.
     */
    @POST("joinLiveStream")
    suspend fun joinLiveStream(@Query("roomId") roomId: Long): Response<LiveStreamModel>

    @GET("getLogAfterPage")
    suspend fun getLogAfterPage(@Query("lastId") lastId: Long, @Query("limit") limit: Int): Response<Any>

    @GET("getLogList")
    suspend fun getLogList(@Query("lastId") lastId: Long, @Query("limit") limit: Int): Response<Any>

    @GET("getMissCalledList")
    suspend fun getMissCalledList(): Response<Any>

    @GET("getStreamersOnlineStatus")
    suspend fun getStreamersOnlineStatus(): Response<Any>

    @GET("fetchTopSpenders")
    suspend fun fetchTopSpenders(@Query("filter") filter: String): Response<Any>

    /**
     * Both dates travel as the strings given; nothing here formats them.
     */
    @GET("getPopularStreamersLeaderboard")
    suspend fun getPopularStreamersLeaderboard(@Query("startDate") startDate: String, @Query("endDate") endDate: String): Response<Any>

    /**
     * Returns ImageQuizModel without a Response, so it cannot be passed to apiCall, whose lambda
     * must return a Response.
     */
    @GET("getImageQuizList")
    suspend fun getImageQuizList(): ImageQuizModel

    @GET("getNewUsersList")
    suspend fun getNewUsersList(@Query("lastId") lastId: Long, @Query("limit") limit: Int): Response<ArrayList<StreamerModel>>

    @GET("getStreamerCallList")
    suspend fun getStreamerCallList(@Query("lastId") lastId: Long, @Query("limit") limit: Int): Response<Any>

    /**
     * picId is a non-null Long, while PendingPicStatusResponse.getId returns a boxed Long that can
     * be null.
     */
    @POST("deletePendingProfilePic")
    suspend fun deletePendingProfilePic(@Query("picId") picId: Long): Response<SuccessModel>

    @GET("getTopFan")
    suspend fun getTopFan(@Query("streamerId") streamerId: Long, @Query("pageNumber") pageNumber: Int, @Query("limit") limit: Int): Response<Any>

    @POST("unblockStreamer")
    suspend fun unblockStreamer(@Query("streamerId") streamerId: Long): Response<SuccessModel>

    @POST("deleteTransactionLogs")
    suspend fun deleteTransactionLogs(): Response<SuccessModel>

    @POST("deleteTicket")
    suspend fun deleteTicket(@Query("ticketId") ticketId: Long): Response<SuccessModel>

    @GET("getTicketsTopicList")
    suspend fun getTicketsTopicList(): Response<Any>

    @GET("getMyTickets")
    suspend fun getMyTickets(@Query("status") status: Int, @Query("limit") limit: Int): Response<Any>

    /**
     * TicketsModel is posted as {"topicId": …, "text": …}, and both values are required.
     */
    @POST("raiseTicket")
    suspend fun raiseTicket(@Body request: TicketsModel): Response<SuccessModel>

    /**
     * The Any result is whatever Gson builds from the body: a map, list, string, Double or
     * Boolean.
     */
    @POST("pingAiLangCallDetails")
    suspend fun pingAiLangCallDetails(@Query("userId") userId: Long): Any

    @POST("pickAiVerificationCall")
    suspend fun pickAiVerificationCall(@Query("sessionId") sessionId: String, @Query("userId") userId: Long): Any

    /**
     * Posts {"reason": …} from VideoCallErrorBody and reads the answer as SuccessModel, so only
     * message is kept.
     */
    @POST("submitVideoCallError")
    suspend fun submitVideoCallError(@Body body: VideoCallErrorBody): SuccessModel

    @POST("userJoinVideoCall")
    suspend fun userJoinVideoCall(@Query("userId") userId: Long): SuccessModel

    /**
     * The bare VideoDetailModel defaults every property, so chatDetails and both people are null
     * when absent.
     */
    @GET("getVideoDetailsWithDelay")
    suspend fun getVideoDetailsWithDelay(@Query("userId") userId: Long): VideoDetailModel

    /**
     * roomId and opponentId are strings here, while joinLiveStream takes roomId as a Long.
     */
    @POST("acceptPkBattle")
    suspend fun acceptPkBattle(@Query("roomId") roomId: String, @Query("opponentId") opponentId: String): Response<Any>

    @GET("getLiveStream")
    suspend fun getLiveStream(@Query("streamId") streamId: Long): Response<LiveStreamModel>

    /**
     * Paged by lastId and limit; each row is a LiveStreamModel, whose id defaults to 0 and title
     * to null.
     */
    @GET("getLiveStreamList")
    suspend fun getLiveStreamList(@Query("lastId") lastId: Long, @Query("limit") limit: Int): Response<ArrayList<LiveStreamModel>>

    @POST("refreshLiveStream")
    suspend fun refreshLiveStream(@Query("streamId") streamId: Long): Response<SuccessModel>

    @POST("updateLiveStreamStatus")
    suspend fun updateLiveStreamStatus(@Query("streamId") streamId: Long): Response<SuccessModel>

    @Multipart
    @POST("uploadLiveStreamThumbnail")
    suspend fun uploadLiveStreamThumbnail(@Query("streamId") streamId: Long, @Part thumbnail: MultipartBody.Part): Response<SuccessModel>

    @GET("getSuperPkStreamers")
    suspend fun getSuperPkStreamers(): Response<ArrayList<StreamerModel>>

    @GET("searchSuperPkStreamers")
    suspend fun searchSuperPkStreamers(@Query("query") query: String): Response<ArrayList<StreamerModel>>

    /**
     * This call and the three after it take the same callId and optional userId and answer
     * VideoDetailModel; a null userId drops that key, for example getCallVideoDetails?callId=42.
     */
    @GET("getCallVideoDetails")
    suspend fun getCallVideoDetails(@Query("callId") callId: Long, @Query("userId") userId: Long?): Response<VideoDetailModel>

    @GET("getStreamVideoDetails")
    suspend fun getStreamVideoDetails(@Query("callId") callId: Long, @Query("userId") userId: Long?): Response<VideoDetailModel>

    @GET("getVideoDetails")
    suspend fun getVideoDetails(@Query("callId") callId: Long, @Query("userId") userId: Long?): Response<VideoDetailModel>

    @GET("refreshVideoDetails")
    suspend fun refreshVideoDetails(@Query("callId") callId: Long, @Query("userId") userId: Long?): Response<VideoDetailModel>

    @GET("fetchVideoDetail")
    suspend fun fetchVideoDetail(): Response<VideoDetailModel>

    /**
     * Answers with AudioVideoSwitchRequestModel, whose id and callId default to 0 when the JSON
     * leaves them out.
     */
    @POST("requestAudioVideoSwitch")
    suspend fun requestAudioVideoSwitch(@Query("callId") callId: Long): Response<AudioVideoSwitchRequestModel>

    /**
     * Posts TextMessageBody as nested JSON, with message as an object holding its text, for
     * example {"chatId":1,"message":{"text":"hi"},"senderId":2,"senderName":"A"}.
     */
    @POST("sendVideoCallMessage")
    suspend fun sendVideoCallMessage(@Body body: TextMessageBody): Response<SuccessModel>
}
