package io.swagger.client.model;

import org.joda.time.DateTime;

import java.util.List;

/**
 * A showcase of the home screen.
 */
public class ShowcaseItemDto {
    private Boolean active;
    private String badgeText;
    private String buttonText;
    private String buttonColor;
    private Boolean fullWidth;
    private String categoryHandle;
    private DateTime startDate;
    private String timerTextColor;
    private Boolean reverse;
    private String backgroundColor;
    private Boolean showTimer;
    private Boolean hideExpired;
    private String id;
    private List<ShowcaseItemDetailDto> items;
    private String title;
    private Integer padding;
    private String timerStyle;
    private String alignment;
    private MediaDto media;
    private String sortKey;
    private String subtitle;
    private String targetId;
    private String titleColor;
    private Integer itemCount;
    private Boolean countdown;
    private Boolean showAll;
    private SizeEnum size;
    private Integer position;
    private String style;
    private DisplayModeEnum displayMode;
    private TypeEnum type;
    private DateTime endDate;
    private String layout;

    public Boolean a() {
        return active;
    }

    public String b() {
        return badgeText;
    }

    public String c() {
        return buttonText;
    }

    public String d() {
        return buttonColor;
    }

    public Boolean e() {
        return fullWidth;
    }

    public String f() {
        return categoryHandle;
    }

    public DateTime g() {
        return startDate;
    }

    public String h() {
        return timerTextColor;
    }

    public Boolean i() {
        return reverse;
    }

    public String j() {
        return backgroundColor;
    }

    public Boolean k() {
        return showTimer;
    }

    public Boolean l() {
        return hideExpired;
    }

    public String m() {
        return id;
    }

    public List<ShowcaseItemDetailDto> n() {
        return items;
    }

    public String o() {
        return title;
    }

    public Integer p() {
        return padding;
    }

    public String q() {
        return timerStyle;
    }

    public String r() {
        return alignment;
    }

    public MediaDto s() {
        return media;
    }

    public String t() {
        return sortKey;
    }

    public String u() {
        return subtitle;
    }

    public String v() {
        return targetId;
    }

    public String w() {
        return titleColor;
    }

    public Integer x() {
        return itemCount;
    }

    public Boolean y() {
        return countdown;
    }

    public Boolean z() {
        return showAll;
    }

    public SizeEnum A() {
        return size;
    }

    public Integer B() {
        return position;
    }

    public String C() {
        return style;
    }

    public DisplayModeEnum D() {
        return displayMode;
    }

    public TypeEnum E() {
        return type;
    }

    public DateTime F() {
        return endDate;
    }

    public String G() {
        return layout;
    }

    public enum TypeEnum {
        SHOWCASE_SLIDER, SHOWCASE_BANNER, SHOWCASE_CATEGORY, SHOWCASE_PRODUCT, SHOWCASE_COUNTDOWNTIMER, SHOWCASE_DISCOUNT, SHOWCASE_VIDEO, SHOWCASE_TEXT;

        public String getValue() {
            return name();
        }
    }

    public enum SizeEnum {
        SMALL, MEDIUM, LARGE;

        public String getValue() {
            return name();
        }
    }

    public enum DisplayModeEnum {
        GRID, LIST, SLIDER;

        public String getValue() {
            return name();
        }
    }
}
