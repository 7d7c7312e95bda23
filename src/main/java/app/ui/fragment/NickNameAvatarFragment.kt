/*
 * Runs the onboarding step where the user enters a nickname and picks an avatar, writing both into
 * the activity-scoped UserViewModel profile. The Hilt wiring (the onAttach overloads,
 * componentManager, getContext, onGetLayoutInflater) sets up a component context before any view
 * exists. onCreateView then fills binding, which every later method that touches views
 * dereferences with !!, so those methods must run only while the view is alive.
 * LoginActivity.isAnonymousLogin splits the flow: anonymous users choose from an avatar grid
 * filled from App.avatars or from a fetch whose result arrives through uiState, while other users
 * get a random avatar matching their gender. The avatarsRequested flag links onResume, the uiState
 * collector and onAvatarsLoaded, so a fetch is started once and its result or error is consumed
 * once.
 */
package app.ui.fragment

import avatars.AvatarAdapter
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.taltavan.App
import app.taltavan.data.model.Avatar
import app.taltavan.ui.login.LoginActivity
import app.taltavan.ui.onboarding.fragments.NickNameAvatarFragment_GeneratedInjector
import app.taltavan.ui.user.UserViewModel
import app.viewmodel.jobs.ErrorState
import app.viewmodel.jobs.ItemsSuccess
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import common.AvatarIdComparator
import common.NicknameTextWatcher
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.Preconditions
import dagger.hilt.internal.UnsafeCasts
import databinding.NickNameBinding
import de.hdodenhof.circleimageview.CircleImageView
import filters.NicknameCharFilter
import `in`.fono.R
import kotlinx.coroutines.launch
import prefs.PreferenceStore
import random.RandomIndexUtil
import tasks.ScrollToNickNameRunnable
import utils.ChatUtils

@AndroidEntryPoint
class NickNameAvatarFragment : Fragment(), GeneratedComponentManagerHolder {
    /**
     * Wraps the host context with the fragment's component; created once by
     * initializeComponentContext and returned by getContext from then on.
     */
    private var componentContext: ContextWrapper? = null
    /**
     * Read once alongside componentContext; when true, getContext hands out the wrapper even after
     * super.getContext() has become null.
     */
    private var disableGetContextFix: Boolean = false
    /**
     * Volatile so that the unlocked first null check in componentManager sees a manager published
     * by another thread.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentManagerLock = Any()
    /**
     * Guards the injection block in both onAttach overloads so it runs at most once per instance,
     * whichever overload is called first.
     */
    private var injected: Boolean = false
    /**
     * Set only by onCreateView after every required view has been found; null before that.
     */
    var binding: NickNameBinding? = null
    private var resumed: Boolean = false
    private var avatarAdapter: AvatarAdapter? = null
    /**
     * True from the moment a fetch for the anonymous avatar grid starts until onAvatarsLoaded or
     * an ErrorState clears it. It stops onResume from fetching again, and it makes the collector
     * ignore results and errors it did not ask for.
     */
    private var avatarsRequested: Boolean = false

    /**
     * Scoped to the host activity, so the profile edited here is the same instance that any other
     * fragment of that activity obtains through activityViewModels.
     */
    private val viewModel: UserViewModel by activityViewModels()

    /**
     * Builds the component context before injection, so that generatedComponent resolves against
     * it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Resolves the Hilt component for this fragment
            val injector = generatedComponent() as NickNameAvatarFragment_GeneratedInjector
            UnsafeCasts.unsafeCast<NickNameAvatarFragment>(this)
        }
    }

    /**
     * Creates the manager lazily with double-checked locking: the unlocked check skips the lock
     * once the manager exists, and the locked check keeps two threads from both creating it.
     */
    override fun componentManager(): FragmentComponentManager {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    /**
     * Deprecated Activity overload. It fails with the message below if the fragment is re-attached
     * to a different activity than the one its component context was built for, because that
     * context would still point at the old activity.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = componentContext
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Resolves the Hilt component for this fragment
            val injector = generatedComponent() as NickNameAvatarFragment_GeneratedInjector
            UnsafeCasts.unsafeCast<NickNameAvatarFragment>(this)
        }
    }

    /**
     * Anonymous and regular logins use different text fields, so every nickname read, filter and
     * watcher goes through here; requires binding to be set.
     */
    fun getNickNameInput(): TextInputEditText {
        return if (LoginActivity.isAnonymousLogin) binding!!.anonUserName else binding!!.userName
    }

    fun getUserViewModel(): UserViewModel {
        return viewModel
    }

    /**
     * Acts only on the first call; later calls keep the first wrapper.
     */
    fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Delegates to componentManager, so calling this first also creates the manager.
     */
    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * Returns null only while the fragment is detached and the fix is enabled; otherwise returns
     * the component wrapper, creating it on demand.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    /**
     * Routes default ViewModel creation through Hilt's factory, with the fragment's own default
     * factory as the fallback.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_nickname_avatar, container, false)
        // Binds the layout's views; the first missing one is reported by its id
        var missingId = R.id.anon_user_name
        // A failed lookup jumps out of run while missingId still names that view. Success returns
        // from onCreateView inside the block, so the code after run executes only when a lookup
        // failed. Views such as avatar_title, linearLayout9 and tv1 are looked up only to require
        // that they exist and are not kept.
        run {
            val anonUserName = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.anon_user_name) ?: return@run
            missingId = R.id.anonymous_group
            val anonymousGroup = ViewBindings.findChildViewById<Group>(view, R.id.anonymous_group) ?: return@run
            missingId = R.id.avatar
            val avatar = ViewBindings.findChildViewById<CircleImageView>(view, R.id.avatar) ?: return@run
            missingId = R.id.avatar_parent
            val avatarParent = ViewBindings.findChildViewById<FrameLayout>(view, R.id.avatar_parent) ?: return@run
            missingId = R.id.avatar_progress
            val avatarProgress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.avatar_progress) ?: return@run
            missingId = R.id.avatar_rv
            val avatarRv = ViewBindings.findChildViewById<RecyclerView>(view, R.id.avatar_rv) ?: return@run
            missingId = R.id.avatar_title
            ViewBindings.findChildViewById<TextView>(view, R.id.avatar_title) ?: return@run
            missingId = R.id.cardView
            val cardView = ViewBindings.findChildViewById<CardView>(view, R.id.cardView) ?: return@run
            missingId = R.id.fono_streamer_id
            val fonoStreamerId = ViewBindings.findChildViewById<TextView>(view, R.id.fono_streamer_id) ?: return@run
            missingId = R.id.linearLayout9
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayout9) ?: return@run
            missingId = R.id.next_btn
            val nextBtn = ViewBindings.findChildViewById<MaterialButton>(view, R.id.next_btn) ?: return@run
            missingId = R.id.nick_name_text_count
            val nickNameTextCount = ViewBindings.findChildViewById<TextView>(view, R.id.nick_name_text_count) ?: return@run
            missingId = R.id.nickname_hint
            ViewBindings.findChildViewById<TextView>(view, R.id.nickname_hint) ?: return@run
            missingId = R.id.nickname_input_layout
            ViewBindings.findChildViewById<TextInputLayout>(view, R.id.nickname_input_layout) ?: return@run
            missingId = R.id.nickname_label
            ViewBindings.findChildViewById<TextView>(view, R.id.nickname_label) ?: return@run
            missingId = R.id.photo_add_btn
            val photoAddBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.photo_add_btn) ?: return@run
            missingId = R.id.progress
            val progress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress) ?: return@run
            missingId = R.id.scroll
            val scroll = ViewBindings.findChildViewById<ScrollView>(view, R.id.scroll) ?: return@run
            missingId = R.id.textView7
            val textView7 = ViewBindings.findChildViewById<TextView>(view, R.id.textView7) ?: return@run
            missingId = R.id.textView8
            val textView8 = ViewBindings.findChildViewById<TextView>(view, R.id.textView8) ?: return@run
            missingId = R.id.tv1
            ViewBindings.findChildViewById<TextView>(view, R.id.tv1) ?: return@run
            missingId = R.id.user_name
            val userName = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.user_name) ?: return@run
            // The layout root must be a ConstraintLayout; any other root type makes this cast
            // throw a ClassCastException.
            val root = view as ConstraintLayout
            binding = NickNameBinding(
                root, anonUserName, anonymousGroup, avatar, avatarParent, avatarProgress, avatarRv,
                cardView, fonoStreamerId, nextBtn, nickNameTextCount, photoAddBtn,
                progress, scroll, textView7, textView8, userName
            )
            return root
        }
        // getResourceName turns the numeric id into its package:type/name form for the exception
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = getLayoutInflater(savedInstanceState)
        // Clones the inflater onto a wrapper around the component, so views inflated for this
        // fragment get the component-backed context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        if (LoginActivity.isAnonymousLogin) {
            // Anonymous login: fill the avatar grid, fetching the avatars when none are cached
            val cached = App.avatars
            // Runs only when no fetch is pending and the adapter exists with an empty list. A null
            // adapter makes the size comparison false, and an already filled grid is not reloaded
            // when the user returns to the screen.
            if (!avatarsRequested && avatarAdapter?.avatars?.size == 0) {
                if (!cached.isNullOrEmpty()) {
                    onAvatarsLoaded(cached)
                } else {
                    avatarsRequested = true
                    // Hides the grid behind a spinner until the collector in onViewCreated passes
                    // the fetched list to onAvatarsLoaded, or an ErrorState hides the spinner.
                    binding!!.avatarRv.visibility = View.GONE
                    binding!!.avatarProgress.visibility = View.VISIBLE
                    viewModel.fetchProfile()
                }
            }
        } else {
            // Regular login: when the profile has no avatar URL, or avatarChanged is set, the flag
            // is cleared and setDefaultAvatar picks a random avatar of the profile's gender,
            // provided App.avatars has one.
            if (viewModel.profile.avatar.isNullOrEmpty() || viewModel.profile.avatarChanged) {
                viewModel.profile.avatarChanged = false
                setDefaultAvatar()
            }
        }

        val nameText = getNickNameInput().text
        // With an empty nickname, the field takes focus and the keyboard is requested. The request
        // is posted so that it runs on a later main-thread pass, after the focus change has been
        // handled.
        if (nameText.isNullOrEmpty()) {
            getNickNameInput().requestFocus()
            val editText = getNickNameInput()
            editText.post {
                val imm = editText.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        val scrollRunnable = ScrollToNickNameRunnable(this, 22)
        binding!!.scroll.post(scrollRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched in the fragment's lifecycleScope rather than the view's, so it survives view
        // destruction until the fragment itself is destroyed.
        lifecycleScope.launch {
            HandleBackpress(this@NickNameAvatarFragment).onboardingOnBackPress()
        }
        if (LoginActivity.isAnonymousLogin) {
            binding!!.textView7.setText(R.string.your_profile)
            binding!!.textView7.updateLayoutParams<MarginLayoutParams> {
                topMargin = resources.getDimensionPixelSize(R.dimen.dp_16)
            }
            binding!!.textView8.setText(R.string.profile_visibility_note)
            binding!!.anonymousGroup.visibility = View.VISIBLE
            binding!!.cardView.visibility = View.GONE
            binding!!.nickNameTextCount.visibility = View.GONE
            // Next starts enabled only if an avatarId is already stored, since onAvatarSelected
            // and onAvatarsLoaded are what set it.
            val hasAvatarId = viewModel.profile.avatarId != null
            binding!!.nextBtn.isEnabled = hasAvatarId

            val adapter = AvatarAdapter(::onAvatarSelected)
            avatarAdapter = adapter
            // Four avatars per row; each tap in the adapter is passed to onAvatarSelected.
            binding!!.avatarRv.layoutManager = GridLayoutManager(requireContext(), 4)
            binding!!.avatarRv.adapter = adapter
        } else {
            // Regular login fetches the profile here; the collector below applies a default avatar
            // when ItemsSuccess arrives and the profile still has no avatar URL.
            viewModel.fetchProfile()
        }

        binding!!.photoAddBtn.setOnClickListener(NickNameAvatarClickListener(this, 0))
        binding!!.avatarParent.setOnClickListener(NickNameAvatarClickListener(this, 1))
        binding!!.nextBtn.setOnClickListener(NickNameAvatarClickListener(this, 2))

        if (LoginActivity.isAnonymousLogin) {
            // The stored ACCOUNT_ID is shown as the id; when it is absent, an empty string is
            // formatted in instead.
            val accountId = PreferenceStore.getString(requireContext(), "ACCOUNT_ID")
            binding!!.fonoStreamerId.text = getString(R.string.common_id, accountId ?: "")
            binding!!.fonoStreamerId.visibility = View.VISIBLE
        }

        // The stored nickname is trimmed before display and the cursor is placed after it; for
        // example, " abc " becomes "abc" with the cursor at 3.
        viewModel.profile.nickName?.trim()?.let { nick ->
            getNickNameInput().setText(nick)
            getNickNameInput().setSelection(nick.length)
        }
        // These filters are set after the setText above, so the restored nickname does not pass
        // through them. On each edit they run in array order: text that the first
        // NicknameCharFilter lets through is cut to 20 characters before the second one sees it.
        // Setting this property replaces any filters declared on the field.
        getNickNameInput().filters = arrayOf<InputFilter>(
            NicknameCharFilter(3),
            InputFilter.LengthFilter(20),
            NicknameCharFilter(0)
        )
        ChatUtils.disableTextSelection(getNickNameInput())
        // An existing avatar URL is shown at once; for regular logins, setDefaultAvatar may
        // replace it later.
        viewModel.profile.avatar?.let { url ->
            Glide.with(requireContext()).load(url).into(binding!!.avatar)
        }
        // Added after the initial setText, so the restored nickname does not trigger the watcher.
        getNickNameInput().addTextChangedListener(NicknameTextWatcher(this, 16))
        // The avatars fetched fill the grid, or give the profile its default avatar; a failed fetch
        // stops the spinner and shows its reason.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled together with the view lifecycle, so the view updates here
            // apply only to the current view.
            viewModel.uiState.collect {
                // Errors are handled only while an avatar fetch is pending. Clearing the flag lets
                // a later onResume start another fetch if the grid is still empty.
                if (it is ErrorState && avatarsRequested) {
                    avatarsRequested = false
                    binding!!.avatarProgress.visibility = View.GONE
                    Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show()
                }
                if (it !is ItemsSuccess) return@collect
                if (LoginActivity.isAnonymousLogin) {
                    @Suppress("UNCHECKED_CAST")
                    if (avatarsRequested) onAvatarsLoaded(it.list as ArrayList<Avatar>)
                } else if (viewModel.profile.avatar.isNullOrEmpty()) setDefaultAvatar()
            }
        }
    }

    /**
     * Receives avatars either from App.avatars in onResume or from a fetch result in the
     * collector. It always clears the pending flag and swaps the spinner for the grid before
     * anything else.
     */
    fun onAvatarsLoaded(avatars: ArrayList<Avatar>) {
        avatarsRequested = false
        binding!!.avatarProgress.visibility = View.GONE
        binding!!.avatarRv.visibility = View.VISIBLE
        // Orders the list with AvatarIdComparator(20); the adapter's list is then replaced
        // wholesale rather than merged.
        val shuffled = avatars.sortedWith(AvatarIdComparator(20))
        val selected = avatarAdapter?.let { adapter ->
            // Restore the previously saved avatar, if there is one
            val savedId = viewModel.profile.avatarId?.toLong()
            adapter.avatars.clear()
            adapter.avatars.addAll(shuffled)
            // Matches by id after converting the saved avatarId to Long. For example, a saved
            // avatarId of 7 selects the avatar whose id is 7, while an id missing from the list
            // leaves nothing selected.
            adapter.selectedAvatar = if (savedId != null) shuffled.firstOrNull { it.id == savedId } else null
            adapter.notifyDataSetChanged()
            adapter.selectedAvatar
        }
        // When nothing is selected, or the adapter is null, these lines clear the profile's avatar
        // URL and id rather than leaving them as they were.
        viewModel.selectedAvatarUrl = selected?.url
        viewModel.profile.avatar = selected?.url
        viewModel.profile.avatarId = selected?.id
        // Next is enabled only when an avatar is selected
        binding!!.nextBtn.isEnabled = selected != null
    }

    /**
     * Marks the avatar as changed first, so the flag is set even when the early return below skips
     * everything else. If the avatar view's context is an Activity that is finishing or destroyed,
     * nothing is loaded or stored.
     */
    fun onAvatarSelected(avatar: Avatar) {
        viewModel.profile.avatarChanged = true
        (binding!!.avatar.context as? android.app.Activity)?.let { act ->
            if (act.isDestroyed || act.isFinishing) return
        }
        // Loads through the fragment's Glide request manager, which ties the request to the
        // fragment's lifecycle.
        Glide.with(this).load(avatar.url).into(binding!!.avatar)
        viewModel.selectedAvatarUrl = avatar.url
        viewModel.profile.avatar = avatar.url
        viewModel.profile.avatarId = avatar.id
        // Enable next button when user selects an avatar
        binding!!.nextBtn.isEnabled = true
    }

    /**
     * Picks a random avatar from App.avatars that matches the profile's gender, then shows it and
     * stores its URL and id. A null gender counts as FEMALE, and any other value, such as "OTHER",
     * draws from the MALE avatars. If no avatar matches, or App.avatars is null, nothing changes.
     */
    fun setDefaultAvatar() {
        when (viewModel.profile.gender) {
            null, "FEMALE" -> {
                val femaleAvatars = (App.avatars ?: arrayListOf()).filter { it.gender == "FEMALE" }
                if (femaleAvatars.isNotEmpty()) {
                    val randomAvatarUrl = RandomIndexUtil.nextIndex(femaleAvatars.size).let { femaleAvatars[it].url }
                    Glide.with(requireContext()).load(randomAvatarUrl).into(binding!!.avatar)
                    viewModel.selectedAvatarUrl = randomAvatarUrl
                    // Clearing avatarChanged, together with the URL set just below, keeps onResume
                    // from calling setDefaultAvatar again for this pick.
                    viewModel.profile.avatarChanged = false
                    viewModel.profile.avatar = randomAvatarUrl
                    // The id is looked up by URL and taken from the first female avatar with that
                    // URL.
                    viewModel.profile.avatarId = femaleAvatars.first { it.url == randomAvatarUrl }.id
                }
            }

            else -> {
                val maleAvatars = (App.avatars ?: arrayListOf()).filter { it.gender == "MALE" }
                if (maleAvatars.isNotEmpty()) {
                    val randomAvatarUrl = RandomIndexUtil.nextIndex(maleAvatars.size).let { maleAvatars[it].url }
                    Glide.with(requireContext()).load(randomAvatarUrl).into(binding!!.avatar)
                    viewModel.selectedAvatarUrl = randomAvatarUrl
                    viewModel.profile.avatarChanged = false
                    viewModel.profile.avatar = randomAvatarUrl
                    viewModel.profile.avatarId = maleAvatars.first { it.url == randomAvatarUrl }.id
                }
            }
        }
    }
}
