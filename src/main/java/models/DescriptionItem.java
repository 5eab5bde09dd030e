package models;

import io.realm.RealmObject;

/** One block of a rich product description, of a type ("page", "metafield", ...). */
public class DescriptionItem extends RealmObject {
    private String type;
    private DescriptionSource source;

    public String getType() {
        return type;
    }

    public DescriptionSource getSource() {
        return source;
    }
}
