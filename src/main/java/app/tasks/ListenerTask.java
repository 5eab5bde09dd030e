package app.tasks;

import org.greenrobot.eventbus.EventBus;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEventQueue;
import com.facebook.internal.FetchedAppSettingsManager;
import events.CategoryRefreshEvent;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Type 0 fetches the Facebook app settings again for each app with pending app events. Any
 * other type posts CategoryRefreshEvent.
 */
public final class ListenerTask implements Runnable {
    public static final ListenerTask REFETCH_SETTINGS = new ListenerTask(0);
    public static final ListenerTask CATEGORY_REFRESH = new ListenerTask(1);
    public final int type;

    public ListenerTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Collecting app ids into a set first means the settings are fetched once per app,
                // however many keys share that id.
                HashSet<String> appIds = new HashSet<>();
                boolean crashing = CrashShieldHandler.isObjectCrashing(AppEventQueue.class);
                Set<AccessTokenAppIdPair> keySet = null;
                if (!crashing) {
                    try {
                        keySet = AppEventQueue.getKeySet();
                    } catch (Throwable th) {
                        CrashShieldHandler.handleThrowable(th, AppEventQueue.class);
                    }
                }
                // Without the keys there is nothing to fetch.
                if (keySet == null) {
                    break;
                }
                Iterator<AccessTokenAppIdPair> iterator = keySet.iterator();
                while (iterator.hasNext()) {
                    appIds.add(iterator.next().getApplicationId());
                }
                Iterator<String> appIdIterator = appIds.iterator();
                while (appIdIterator.hasNext()) {
                    String appId = appIdIterator.next();
                    FetchedAppSettingsManager.queryAppSettings(appId, true);
                }
                break;
            default:
                EventBus.getDefault().post(new CategoryRefreshEvent());
                break;
        }
    }
}
