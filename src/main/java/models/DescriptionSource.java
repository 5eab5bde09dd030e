package models;

import io.realm.RealmObject;

/** Where a rich-description block takes its content from: a page, or a metafield (namespace and key). */
public class DescriptionSource extends RealmObject {
    private String pageId;
    private String namespace;
    private String key;

    public String getPageId() {
        return pageId;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getKey() {
        return key;
    }
}
