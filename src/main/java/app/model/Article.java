package app.model;

import app.config.ResultHolder;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

/** A blog article. */
public class Article extends RealmObject implements ResultHolder {
    @PrimaryKey
    public String id;
    public String title;
    public String imageUrl;
    /** The article's page on the shop's web site. */
    public String url;
    public String content;
    public String excerpt;
    public Blog blog;
    public RealmList<Tag> tags = new RealmList<>();

    public String getId() {
        return id;
    }

    /** A saved article is handed on as its id (the article screen opens by id). */
    @Override
    public Object getResult() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public Blog getBlog() {
        return blog;
    }

    public List<Tag> getTags() {
        return tags;
    }
}
