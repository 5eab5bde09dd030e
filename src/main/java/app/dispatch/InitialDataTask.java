package app.dispatch;

import java.util.List;

import app.handlers.AppStartManager;
import com.belrito.BelritoApplication;
import helpers.DbHelper;
import io.swagger.client.model.InitialDataConfigDto;
import models.MenuItem;

/**
 * The start's language step, on the main thread: with the shop's language codes the app offers
 * them and keeps multi-language on; without them (a failed languages request) it goes on in one
 * language. Either way the menu items load next.
 */
public final class InitialDataTask implements Runnable {
    public final AppStartManager manager;
    public final boolean success;
    public final Object[] data;
    public final List<MenuItem> menuItems;
    public final InitialDataConfigDto config;

    public InitialDataTask(AppStartManager manager, boolean success, Object[] data, List<MenuItem> menuItems, InitialDataConfigDto config) {
        this.manager = manager;
        this.success = success;
        this.data = data;
        this.menuItems = menuItems;
        this.config = config;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (success && data != null && data.length > 0 && data[0] instanceof List) {
            BelritoApplication.instance.languages = (List<String>) data[0];
            DbHelper.setMultiLanguageEnabled(Boolean.TRUE);
        } else {
            DbHelper.setMultiLanguageEnabled(Boolean.FALSE);
        }
        manager.loadMenuItems(menuItems, config);
    }
}
