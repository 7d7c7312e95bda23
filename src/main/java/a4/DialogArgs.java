package a4;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * What the user action dialog's actions do, in the order of its R.array.user_actions labels: the
 * screen that offers the dialog sets them; none is set until one does.
 */
public final class DialogArgs {
    public static Function0<Object> firstAction;
    public static Function0<Object> secondAction;
    public static Function0<Object> thirdAction;
    public static Function0<Object> fourthAction;
    /** The actions after the fourth. */
    public static List<Function0<Object>> moreActions = Collections.emptyList();

    private DialogArgs() {
    }
}
