package io.realm;

import java.io.File;
import java.util.Objects;

public class s0_2 implements Runnable {
	public final File a;
	public final RealmConfiguration i;
	public final boolean j;

	public s0_2(File sourceFile, RealmConfiguration targetStore, boolean deleteAfterCopy, String desc) {
		this.a = sourceFile;
		this.i = targetStore;
		this.j = deleteAfterCopy;
	}

	@Override
	public void run() {

		File sourceFile = a;
		// A null source file skips only this first call. The flag branch below still runs on its
		// own.
		if (sourceFile != null) {
			RealmCache.copyFileIfNeeded(i.getAssetFilePath(), sourceFile);
		}

		if (j) {
			Objects.requireNonNull(i);
			Objects.requireNonNull(io.realm.internal.ObjectServerFacade.getFacade(false));
			RealmCache.copyFileIfNeeded(null, new File((String) null));
		}
	}

}
