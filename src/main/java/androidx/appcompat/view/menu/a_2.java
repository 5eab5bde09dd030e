package androidx.appcompat.view.menu;

import java.util.List;

/** List access counted from the end: a(list, -1) is the last element. */
public final class a_2 {
    private a_2() {
    }

    public static Object a(List list, int fromEnd) {
        return list.get(list.size() + fromEnd);
    }
}
