package menus;

import java.util.ArrayList;

import app.handlers.AppStartManager;
import app.handlers.InitialTimeLogger;
import app.handlers.StartTask;
import app.checkout.BooleanCallback;
import helpers.DbHelper;
import io.realm.Realm;
import io.swagger.client.model.InitialDataConfigDto;
import models.AppConfig;

/**
 * Runs on the main thread once the menu items are loaded (and translated). The start goes on with
 * the loads that must finish before the first screen opens: the products the start needs (through
 * InitialTimeLogger), the shop's collections (their outcome clears "needCollection", as
 * CallbackDispatcher kind 22 does), the showcases, and the review sort options when reviews are
 * on. A failed menu load is reported as a start error.
 */
public final class MenuResultTask implements Runnable {
    public final AppStartManager manager;
    public final boolean success;
    public final InitialDataConfigDto initialData;

    public MenuResultTask(AppStartManager manager, boolean success, InitialDataConfigDto initialData) {
        this.manager = manager;
        this.success = success;
        this.initialData = initialData;
    }

    @Override
    public void run() {
        if (!success) {
            AppStartManager.notifyError(manager, new Exception(), 0);
            return;
        }
        // Every pending key is added before any load can finish, so notifyReady cannot see an
        // empty trail too early.
        manager.pendingLoads.add("needProducts");
        manager.pendingLoads.add("needCollection");
        manager.pendingLoads.add("showcase");
        AppConfig config = DbHelper.getAppConfig(Realm.getDefaultInstance());
        boolean reviews = config != null && Boolean.TRUE.equals(config.reviewsEnabled);
        if (reviews) {
            manager.pendingLoads.add("reviewSort");
        }
        new InitialTimeLogger(new StartTask(manager)).run();
        AppStartManager.queryCollections(AppStartManager.appContext, null, new BooleanCallback() {
            @Override
            public void onResult(boolean loaded) {
                if (!loaded) {
                    AppStartManager.notifyError(manager, new Exception(), 0);
                    return;
                }
                manager.pendingLoads.remove("needCollection");
                manager.notifyReady();
            }
        }, new ArrayList<>());
        manager.loadShowcases();
        if (reviews) {
            manager.loadReviewSort();
        }
    }
}
