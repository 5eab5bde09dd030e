package common;

import models.SortOption;

/** Told which sort option the user picked. */
public interface SortOptionListener {
    void onSortSelected(SortOption sortOption);
}
