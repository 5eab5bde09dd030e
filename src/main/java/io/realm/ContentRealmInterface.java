package io.realm;

import java.util.Date;

public interface ContentRealmInterface {
    v7.Image getImage();
    void setImage(v7.Image image);
    void setLocale(String locale);
    String getLocale();
    String getHint();
    String getLocaleId();
    void setLocaleId(String localeId);
    void setContentCards(RealmList<v7.ContentCard> contentCards);
    String getRevision();
    void setRevision(String revision);
    RealmList<v7.ContentCard> getContentCards();
    String getId();
    void setHint(String hint);
    void setId(String id);
    String getCopyright();
    void setCopyright(String copyright);
    Date getCreatedAt();
    Date getUpdatedAt();
    void setCreatedAt(Date createdAt);
    void setUpdatedAt(Date updatedAt);
    /**
     * Boxed, so dirty can be null.
     */
    void setDirty(Boolean dirty);
    Boolean getDirty();
    String getSlug();
    void setSlug(String slug);
    String getUser();
    void setUser(String user);
}
