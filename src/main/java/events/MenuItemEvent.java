package events;

import models.MenuItem;

/** Posted on the EventBus when a side menu entry is tapped. */
public class MenuItemEvent {
    public final MenuItem item;

    public MenuItemEvent(MenuItem item) {
        this.item = item;
    }
}
