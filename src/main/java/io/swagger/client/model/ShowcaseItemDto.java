/*
 * Describes one home-screen showcase: layout and style settings, colours, an optional timer with
 * start and end dates, and the ShowcaseItemDetailDto entries it holds. All fields are read-only
 * and stay null unless set by reflection. Each of the three nested enums maps a constant to its
 * own name.
 */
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
    /**
     * startDate and endDate may each be null, and nothing here checks that the start comes before
     * the end.
     */
    private DateTime startDate;
    private String timerTextColor;
    private Boolean reverse;
    private String backgroundColor;
    private Boolean showTimer;
    private Boolean hideExpired;
    private String id;
    /**
     * getItems returns this list itself, not a copy, so a caller's change shows here; it may also
     * be null.
     */
    private List<ShowcaseItemDetailDto> items;
    private String title;
    /**
     * padding, itemCount and position are boxed Integers and may be null, so callers must check
     * before unboxing.
     */
    private Integer padding;
    private String timerStyle;
    private String alignment;
    private MediaDto media;
    private String sortKey;
    private String subtitle;
    private String targetId;
    private String titleColor;
    /**
     * Stored apart from items; nothing here ties it to the size of that list.
     */
    private Integer itemCount;
    private Boolean countdown;
    private Boolean showAll;
    /**
     * size, displayMode and type use the enums below. ShowcaseItemDto.TypeEnum is a different type
     * from ShowcaseItemDetailDto.TypeEnum, even though both share the name.
     */
    private SizeEnum size;
    private Integer position;
    private String style;
    private DisplayModeEnum displayMode;
    private TypeEnum type;
    private DateTime endDate;
    private String layout;

    public Boolean getActive() {
        return active;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public Boolean getFullWidth() {
        return fullWidth;
    }

    public String getCategoryHandle() {
        return categoryHandle;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public String getTimerTextColor() {
        return timerTextColor;
    }

    public Boolean getReverse() {
        return reverse;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public Boolean getShowTimer() {
        return showTimer;
    }

    public Boolean getHideExpired() {
        return hideExpired;
    }

    public String getId() {
        return id;
    }

    public List<ShowcaseItemDetailDto> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public Integer getPadding() {
        return padding;
    }

    public String getTimerStyle() {
        return timerStyle;
    }

    public String getAlignment() {
        return alignment;
    }

    public MediaDto getMedia() {
        return media;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public Boolean getCountdown() {
        return countdown;
    }

    public Boolean getShowAll() {
        return showAll;
    }

    public SizeEnum getSize() {
        return size;
    }

    public Integer getPosition() {
        return position;
    }

    public String getStyle() {
        return style;
    }

    public DisplayModeEnum getDisplayMode() {
        return displayMode;
    }

    public TypeEnum getType() {
        return type;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public String getLayout() {
        return layout;
    }

    /**
     * getValue returns name(), so SHOWCASE_BANNER gives "SHOWCASE_BANNER".
     */
    public enum TypeEnum {
        SHOWCASE_SLIDER, SHOWCASE_BANNER, SHOWCASE_CATEGORY, SHOWCASE_PRODUCT, SHOWCASE_COUNTDOWNTIMER, SHOWCASE_DISCOUNT, SHOWCASE_VIDEO, SHOWCASE_TEXT;

        public String getValue() {
            return name();
        }
    }

    /**
     * As in the other enums, getValue returns the constant's name, so MEDIUM gives "MEDIUM".
     */
    public enum SizeEnum {
        SMALL, MEDIUM, LARGE;

        public String getValue() {
            return name();
        }
    }

    /**
     * Same rule as above: SLIDER gives "SLIDER".
     */
    public enum DisplayModeEnum {
        GRID, LIST, SLIDER;

        public String getValue() {
            return name();
        }
    }
}
