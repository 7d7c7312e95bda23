package a4;

import kotlin.jvm.functions.Function0;

/** What the user action dialog's four actions do; none is set until a screen gives one. */
public final class DialogArgs {
    public static Function0<Object> firstAction;
    public static Function0<Object> secondAction;
    public static Function0<Object> thirdAction;
    public static Function0<Object> fourthAction;

    private DialogArgs() {
    }
}
