package io.realm;

import java.io.File;
import java.util.Objects;

public class s0_2 implements Runnable {
	public final File a;
	public final v0_2 i;
	public final boolean j;

	public s0_2(File sourceFile, v0_2 targetStore, boolean deleteAfterCopy, String desc) {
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
			t0_2.a(i.d, sourceFile);
		}

		if (j) {
			Objects.requireNonNull(i);
			Objects.requireNonNull(b9.h_2.a(false));
			t0_2.a(null, new File((String) null));
		}
	}

}
