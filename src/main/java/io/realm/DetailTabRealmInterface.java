/*
 * Declares getter and setter pairs for a DetailTabConfig link and a list of MetafieldEntry links.
 */
package io.realm;

public interface DetailTabRealmInterface {
    public v7.DetailTabConfig getConfig();
    public RealmList<v7.MetafieldEntry> getTabs();
    public void setConfig(v7.DetailTabConfig value);
    public void setTabs(RealmList<v7.MetafieldEntry> value);
}
