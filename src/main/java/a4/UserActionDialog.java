package a4;

import androidx.fragment.app.DialogFragment;

import app.taltavan.data.model.User;
import kotlin.jvm.functions.Function0;

/** The actions on a user, offered from the user's details screen. */
public class UserActionDialog extends DialogFragment {
    public final User user;
    public final boolean streamer;
    public final Function0<Object> firstAction;
    public final Function0<Object> secondAction;
    public final Function0<Object> thirdAction;
    public final Function0<Object> fourthAction;

    public UserActionDialog(User user, boolean streamer, Function0<Object> firstAction, Function0<Object> secondAction,
                            Function0<Object> thirdAction, Function0<Object> fourthAction) {
        this.user = user;
        this.streamer = streamer;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
    }
}
