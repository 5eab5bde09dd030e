/*
 * Holds a destination file, a Realm configuration and a flag, all set once at construction, and
 * does its work when run: the configuration's asset path is copied through RealmCache, and the
 * flag decides a further step.
 */
package io.realm;

import java.io.File;
import java.util.Objects;

/** Copies the configuration's asset file to the source file, when one is given. */
public class RealmFileCopyTask implements Runnable {
	public final File sourceFile;
	public final RealmConfiguration configuration;
	public final boolean deleteAfterCopy;

	/**
	 * targetStore becomes configuration, which supplies the asset file path that run copies from.
	 */
	public RealmFileCopyTask(File sourceFile, RealmConfiguration targetStore, boolean deleteAfterCopy, String desc) {
		this.sourceFile = sourceFile;
		this.configuration = targetStore;
		this.deleteAfterCopy = deleteAfterCopy;
	}

	@Override
	public void run() {

		// Without a sourceFile there is no destination, so the copy is skipped.
		if (sourceFile != null) {
			RealmCache.copyFileIfNeeded(configuration.getAssetFilePath(), sourceFile);
		}

		if (deleteAfterCopy) {
			Objects.requireNonNull(configuration);
			Objects.requireNonNull(io.realm.internal.ObjectServerFacade.getFacade(false));
			RealmCache.copyFileIfNeeded(null, new File((String) null));
		}
	}

}
