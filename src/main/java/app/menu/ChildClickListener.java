package app.menu;

import android.view.View;

import bus.EventDispatcher;

import models.MenuItem;

import events.MenuItemEvent;

/**
 * Posts a MenuItemEvent for the tapped child row to the shared EventDispatcher.
 */
public class ChildClickListener implements View.OnClickListener {
    public final MenuItem item;

    public ChildClickListener(MenuAdapter adapter, MenuItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        EventDispatcher.getInstance().post(new MenuItemEvent(item));
    }
}
