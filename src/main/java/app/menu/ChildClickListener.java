package app.menu;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import models.MenuItem;

import events.MenuItemEvent;

/**
 * Posts a MenuItemEvent for the tapped child row to the default EventBus.
 */
public class ChildClickListener implements View.OnClickListener {
    public final MenuItem item;

    public ChildClickListener(MenuAdapter adapter, MenuItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new MenuItemEvent(item));
    }
}
