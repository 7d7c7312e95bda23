/*
 * Holds the views of the nickname and avatar screen: its name fields, the anonymous-mode group,
 * the avatar with its parent, progress and list, and the next button. Unlike the inflating
 * bindings here it has no inflate or bind; the public constructor takes every view ready-made, so
 * the code that builds it looks each one up and passes them in declared order. getRoot returns the
 * ConstraintLayout passed first.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import de.hdodenhof.circleimageview.CircleImageView;

/** The binding of fragment_nickname_avatar, built by the fragment that inflates it. */
public final class NickNameBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextInputEditText anonUserName;
    /**
     * A ConstraintLayout Group sets the visibility of every view it references, so showing or
     * hiding anonymousGroup toggles those views together.
     */
    public final Group anonymousGroup;
    public final CircleImageView avatar;
    public final FrameLayout avatarParent;
    public final ProgressBar avatarProgress;
    public final RecyclerView avatarRv;
    public final CardView cardView;
    public final TextView fonoStreamerId;
    public final MaterialButton nextBtn;
    public final TextView nickNameTextCount;
    public final ImageView photoAddBtn;
    public final ProgressBar progress;
    public final ScrollView scroll;
    public final TextView textView7;
    public final TextView textView8;
    public final TextInputEditText userName;

    /**
     * Several parameters share a type, such as anonUserName and userName, textView7 and textView8,
     * or avatarProgress and progress, so swapping two of them still compiles; the argument order
     * must match the field list.
     */
    public NickNameBinding(ConstraintLayout rootView, TextInputEditText anonUserName, Group anonymousGroup, CircleImageView avatar, FrameLayout avatarParent, ProgressBar avatarProgress, RecyclerView avatarRv, CardView cardView, TextView fonoStreamerId, MaterialButton nextBtn, TextView nickNameTextCount, ImageView photoAddBtn, ProgressBar progress, ScrollView scroll, TextView textView7, TextView textView8, TextInputEditText userName) {
        this.rootView = rootView;
        this.anonUserName = anonUserName;
        this.anonymousGroup = anonymousGroup;
        this.avatar = avatar;
        this.avatarParent = avatarParent;
        this.avatarProgress = avatarProgress;
        this.avatarRv = avatarRv;
        this.cardView = cardView;
        this.fonoStreamerId = fonoStreamerId;
        this.nextBtn = nextBtn;
        this.nickNameTextCount = nickNameTextCount;
        this.photoAddBtn = photoAddBtn;
        this.progress = progress;
        this.scroll = scroll;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.userName = userName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
