package io.realm;

import io.realm.internal.OsList;
import io.realm.internal.Row;

/** Shared step of the generated list setters: links the row at a position, then gives the next index. */
public final class ListLinkSetter {
	private ListLinkSetter() {
	}

	public static int set(Row row, OsList list, int i, int position, int step) {
		list.setRow(position, row.getObjectKey());
		return i + step;
	}
}
