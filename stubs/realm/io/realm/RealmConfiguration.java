// Stand-in for Realm Java's io.realm.RealmConfiguration: the default configuration of the in-memory store.
package io.realm;

public class RealmConfiguration {
    private final String path;
    private final String assetFilePath;

    RealmConfiguration(String path, String assetFilePath) {
        this.path = path;
        this.assetFilePath = assetFilePath;
    }

    public String getPath() {
        return path;
    }

    public String getAssetFilePath() {
        return assetFilePath;
    }
}
