// Stand-in for Realm Java's io.realm.RealmCache: copies a bundled (class path) file to the Realm file's place.
package io.realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class RealmCache {
    private RealmCache() {
    }

    public static void copyFileIfNeeded(String assetFileName, File realmFile) {
        if (realmFile.exists()) {
            return;
        }
        // Reads the file from the class path through the class loader, where Realm Java opens it
        // from the Android app's assets.
        try (InputStream in = RealmCache.class.getClassLoader().getResourceAsStream(assetFileName)) {
            if (in == null) {
                throw new IllegalStateException("Could not find asset file " + assetFileName);
            }
            try (OutputStream out = new FileOutputStream(realmFile)) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not resolve the path to the asset file: " + assetFileName, e);
        }
    }
}
