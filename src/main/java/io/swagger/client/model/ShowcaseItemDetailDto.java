package io.swagger.client.model;

import org.joda.time.DateTime;


/**
 * An item of a showcase.
 */
public class ShowcaseItemDetailDto {
    private String discountCode;
    private String discountValue;
    private String id;
    private MediaDto media;
    private String title;
    private String subtitle;
    private String targetId;
    private Boolean enabled;
    private DateTime timerDate;
    private String timerColor;
    private DateTime date;
    private TypeEnum type;
    private String text;
    private String titleColor;
    private String textColor;
    private String backgroundColor;
    private String subtitleColor;
    private String buttonText;
    private String aspectRatio;
    private String buttonColor;

    public String a() {
        return discountCode;
    }

    public String b() {
        return discountValue;
    }

    public String c() {
        return id;
    }

    public MediaDto d() {
        return media;
    }

    public String e() {
        return title;
    }

    public String f() {
        return subtitle;
    }

    public String g() {
        return targetId;
    }

    public Boolean h() {
        return enabled;
    }

    public DateTime i() {
        return timerDate;
    }

    public String j() {
        return timerColor;
    }

    public DateTime k() {
        return date;
    }

    public TypeEnum l() {
        return type;
    }

    public String m() {
        return text;
    }

    public String n() {
        return titleColor;
    }

    public String o() {
        return textColor;
    }

    public String p() {
        return backgroundColor;
    }

    public String q() {
        return subtitleColor;
    }

    public String r() {
        return buttonText;
    }

    public String s() {
        return aspectRatio;
    }

    public String t() {
        return buttonColor;
    }

    public enum TypeEnum {
        CATEGORY, PRODUCT, URL, PAGE, BLOG, DISCOUNT, SEARCH, NONE;

        public String getValue() {
            return name();
        }
    }
}
