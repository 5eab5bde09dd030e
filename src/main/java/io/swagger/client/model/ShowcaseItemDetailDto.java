/*
 * Describes one entry inside a showcase: media, texts, colours, a discount code and value, a timer
 * date and colour, a type and a target id. All values are read-only and stay null unless set by
 * reflection.
 */
package io.swagger.client.model;

import org.joda.time.DateTime;


/**
 * An item of a showcase.
 */
public class ShowcaseItemDetailDto {
    private String discountCode;
    /**
     * Kept as a String, not a number, so any arithmetic on it needs the caller to parse it first.
     */
    private String discountValue;
    private String id;
    private MediaDto media;
    private String title;
    private String subtitle;
    private String targetId;
    private Boolean enabled;
    /**
     * timerDate and date are separate Joda DateTime values; either may be null, and nothing here
     * orders them.
     */
    private DateTime timerDate;
    private String timerColor;
    private DateTime date;
    private TypeEnum type;
    private String text;
    /**
     * Colours are plain strings whose format is not checked here.
     */
    private String titleColor;
    private String textColor;
    private String backgroundColor;
    private String subtitleColor;
    private String buttonText;
    private String aspectRatio;
    private String buttonColor;

    public String getDiscountCode() {
        return discountCode;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public String getId() {
        return id;
    }

    public MediaDto getMedia() {
        return media;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTargetId() {
        return targetId;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public DateTime getTimerDate() {
        return timerDate;
    }

    public String getTimerColor() {
        return timerColor;
    }

    public DateTime getDate() {
        return date;
    }

    public TypeEnum getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getSubtitleColor() {
        return subtitleColor;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    /**
     * getValue returns name(), the constant's own spelling, so PRODUCT gives "PRODUCT"; renaming a
     * constant changes its value.
     */
    public enum TypeEnum {
        CATEGORY, PRODUCT, URL, PAGE, BLOG, DISCOUNT, SEARCH, NONE;

        public String getValue() {
            return name();
        }
    }
}
