package model;

/** A heading row between the side menu's entries. */
public class MenuHeader {
    public String type;
    public String title;
}
