package a4;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.taltavan.data.model.User;
import app.viewmodel.jobs.UserActionClickListener;
import in.fono.R;
import kotlin.jvm.functions.Function0;
import uc.AppDialog;

/**
 * The actions on a user, offered from the user's details screen: a button for each action (labelled
 * by R.array.user_actions), which closes the dialog and runs it, and a close button, which closes
 * the dialog and its screen.
 */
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

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppDialog dialog = new AppDialog(requireContext());
        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setOrientation(LinearLayout.VERTICAL);
        List<Function0<Object>> actions = new ArrayList<>(Arrays.asList(firstAction, secondAction, thirdAction, fourthAction));
        actions.addAll(DialogArgs.moreActions);
        String[] labels = getResources().getStringArray(R.array.user_actions);
        for (int i = 0; i < actions.size(); i++) {
            Function0<Object> action = actions.get(i);
            Button button = new Button(requireContext());
            button.setText(labels[i]);
            button.setOnClickListener(v -> {
                dismiss();
                action.invoke();
            });
            buttons.addView(button);
        }
        Button close = new Button(requireContext());
        close.setText(R.string.close);
        close.setOnClickListener(new UserActionClickListener(1, dialog, requireActivity()));
        buttons.addView(close);
        dialog.setContentView(buttons);
        return dialog;
    }
}
