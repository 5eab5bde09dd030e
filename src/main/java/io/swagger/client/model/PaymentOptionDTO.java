package io.swagger.client.model;

/**
 * A payment option shown at checkout.
 */
public class PaymentOptionDTO {
    private String id;
    private String platform;
    private String description;
    private String iconUrl;
    private Double fee;
    private String type;
    private String title;
    private Boolean enabled;
    private Double minAmount;
    private Double maxAmount;

    public String a() {
        return id;
    }

    public String b() {
        return platform;
    }

    public String c() {
        return description;
    }

    public String d() {
        return iconUrl;
    }

    public Double e() {
        return fee;
    }

    public String f() {
        return type;
    }

    public String g() {
        return title;
    }

    public Boolean h() {
        return enabled;
    }

    public Double i() {
        return minAmount;
    }

    public Double j() {
        return maxAmount;
    }
}
