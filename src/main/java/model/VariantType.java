package model;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

/** An option a product's variants differ in (e.g. "Size") with its values. */
public class VariantType extends RealmObject {
    private String name;
    private RealmList<String> values = new RealmList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getValues() {
        return values;
    }
}
