// Stand-in for Realm Java's io.realm.internal.OsList: a stored list of linked row keys.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public class OsList {
    private final List<Long> keys = new ArrayList<>();

    public long size() {
        return keys.size();
    }

    public long getRowKey(long index) {
        return keys.get((int) index);
    }

    public void removeAll() {
        keys.clear();
    }

    public void setRow(long index, long rowKey) {
        keys.set((int) index, rowKey);
    }

    public void addRow(long rowKey) {
        keys.add(rowKey);
    }
}
