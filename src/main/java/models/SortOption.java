package models;

import java.io.Serializable;

/**
 * A sort choice of a product list: its title, the sort key of the query (a Storefront sort key, or a
 * search service's key text), the direction, and whether it starts the list afresh.
 */
public class SortOption implements Serializable {
    public String title;
    public Object key;
    public Object sortKey;
    public boolean reverse;
    private boolean freshLoad;

    public boolean isFreshLoad() {
        return freshLoad;
    }

    public void setFreshLoad(boolean freshLoad) {
        this.freshLoad = freshLoad;
    }
}
