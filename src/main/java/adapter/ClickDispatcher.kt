/*
 * Routes clicks from many lists, dialogs and screens through one View.OnClickListener. Each
 * instance stores an integer case number and two untyped slots, and onClick casts those slots back
 * to the adapter, holder, activity, model or callback that the case expects. Most cases do one of
 * three things: pass the clicked model to a listener held by the owning adapter, move
 * single-selection state inside an adapter, or start another screen with extras. The case number
 * fixes what owner and target must be, so pairing a type with objects of the wrong classes only
 * fails, with a cast exception, when the view is clicked.
 */
package adapter

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.taltavan.App
import app.taltavan.adapters.LiveStreamGiftAdapter
import app.taltavan.adapters.MyUserReferAdapter
import app.taltavan.adapters.ParticipantAdapter
import app.taltavan.adapters.PopularStreamerAdapter
import app.taltavan.adapters.TopFanAdapter
import app.taltavan.adapters.VideoListAdapter
import app.taltavan.adapters.WalletLogAdapter
import app.taltavan.common.utils.custom.mediaslider.ImageAndVideoActivity
import app.taltavan.data.model.Avatar
import app.taltavan.data.model.GameTransactionLogModel
import app.taltavan.data.model.LevelDetails
import app.taltavan.data.model.LiveGiftersOnStream
import app.taltavan.data.model.MediaFile
import app.taltavan.data.model.PendingPicStatusResponse
import app.taltavan.data.model.ProfileInterests
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.TrainingLanguageVideoList
import app.taltavan.data.model.User
import app.taltavan.data.model.VideoDetailModel
import app.taltavan.data.model.WalletLogModel
import app.taltavan.data.model.WithdrawLogModel
import app.taltavan.ui.chat.ChatActivity
import app.taltavan.ui.chat.SupportChatActivity
import app.taltavan.ui.home.StreamerDetailActivity
import app.taltavan.ui.home.WalletTxnLogActivity
import app.taltavan.ui.home.WithdrawActivity
import app.taltavan.ui.home.profileTabFragments.PhotosFragment
import app.taltavan.ui.misc.FakeVideoCallActivity
import app.taltavan.ui.misc.ImageShowActivity
import app.taltavan.ui.misc.MyCallRateActivity
import app.taltavan.ui.misc.ReferralDetailActivity
import app.taltavan.ui.misc.VideoWatchActivity
import app.taltavan.ui.misc.WebViewActivity
import app.taltavan.ui.payment.ScreenshotUpiActivity
import app.taltavan.ui.training.HelpVideosFragment
import app.taltavan.ui.user.MyFollowersActivity
import app.taltavan.ui.user.MyProfileActivity
import app.taltavan.ui.user.SearchUserActivity
import app.taltavan.ui.user.UserDetailsActivity
import app.taltavan.ui.webviewchat.WebViewChatActivity
import async.CoroutineDispatchers
import async.CoroutineLauncher
import avatars.AvatarAdapter
import buttons.ButtonCallback
import callbacks.SelectionCallback
import databinding.PanBinding
import dialogs.ConfirmDialog
import dialogs.DialogClickListener
import handlers.HostClickHandler
import `in`.fono.R
import interests.InterestsBottomSheet
import lambdas.StreamerClickCallback
import listadapter.ClickableListAdapter
import media.DeleteRequestListener
import onboarding.PanDetailsFragment
import prefs.PreferenceStore
import rates.CallRateHandler
import share.ShareUtils
import shared.FragmentCallback
import sheets.StreamerListDialog
import tagged.TaggedViewHolder
import tags.TaggedItem
import toasts.Toasts
import upload.ScreenshotUploadTask
import app.viewmodel.jobs.ChatLoading
import app.viewmodel.jobs.InterestsCallback
import app.viewmodel.jobs.StreamerGroupLoader
import wallet.DepositClickHandler
import withdraw.WithdrawClickHandler
import actions.DialogCallback
import java.util.ArrayList
import java.util.Arrays
import java.util.regex.Pattern
import kotlinx.coroutines.launch

// Click listener shared by many screens; `type` selects the handler, `owner` and `target` hold what it works on.
public class ClickDispatcher : View.OnClickListener {

    /**
     * Read by the when in onClick: values 0 to 28 have their own branch, and any other value falls
     * into the else branch, which expects a User in owner and a SearchUserActivity in target.
     */
    public val type: Int
    /**
     * The order of the two slots depends on the case. Usually owner is the adapter and target the
     * clicked item, but cases 4 and 14 put the holder in owner and the adapter in target. Cases 27
     * and else put the model in owner and the screen in target.
     */
    public val owner: Any?
    public val target: Any?

    public constructor(type: Int, owner: Any?, target: Any?) { this.type = type; this.owner = owner; this.target = target }

    // position and holder are not needed by the handler
    public constructor(owner: ParticipantAdapter, position: Int, target: StreamerModel, holder: ParticipantViewHolder) { this.type = 9; this.owner = owner; this.target = target }
    /**
     * Pins the case to 16, so the click goes to the VideoListAdapter's own listener; position is
     * accepted but not kept.
     */
    public constructor(owner: VideoListAdapter, position: Int, target: TrainingLanguageVideoList) { this.type = 16; this.owner = owner; this.target = target }
    /**
     * Pins the case to 23. Only the lambda is stored; the item is read from the holder's itemView
     * tag when the click happens, so it is whatever the holder is bound to at that moment.
     */
    public constructor(owner: TaggedViewHolder, onClick: (TaggedItem) -> Unit) { this.type = 23; this.owner = owner; this.target = onClick }

    /**
     * In most listener-based cases a null listener or handler turns the click into a no-op rather
     * than an error.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> { // deposit details dialog
                val adapter = this.owner as ClickableListAdapter
                val transaction = this.target as GameTransactionLogModel
                // Nothing is shown unless both the adapter's handler and the transaction's data
                // are present.
                val handler = adapter.listener as DepositClickHandler?
                if (handler != null) { if (transaction.getData() != null) {
                val amount = transaction.getAmount()
                var promotionalValue = ""
                val data = transaction.getData()!!
                // The sign is tested on the value after toInt, so a fractional value is truncated
                // toward zero first. A negative value is written as a minus sign and the escaped
                // currency sign followed by the absolute value with two decimals, so the minus
                // comes before the symbol.
                if (data.getPromotional().toInt() >= 0) promotionalValue = android.support.v4.media.session.RupeeFormat.rupees(data.getPromotional())
                else promotionalValue = "-\u20B9" + android.support.v4.media.session.RupeeFormat.twoDecimals(Math.abs(data.getPromotional()))
                // The padding inside the labels lines the values up only through the spaces in the
                // message text itself.
                var msg = "Taxable Amount:      " + android.support.v4.media.session.RupeeFormat.rupees(data.getTaxableAmount()) + "\n"
                msg += "28% GST:                  " + android.support.v4.media.session.RupeeFormat.rupees(data.getTaxes()) + "\n"
                // The total is taxes plus taxable amount, truncated by toInt before formatting, so
                // a sum of 128.77 is shown as 128.
                msg += "Total Amount Paid:   " + android.support.v4.media.session.RupeeFormat.wholeRupees((data.getTaxes() + data.getTaxableAmount()).toInt())
                msg += "\n" + "Promo:                      " + promotionalValue
                msg += "\n"
                // This line shows the transaction's own amount, not a figure derived from the
                // breakdown above it.
                msg += "You Got:                    " + android.support.v4.media.session.RupeeFormat.wholeRupees(amount.toInt())
                // The handler's activity must be a WalletTxnLogActivity, and the message is set
                // through the builder's params field.
                val alertDialogBuilder = androidx.appcompat.app.AppAlertBuilder(handler.activity as WalletTxnLogActivity)
                alertDialogBuilder.setTitle("Deposit details")
                alertDialogBuilder.params.message = msg
                alertDialogBuilder.setPositiveButton("Close",
                    DialogClickListener(12)
                )
                val alertDialog = alertDialogBuilder.create()
                alertDialog.show()
                } }
            }
            1 -> {
                val adapter = this.owner as SingleChoiceAdapter
                val holder = this.target as SingleChoiceViewHolder
                // The old row is notified first so it redraws without the mark, then the new
                // position is stored and notified. A negative selectedPosition means nothing was
                // selected yet. Tapping the already selected row notifies it twice and it stays
                // selected.
                if (adapter.selectedPosition >= 0) { adapter.notifyItemChanged(adapter.selectedPosition) }
                adapter.selectedPosition = holder.bindingAdapterPosition
                adapter.notifyItemChanged(adapter.selectedPosition)
            }
            2 -> {
                val adapter = this.owner as SingleSelectionAdapter
                val holder = this.target as SingleSelectionViewHolder
                // Same two-step refresh as case 1, applied to a SingleSelectionAdapter.
                if (adapter.selectedPosition >= 0) { adapter.notifyItemChanged(adapter.selectedPosition) }
                adapter.selectedPosition = holder.bindingAdapterPosition
                adapter.notifyItemChanged(adapter.selectedPosition)
            }
            3 -> { // help video, or support chat for the placeholder entry
                val handler = (this.owner as ClickableListAdapter).listener as HostClickHandler?
                val video = this.target as TrainingLanguageVideoList
                // The handler's host must be a HelpVideosFragment, which supplies both the context
                // and startActivity for either screen.
                if (handler != null) { var screen: Class<*>
                        val helpVidId = video.getVideoId()
                        var fragment = handler.host as HelpVideosFragment
                        // Only an id of exactly -1 counts as the support entry. A null id or any
                        // other id takes the video path, so id 42 plays a video and id -1 opens
                        // chat. A missing or empty url on the video path returns without doing
                        // anything.
                        if(helpVidId==null||helpVidId.toLong() !=-1L) {
                            val vidURL = video.getUrl()
                            if (vidURL == null || vidURL == "") {
                                return
                            }
                            var intent = Intent(fragment.requireContext(),VideoWatchActivity::class.java)
                            intent.putExtra ("videoId",video.getVideoId())
                            intent.putExtra ("url",video.getUrl())
                            intent.putExtra ("fromTrainingVideo",false)
                            fragment.startActivity(intent)
                        }
                        else {
                            // When App.webChatUrl is empty the native SupportChatActivity opens;
                            // otherwise WebViewChatActivity opens. Both get the same chatType
                            // extra.
                            screen= if (App.webChatUrl == "") SupportChatActivity::class.java else WebViewChatActivity::class.java
                            var intent: Intent = Intent(fragment.requireContext(),screen)
                            intent.putExtra("chatType", "SUPPORT_SERVICE")
                            fragment.startActivity(intent)
                        }
                        return
                    }
            }
            4 -> {
                val holder = this.owner as PhotoViewHolder
                val adapter = this.target as PhotoAdapter
                // The NO_POSITION guard ignores taps on a holder that is no longer bound to an
                // adapter row.
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) { val callback = adapter.listener as FragmentCallback?
                if (callback != null) {
                    val data = adapter.items[pos] as MediaFile
                    val fragment = callback.host as PhotosFragment
                    // hasHeader.value is cast to Boolean, so a null value throws. When it is true
                    // the index passed is one higher, so tapping adapter item 0 opens media 1.
                    if(fragment.hasHeader.value as Boolean) fragment.openMedia(pos+1)
                    else fragment.openMedia(pos)
                } }
            }
            5 -> {
                // Cases 5, 7, 10, 12 and 17 share one shape: cast the adapter's listener to the
                // expected interface and hand it the clicked model, or do nothing if it is null.
                val listener = (this.owner as ClickableListAdapter).listener as LiveStreamGiftAdapter.ItemClickListener?
                val gifter = this.target as LiveGiftersOnStream
                if (listener != null) { listener.onGifterClick(gifter) }
            }
            6 -> {
                val handler = (this.owner as ClickableListAdapter).listener as HostClickHandler?
                val follower = this.target as StreamerModel
                // The host must be a MyFollowersActivity; the follower's id is passed under the
                // "userId" key, the same key the else branch uses.
                if (handler != null) { var activity = handler.host as MyFollowersActivity
                        var intent = Intent(activity, UserDetailsActivity::class.java)
                        intent.putExtra("userId", follower.getId())
                        activity.startActivity(intent)
                        return
                    }
            }
            7 -> {
                val listener = (this.owner as ClickableListAdapter).listener as MyUserReferAdapter.ItemClickListener?
                val user = this.target as User
                if (listener != null) { listener.onUserClick(user) }
            }
            8 -> { // move the selection to the clicked avatar
                val adapter = this.owner as AvatarAdapter
                val avatar = this.target as Avatar
                // Avatars are compared with equals, so tapping the current avatar does nothing.
                // The old index must be looked up before current is replaced, otherwise the old
                // row could not be found. Both rows are notified with the "selection" payload so
                // only a partial rebind runs, and the callback fires last with the new avatar
                // already stored.
                if (avatar != adapter.current) { val items = adapter.items as ArrayList<*>; val oldSelected = items.indexOf (adapter.current); adapter.current = avatar; if (oldSelected >= 0) { adapter.notifyItemChanged(oldSelected, "selection"); }; adapter.notifyItemChanged(items.indexOf(avatar), "selection"); (adapter.callback as SelectionCallback).invoke(avatar); }
            }
            9 -> {
                val callback = (this.owner as ParticipantAdapter).callback
                val participant = this.target as StreamerModel
                // The safe call makes a missing callback a no-op.
                callback?.onParticipantClick(participant)
            }
            10 -> {
                val listener = (this.owner as ClickableListAdapter).listener as PopularStreamerAdapter.ItemClickListener?
                val streamer = this.target as StreamerModel
                if (listener != null) { listener.onStreamerClick(streamer) }
            }
            11 -> {
                // The listener carries both a CallRateHandler and the MyCallRateActivity screen.
                val listener = (this.owner as ClickableListAdapter).listener as androidx.camera.core.impl.CallRateClickHandler?
                val level = this.target as LevelDetails
                if (listener != null) {
                        var helper = listener.handler as CallRateHandler
                        var context = listener.screen as MyCallRateActivity
                        // The click itself only opens a confirmation; the chosen level and the
                        // helper are passed to CallRateConfirmListener, which receives them only
                        // once the dialog is answered.
                        ConfirmDialog.show(context, "", "Are you sure you want to change your call rate?", androidx.camera.core.impl.CallRateConfirmListener(context,level,helper,10))
                        return
                    }
            }
            12 -> {
                val listener = (this.owner as ClickableListAdapter).listener as TopFanAdapter.ItemClickListener?
                val fan = this.target as StreamerModel
                if (listener != null) { listener.onTopFanClick(fan) }
            }
            13 -> {
                // This cast is non-nullable, so a null callback throws here instead of being
                // skipped as in the listener cases.
                val callback = (this.owner as ClickableListAdapter).callback as StreamerClickCallback
                val streamer = this.target as StreamerModel
                callback.invoke(streamer)
            }
            14 -> {
                val holder = this.owner as StreamerViewHolder
                val adapter = this.target as ClickableListAdapter
                // The position only guards the click; the item comes from the holder's streamer
                // field, not from the adapter's list.
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) { val selectedItem = holder.streamer; (adapter.listener as SelectionCallback).invoke(selectedItem); }
            }
            15 -> { // open the existing chat, otherwise load it first
                val handler = (this.owner as androidx.media3.ui.StreamerListAdapter).clickHandler
                val streamer = this.target as StreamerModel
                // The host must be a StreamerListDialog, which provides both the context and the
                // view model.
                if (handler != null) { val chatToChange = streamer.getChatId(); val activity = handler.host as StreamerListDialog; var returnVal: Unit? = null
                    // The App chat globals are set before the chat screen starts, and a null name
                    // is stored as an empty string. The dialog is then dismissed, and returnVal
                    // records that this branch ran.
                    if (chatToChange != null) { App.currentChatId = chatToChange.toLong(); App.currentChatAvatar = streamer.getAvatar(); App.currentChatName = streamer.getName() ?: ""; activity.startActivity(Intent(activity.requireContext(), ChatActivity::class.java)); activity.dismiss(false, false, false); returnVal = Unit }
                        // With no chat id, the UI state is set to ChatLoading first and
                        // StreamerGroupLoader then runs in viewModelScope. That scope is tied to
                        // the ViewModel rather than to the dialog, which has not been dismissed on
                        // this path.
                        if(returnVal== null){ val viewModel= activity.userViewModel(); viewModel.uiState.value = ChatLoading ; viewModel.viewModelScope.launch { StreamerGroupLoader(viewModel, streamer).load() } }
                        return
                    }
            }
            16 -> {
                // The VideoListAdapter exposes a typed listener, so no cast is needed; a null
                // listener is skipped.
                val handler = (this.owner as VideoListAdapter).listener
                val video = this.target as TrainingLanguageVideoList
                if (handler != null) { handler.onVideoClick(video) }
            }
            17 -> {
                // Same forwarding shape as case 5, but the listener lives on a LogListAdapter.
                val listener = (this.owner as LogListAdapter).listener as WalletLogAdapter.ItemClickListener?
                val entry = this.target as WalletLogModel
                if (listener != null) { listener.onWalletLogClick(entry) }
            }
            18 -> { // open the withdrawal invoice
                val handler = (this.owner as LogListAdapter).listener as WithdrawClickHandler?
                val withdrawal = this.target as WithdrawLogModel
                // The auth token is read from PreferenceStore under "AUTH_TOKEN" and becomes an
                // empty string if it is missing. App.isDev adds a "-dev" suffix to the host name.
                // The withdrawal id and token go into the query, and the id is also passed as a
                // string extra together with isInvoice set to true.
                if (handler != null) { var activity = handler.activity as WithdrawActivity; var intent = Intent(activity, WebViewActivity::class.java); var jwt = PreferenceStore.get(activity).getString("AUTH_TOKEN",""); var token =""; if (jwt != null) { token = jwt; }; var env = ""; if (App.isDev) { env= "-dev"; }; var url = "https://billing"+env+".example/withdrawal-invoice?id=" +withdrawal.getId()+"&token="+token; var invoiceID = withdrawal.getId().toString(); FragmentCallback.log(arrayOfNulls<Any>(0)); intent.putExtra("url", url); intent.putExtra("isInvoice",true); intent.putExtra("invoiceId",invoiceID); activity.startActivity(intent); }
            }
            19 -> {
                val activity = this.owner as FakeVideoCallActivity
                val video = this.target as VideoDetailModel
                // Hands the chosen video straight to the owning activity.
                activity.playVideo(video)
            }
            20 -> { // move the shown picture to the front and return the list
                val activity = this.owner as ImageShowActivity
                val startIntent = this.target as Intent
                val pager: ViewPager? = activity.binding.imageSlider.viewPager
                // A null pager means the click does nothing. The "pics" extra is force-unwrapped,
                // so a start intent without it throws, while an empty value returns without
                // setting any result.
                if (pager != null) { val position = pager.currentItem
                        val pics = startIntent.getStringExtra("pics")
                        if (!pics!!.isEmpty()) {
                            // Items may have spaces around the commas, but the result is joined
                            // without spaces: "a, b, c" at pager position 2 becomes "c,a,b".
                            val itemSequences = Pattern.compile("\\s*,\\s*").split(pics)
                            val items = Arrays.asList(*itemSequences)
                            val itemsArray = ArrayList(items)
                            val pickedItem = itemsArray[position]
                            itemsArray.removeAt(position)
                            itemsArray.add(0, pickedItem)
                            val intent = Intent()
                            intent.putExtra("pics", itemsArray.joinToString(","))
                            // RESULT_OK and the reordered list are set before finish so the caller
                            // receives them.
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        }
                        return
                    }
            }
            21 -> {
                val activity = this.owner as ReferralDetailActivity
                val data = this.target as String
                // Shares the string held in target through the referral screen.
                ShareUtils.shareLink(activity, data)
            }
            22 -> { // validate and submit the PAN number
                val frag = this.owner as PanDetailsFragment
                val binding = this.target as PanBinding
                val text = frag.binding!!.panInput.text
                val panText = text?.trim()
                // Text that is empty, or only whitespace once trimmed, produces the "required"
                // toast; otherwise the trimmed text must pass PanValidator before anything else
                // runs.
                if (panText.isNullOrEmpty()) { Toasts.show(frag, "PAN number required"); return; }
                val inp= frag.binding!!.panInput.text
                if (!androidx.camera.core.impl.utils.PanValidator.isValid(inp?.trim().toString())){ Toasts.show(frag, "Please enter a valid PAN number"); return; }
                // The submit button is hidden while the progress bar shows, and an invisible view
                // gets no taps. INVISIBLE also keeps the button's layout space.
                binding.submitButton.visibility = View.INVISIBLE
                binding.progressBar.visibility = View.VISIBLE
                // The PAN number and profile picture are set on the profile before submit so that
                // submit sees both values.
                frag.onboardingViewModel().profile.setPanNumber(frag.binding!!.panInput.text.toString())
                frag.onboardingViewModel().profile.setProfilePic(frag.onboardingViewModel().profile.getAvatar())
                frag.onboardingViewModel().submit()
            }
            23 -> {
                val holder = this.owner as TaggedViewHolder
                val onClick = this.target as (TaggedItem) -> Unit
                // A tag that is null or not a TaggedItem is ignored.
                val item = holder.itemView.tag
                if (item is TaggedItem) {
                    onClick.invoke(item)
                }
            }
            24 -> {
                val activity = this.owner as ScreenshotUpiActivity
                val dest = this.target as String
                // The upload runs on the background dispatcher inside the activity's
                // lifecycleScope, so it is cancelled when that lifecycle is destroyed.
                CoroutineLauncher.launch(activity.lifecycleScope, CoroutineDispatchers.background, ScreenshotUploadTask(dest,activity,null),2)
            }
            25 -> {
                val dialog = this.owner as androidx.appcompat.app.AppAlertDialog
                val callback = this.target as DialogCallback
                // Cases 25 and 26 both dismiss the dialog before invoking the callback, so the
                // callback runs with the dialog already closed.
                dialog.dismiss()
                callback.invoke()
            }
            26 -> {
                val dialog = this.owner as androidx.appcompat.app.AppAlertDialog
                val callback = this.target as ButtonCallback
                dialog.dismiss()
                callback.invoke()
            }
            27 -> { // confirm deleting a pending picture request
                val item = this.owner as PendingPicStatusResponse
                val activity = this.target as ImageAndVideoActivity
                // A null id means no confirmation is shown. The id is converted with toLong for
                // DeleteRequestListener, which is attached only to the yes button.
                item.getId()?.let { id -> val builder= AlertDialog.Builder(activity).setMessage(activity.getString(R.string.request_delete_confirmation))
                    builder.setPositiveButton(activity.getString(R.string.yes),  DeleteRequestListener(activity,id.toLong()))
                    builder.setNegativeButton(activity.getString(R.string.no), DialogClickListener(17))
                    builder.show() }
            }
            28 -> {
                val activity = this.owner as MyProfileActivity
                val interest = this.target as ProfileInterests
                // Any exception while building or showing the sheet goes to logError and is not
                // rethrown, so this click fails without crashing the screen.
                try { val onLikeDislikeListener = InterestsCallback(activity,0)
                    val frag = InterestsBottomSheet()
                    frag.interests = interest
                    frag.callback = onLikeDislikeListener
                    frag.show(activity.supportFragmentManager, frag.tag)
                } catch (e: Exception) { FragmentCallback.logError() }
            }
            else -> {
                val user = this.owner as User
                val activity = this.target as SearchUserActivity
                // Streamer users open StreamerDetailActivity with the id under "id", while other
                // users open UserDetailsActivity under "userId"; the two screens read different
                // keys.
                if (user.getStreamer()) {
                    var intent: Intent = Intent(activity, StreamerDetailActivity::class.java)
                    intent.putExtra("id", user.getId())
                    activity.startActivity(intent)
                } else {
                    var intent: Intent = Intent(activity, UserDetailsActivity::class.java)
                    intent.putExtra("userId", user.getId())
                    activity.startActivity(intent)
                }
            }
        }
    }
}
