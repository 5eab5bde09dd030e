package model;

import io.realm.RealmObject;

/** One option a variant stands for, e.g. name "Size" and value "M". */
public class VariantOption extends RealmObject {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }
}
