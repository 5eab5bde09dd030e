/*
 * Request body of the create-review call. It names the product the review is about (id, external
 * id, handle, title and image), the rating, the picture URLs, and the reviewer's name, e-mail,
 * review title and text. It has setters only, so each field stays null until set, and nothing here
 * checks ranges or required values.
 */
package io.swagger.client.model;

/**
 * A review a customer writes.
 */
public class CreateProductReviewRequest {
    private String productId;
    private Integer rating;
    /**
     * All picture URLs travel in this one String, not in a list.
     */
    private String pictureUrls;
    private String productTitle;
    private String productHandle;
    private String productExternalId;
    private String productImageUrl;
    private String name;
    private String email;
    private String title;
    private String body;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setPictureUrls(String pictureUrls) {
        this.pictureUrls = pictureUrls;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public void setProductHandle(String productHandle) {
        this.productHandle = productHandle;
    }

    public void setProductExternalId(String productExternalId) {
        this.productExternalId = productExternalId;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
