package models;

import io.realm.RealmObject;

/** One of the shop's policies (title and page address). */
public class ShopPolicy extends RealmObject {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
