package a4;

import java.util.List;

/** Reads a list from its end. */
public final class ListItemAccessor {
    private ListItemAccessor() {
    }

    /** The n-th item from the end: 1 gives the last one. */
    public static <T> T getFromEnd(List<T> list, int n) {
        return list.get(list.size() - n);
    }
}
