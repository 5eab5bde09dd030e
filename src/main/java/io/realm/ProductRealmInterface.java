/*
 * Declares getter and setter pairs for a product model: text fields such as title, summary, gtin,
 * notes and legacy identifiers; boolean flags; weights; timestamps; a single ProductInfo link; and
 * lists of product types, SKUs, taxes, images, media, metafields, content cards, categories, tags
 * and keywords. It also carries the id, user, dirty, createdAt, updatedAt and contentCards
 * accessors that ContentRealmInterface declares.
 */
package io.realm;

import com.belrito.base.model.Media;

import java.util.Date;

public interface ProductRealmInterface {
    void setProductTypes(RealmList<v7.ProductType> productTypes);
    void setSummary(String summary);
    /**
     * Boxed, so the maximum sell quantity can be null, whereas featured, available, consumable and
     * giftCard use primitive booleans that cannot be null.
     */
    Integer getMaxSellQuantity();
    void setFeatured(boolean featured);
    /**
     * Media is the only list element type here that is neither in v7 nor String.
     */
    RealmList<Media> getMedia();
    void setBackOrder(String backOrder);
    void setAssetsUrl(String assetsUrl);
    void setMaxSellQuantity(Integer maxSellQuantity);
    void setLegacyRuleId(String legacyRuleId);
    void setGtin(String gtin);
    void setUrlFriendlyName(String urlFriendlyName);
    String getUrlFriendlyName();
    String getUnitOfSale();
    void setTaxes(RealmList<v7.Tax> taxes);
    String getLegalId();
    void setLegacyRz(String legacyRz);
    String getInternalNotes();
    void setLegalId(String legalId);
    void setTitle(String title);
    String getTitle();
    void setAvailableQty(String availableQty);
    void setConsumable(boolean consumable);
    void setImages(RealmList<v7.Image> images);
    void setWeightOunces(Double weightOunces);
    /**
     * Tags and keywords are plain string lists rather than links to model objects.
     */
    void setTags(RealmList<String> tags);
    void setSubtitle(String subtitle);
    /**
     * Boxed Boolean, like addOnProduct and dirty, so these three flags can be null, unlike the
     * flags read through is-prefixed getters.
     */
    Boolean getShippingAlone();
    void setUnitOfSale(String unitOfSale);
    RealmList<String> getTags();
    void setDynamicN2(String dynamicN2);
    void setKey(String key);
    void setAvailable(boolean available);
    RealmList<v7.Sku> getSkus();
    boolean isAvailable();
    String getBackOrder();
    boolean isConsumable();
    RealmList<v7.Image> getImages();
    RealmList<v7.Tax> getTaxes();
    void setSkus(RealmList<v7.Sku> skus);
    void setContentCards(RealmList<v7.ContentCard> contentCards);
    String getId();
    void setMetafields(RealmList<v7.Metafield> metafields);
    String getGtin();
    String getUseTag();
    void setId(String id);
    String getKey();
    void setVideoLink(String videoLink);
    String getLegacyId();
    void setAddOnProduct(Boolean addOnProduct);
    RealmList<v7.ProductType> getProductTypes();
    void setHeadline(String headline);
    String getLegacyRz();
    RealmList<String> getKeywords();
    Date getCreatedAt();
    Date getUpdatedAt();
    void setImageCollection(RealmList<v7.Image> imageCollection);
    void setKeywords(RealmList<String> keywords);
    void setCreatedAt(Date createdAt);
    String getAssetsUrl();
    void setNotes(String notes);
    void setUpdatedAt(Date updatedAt);
    void setInternalNotes(String internalNotes);
    RealmList<v7.Category> getCategories();
    String getHeadline();
    void setShippingAlone(Boolean shippingAlone);
    void setDirty(Boolean dirty);
    v7.ProductInfo getProductInfo();
    void setGiftCard(boolean giftCard);
    String getVideoLink();
    void setLegacyId(String legacyId);
    RealmList<v7.Metafield> getMetafields();
    Boolean getAddOnProduct();
    Boolean getDirty();
    void setMedia(RealmList<Media> media);
    void setTagline(String tagline);
    String getTagline();
    String getLegacyRuleId();
    String getSummary();
    String getUser();
    /**
     * images and imageCollection are two separate Image lists, each with its own setter.
     */
    RealmList<v7.Image> getImageCollection();
    void setUser(String user);
    /**
     * weight and weightOunces are separate Double fields; nothing declared here converts between
     * them.
     */
    Double getWeight();
    void setProductInfo(v7.ProductInfo productInfo);
    boolean isFeatured();
    RealmList<v7.ContentCard> getContentCards();
    boolean isGiftCard();
    void setWeight(Double weight);
    String getDynamicN2();
    void setUseTag(String useTag);
    void setSubrubrics(RealmList<v7.Category> subrubrics);
    String getNotes();
    String getSubtitle();
    String getAvailableQty();
    /**
     * subrubrics and categories are both Category lists, each with its own accessor pair.
     */
    RealmList<v7.Category> getSubrubrics();
    void setCategories(RealmList<v7.Category> categories);
    Double getWeightOunces();
}
