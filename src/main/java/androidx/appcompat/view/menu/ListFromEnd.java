package androidx.appcompat.view.menu;

import java.util.List;

/** List access counted from the end: get(list, -1) is the last element. */
public final class ListFromEnd {
    private ListFromEnd() {
    }

    public static Object get(List list, int fromEnd) {
        return list.get(list.size() + fromEnd);
    }
}
