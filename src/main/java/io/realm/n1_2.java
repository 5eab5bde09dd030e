package io.realm;

import io.realm.internal.OsList;
import io.realm.internal.Row;

/** Shared step of the generated list setters: appends the row's link, then gives the next index. */
public final class n1_2 {
	private n1_2() {
	}

	public static int a(Row row, OsList list, int i, int step) {
		list.addRow(row.getObjectKey());
		return i + step;
	}
}
