package io.swagger.client.model;

/**
 * Login of a customer with a mobile number.
 */
public class ShopneyMobileLoginDto {
    private String mobile;
    private String password;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
