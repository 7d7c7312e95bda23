/*
 * Shows a full-screen bottom sheet that sells VIP plans, with a three-column grid of plans, a
 * horizontal slider of five benefit cards and a strip of benefit tabs above it. onCreateView
 * inflates the layout, checks it and builds the binding. onViewCreated then wires the adapters and
 * click listeners, starts the auto-scroll coroutine and triggers the plan load. The plan state
 * comes from an AccountViewModel scoped to the host activity and reaches the grid through a
 * lifecycle-scoped collector. updateIndicators maps an index into sliderItems to the highlighted
 * tab, and activityResultLauncher closes the sheet once a launched activity reports success.
 */
package vip

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import account.LoadingState

import app.taltavan.common.utils.custom.CustomLinearLayoutManager
import app.taltavan.data.model.VipSliderModel
import app.taltavan.ui.home.AccountViewModel

import app.taltavan.FragmentCBase

import base.BaseBottomSheetDialogFragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView

import dagger.hilt.android.AndroidEntryPoint

import databinding.VipRechargeDetailedPopupBinding

import `in`.fono.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import logging.Logger2

import plans.VipPlanAdapter

import prefs.PreferenceStore

import slider.VipSliderAdapter

import viewutils.setViewAlpha

@AndroidEntryPoint
class VipRechargeDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Built by hand in onCreateView and read with !! everywhere except the auto-scroll loop, so
     * any use before onCreateView returns throws.
     */
    var binding: VipRechargeDetailedPopupBinding? = null

    var callback: () -> Unit = {}
    /**
     * Scoped to requireActivity(), so the plan state and any load launched in its viewModelScope
     * belong to the activity and outlive this dialog.
     */
    val accountViewModel: AccountViewModel by viewModels({ requireActivity() })
    var planAdapter: VipPlanAdapter? = null
    var sliderItems: ArrayList<VipSliderModel> = ArrayList()
    /**
     * Registering in a field initializer runs before onCreate, which the Activity Result API
     * requires; any result other than RESULT_OK leaves the sheet open.
     */
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                dismiss()
            }
        }
    var autoScrollJob: Job? = null
    /**
     * Both values are 0.2, but images use dimmedAlpha and labels use fadedAlpha, so either group
     * can be retuned without touching the other.
     */
    val dimmedAlpha = 0.2f
    val fadedAlpha = 0.2f

    override fun injectMembers(component: FragmentCBase) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme changes the sheet's look.
        setStyle(0, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment attaches the returned root itself.
        val view: View = inflater.inflate(R.layout.vip_recharge_detailed_popup, container, false)

        // Looks up a required child of the inflated layout, failing with the missing view's resource name
        fun <T : View> findRequiredView(id: Int): T {
            val child: View? = ViewBindings.findChildViewById(view, id)
            if (child == null) {
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            @Suppress("UNCHECKED_CAST")
            return child as T
        }

        val accessParent: LinearLayout = findRequiredView(R.id.access_parent)
        val badgeParent: LinearLayout = findRequiredView(R.id.badge_parent)
        val careParent: LinearLayout = findRequiredView(R.id.care_parent)
        val chatParent: LinearLayout = findRequiredView(R.id.chat_parent)
        val closeImageView: ImageView = findRequiredView(R.id.close)
        val imageSliderRecyclerView: RecyclerView = findRequiredView(R.id.imageSliderRecyclerView)
        // This view and the two views that follow are looked up only to check that they exist and
        // are not stored, so a layout without them still fails here.
        findRequiredView<LinearLayout>(R.id.indicatorLayout)
        val rateParent: LinearLayout = findRequiredView(R.id.rate_parent)
        val rv: RecyclerView = findRequiredView(R.id.rv)
        val scrollParent: HorizontalScrollView = findRequiredView(R.id.scroll_parent)
        findRequiredView<LinearLayout>(R.id.secure_message_parent)
        findRequiredView<LinearLayout>(R.id.slider_parent)
        val vipAccessImage: AppCompatImageView = findRequiredView(R.id.vip_access_image)
        val vipAccessText: TextView = findRequiredView(R.id.vip_access_text)
        val vipBadgeImage: AppCompatImageView = findRequiredView(R.id.vip_badge_image)
        val vipBadgeText: TextView = findRequiredView(R.id.vip_badge_text)
        val vipCareImage: AppCompatImageView = findRequiredView(R.id.vip_care_image)
        val vipCareText: TextView = findRequiredView(R.id.vip_care_text)
        val vipChatsImage: AppCompatImageView = findRequiredView(R.id.vip_chats_image)
        val vipChatsText: TextView = findRequiredView(R.id.vip_chats_text)
        val vipRateImage: AppCompatImageView = findRequiredView(R.id.vip_rate_image)
        val vipRateText: TextView = findRequiredView(R.id.vip_rate_text)
        // The root cast throws ClassCastException if the layout's top element is not a
        // MaterialCardView.
        binding = VipRechargeDetailedPopupBinding(view as MaterialCardView, accessParent, badgeParent, careParent, chatParent, closeImageView, imageSliderRecyclerView, rateParent, rv, scrollParent, vipAccessImage, vipAccessText, vipBadgeImage, vipBadgeText, vipCareImage, vipCareText, vipChatsImage, vipChatsText, vipRateImage, vipRateText)
        // Without forcing STATE_EXPANDED, the sheet would open at its peek height and cut off the
        // plan grid.
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout?
            bottomSheet?.let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = GridLayoutManager(requireContext(), 3)
        binding!!.rv.layoutManager = layoutManager
        // The callback gets a position, highlights the tab at that same index in updateIndicators,
        // and then smooth-scrolls the plan grid to it.
        planAdapter = VipPlanAdapter(requireContext(), {
            updateIndicators(it)
            binding!!.rv.smoothScrollToPosition(it)
        }).apply { isVipDialog = true }
        binding!!.rv.adapter = planAdapter
        // The stored value is put into the first card's text, so a stored 15 reads "15% discount
        // on all calls.".
        val discount = PreferenceStore.getInt(requireContext(), "VIP_DISCOUNT")
        sliderItems = ArrayList()
        // The order of these cards sets the index for each benefit in updateIndicators: 0 Rate, 1
        // Badge, 2 Chats, 3 Care, 4 Access.
        sliderItems.add(VipSliderModel("VIP Rate", "${discount}% discount on all calls.\n"))
        sliderItems.add(VipSliderModel("VIP Badge", "Your profile will be\nrecommended to streamers."))
        sliderItems.add(VipSliderModel("VIP Chats", "Your chat messages will be given high priority by streamers."))
        sliderItems.add(VipSliderModel("VIP Care", "Get premium customer support.\n"))
        sliderItems.add(VipSliderModel("VIP Access", "1. See last active time of any profile. \n2. See list of user who have blocked you."))
        val snapHelper = PagerSnapHelper()
        // PagerSnapHelper makes each fling stop on exactly one card, so the slider position always
        // matches an index into sliderItems.
        binding!!.imageSliderRecyclerView.let { imageSlider ->
            snapHelper.attachToRecyclerView(imageSlider)
            imageSlider.layoutManager = CustomLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL)
            imageSlider.adapter = VipSliderAdapter(sliderItems)
            // The listener gets this fragment and the fixed argument 1.
            imageSlider.addOnScrollListener(androidx.recyclerview.widget.VipSliderScrollListener(this, 1))
        }
        // Highlights the Rate tab before the first swipe or auto-scroll so the tabs match the
        // first visible card.
        updateIndicators(0)
        // Needs at least two cards. With the five added above, the loop always starts.
        if (sliderItems.isNotEmpty() && sliderItems.size != 1) {
            // This scope is not tied to the fragment, so the loop runs until onDestroy cancels
            // autoScrollJob. It reads binding with ?. so a null binding skips the scroll instead of
            // throwing.
            autoScrollJob = CoroutineScope(Dispatchers.Main).launch {
                // Advances the slider to the next benefit in a loop
                var position = 0
                while (true) {
                    delay(3000L)
                    // The counter is local and never reads the slider's real position, so after a
                    // manual swipe the next tick still goes to the counter's next index. With five
                    // cards it runs 1, 2, 3, 4, 0, 1, and so on, one step every 3000 ms.
                    position = (position + 1) % sliderItems.size
                    binding?.imageSliderRecyclerView?.smoothScrollToPosition(position)
                }
            }
        }
        lifecycleScope.launch {
            // Collects in the fragment's lifecycleScope rather than the view's, and submitState
            // hands every emission, including the LoadingState set below, to the grid adapter.
            accountViewModel.vipPlanState.collect { state ->
                planAdapter?.submitState(state)
            }
        }
        // The integers 0 to 5 tell one shared listener type which of the six controls was tapped.
        binding!!.close.setOnClickListener(ButtonClickListener(this, 0))
        binding!!.badgeParent.setOnClickListener(ButtonClickListener(this, 1))
        binding!!.rateParent.setOnClickListener(ButtonClickListener(this, 2))
        binding!!.chatParent.setOnClickListener(ButtonClickListener(this, 3))
        binding!!.careParent.setOnClickListener(ButtonClickListener(this, 4))
        binding!!.accessParent.setOnClickListener(ButtonClickListener(this, 5))
        // The state is set to LoadingState before the load starts so the collector above shows
        // loading, and not an earlier activity-scoped result, while plans are fetched.
        accountViewModel.vipPlanState.value = LoadingState
        // Launched in viewModelScope, so the load keeps running if the dialog is dismissed early.
        accountViewModel.viewModelScope.launch {
            accountViewModel.loadVipPlans()
        }
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // The dialog window exists by onStart, and setting MATCH_PARENT here makes the sheet
            // fill the screen instead of using the window's wrap-content size.
            dialog?.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is the only place the auto-scroll loop stops, so it keeps ticking between view
        // teardown and fragment destruction, where the null-safe binding read skips each scroll.
        autoScrollJob?.cancel()
    }

    // Highlights the benefit tab of the given slider position and dims the others
    fun updateIndicators(position: Int) {
        // A null binding here throws from !!, and the catch below logs it instead of crashing.
        try {
        // Matches the guard on auto-scroll, so with fewer than two cards no tab is ever
        // highlighted.
        if (sliderItems.isEmpty() || sliderItems.size == 1) return
        // Each branch sets one benefit's image and label to alpha 1 and the other four to the
        // dimmed values, so position 2 shows Chats at 1 and the rest at 0.2. Any position outside
        // 0 to 4 leaves all alphas as they were.
        when (position) {
            0 -> {
                binding!!.scrollParent.let { tabStrip ->
                    val scrollToPosition = binding!!.rateParent.left - tabStrip.scrollX
                    tabStrip.smoothScrollTo(scrollToPosition, 0)
                }
                binding!!.vipRateImage.setViewAlpha(1F)
                binding!!.vipRateText.setViewAlpha(1F)
                binding!!.vipBadgeImage.setViewAlpha(dimmedAlpha)
                binding!!.vipBadgeText.setViewAlpha(fadedAlpha)
                binding!!.vipCareImage.setViewAlpha(dimmedAlpha)
                binding!!.vipCareText.setViewAlpha(fadedAlpha)
                binding!!.vipChatsImage.setViewAlpha(dimmedAlpha)
                binding!!.vipChatsText.setViewAlpha(fadedAlpha)
                binding!!.vipAccessImage.setViewAlpha(dimmedAlpha)
                binding!!.vipAccessText.setViewAlpha(fadedAlpha)
            }

            // This branch, like those for 3 and 4, changes only alphas and leaves the tab strip
            // where it is.
            1 -> {
                binding!!.vipRateImage.setViewAlpha(dimmedAlpha)
                binding!!.vipRateText.setViewAlpha(fadedAlpha)
                binding!!.vipBadgeImage.setViewAlpha(1F)
                binding!!.vipBadgeText.setViewAlpha(1F)
                binding!!.vipCareImage.setViewAlpha(dimmedAlpha)
                binding!!.vipCareText.setViewAlpha(fadedAlpha)
                binding!!.vipChatsImage.setViewAlpha(dimmedAlpha)
                binding!!.vipChatsText.setViewAlpha(fadedAlpha)
                binding!!.vipAccessImage.setViewAlpha(dimmedAlpha)
                binding!!.vipAccessText.setViewAlpha(fadedAlpha)
            }

            2 -> {
                binding!!.scrollParent.let { tabStrip ->
                    val scrollToPosition = binding!!.accessParent.left - tabStrip.scrollX
                    tabStrip.smoothScrollTo(scrollToPosition, 0)
                }
                binding!!.vipRateImage.setViewAlpha(dimmedAlpha)
                binding!!.vipRateText.setViewAlpha(fadedAlpha)
                binding!!.vipBadgeImage.setViewAlpha(dimmedAlpha)
                binding!!.vipBadgeText.setViewAlpha(fadedAlpha)
                binding!!.vipCareImage.setViewAlpha(dimmedAlpha)
                binding!!.vipCareText.setViewAlpha(fadedAlpha)
                binding!!.vipChatsImage.setViewAlpha(1F)
                binding!!.vipChatsText.setViewAlpha(1F)
                binding!!.vipAccessImage.setViewAlpha(dimmedAlpha)
                binding!!.vipAccessText.setViewAlpha(fadedAlpha)
            }

            3 -> {
                binding!!.vipRateImage.setViewAlpha(dimmedAlpha)
                binding!!.vipRateText.setViewAlpha(fadedAlpha)
                binding!!.vipBadgeImage.setViewAlpha(dimmedAlpha)
                binding!!.vipBadgeText.setViewAlpha(fadedAlpha)
                binding!!.vipCareImage.setViewAlpha(1F)
                binding!!.vipCareText.setViewAlpha(1F)
                binding!!.vipChatsImage.setViewAlpha(dimmedAlpha)
                binding!!.vipChatsText.setViewAlpha(fadedAlpha)
                binding!!.vipAccessImage.setViewAlpha(dimmedAlpha)
                binding!!.vipAccessText.setViewAlpha(fadedAlpha)
            }

            4 -> {
                binding!!.vipRateImage.setViewAlpha(dimmedAlpha)
                binding!!.vipRateText.setViewAlpha(fadedAlpha)
                binding!!.vipBadgeImage.setViewAlpha(dimmedAlpha)
                binding!!.vipBadgeText.setViewAlpha(fadedAlpha)
                binding!!.vipCareImage.setViewAlpha(dimmedAlpha)
                binding!!.vipCareText.setViewAlpha(fadedAlpha)
                binding!!.vipChatsImage.setViewAlpha(dimmedAlpha)
                binding!!.vipChatsText.setViewAlpha(fadedAlpha)
                binding!!.vipAccessImage.setViewAlpha(1F)
                binding!!.vipAccessText.setViewAlpha(1F)
            }
        }
        } catch (e: Exception) {
            // Any exception thrown while updating the tabs is logged and swallowed, so the tabs
            // can be left partly updated.
            Logger2.logError(e)
        }

    }
}
