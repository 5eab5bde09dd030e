package models;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

/** The blocks of a rich product description. */
public class DescriptionConfig extends RealmObject {
    private RealmList<DescriptionItem> items = new RealmList<>();

    public List<DescriptionItem> getItems() {
        return items;
    }
}
