package io.realm;

import io.realm.internal.OsList;
import io.realm.internal.Row;

/** Shared step of the generated list setters: appends the row's link, then gives the next index. */
public final class ListLinkAppender {
	private ListLinkAppender() {
	}

	public static int append(Row row, OsList list, int i, int step) {
		list.addRow(row.getObjectKey());
		return i + step;
	}
}
