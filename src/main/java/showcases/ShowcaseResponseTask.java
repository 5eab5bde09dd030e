package showcases;

import java.util.List;

import app.handlers.AppStartManager;
import io.swagger.client.model.ShowcaseItemDto;

/**
 * Hands the showcases fetched at start to the manager on the main thread. The "showcase" load is
 * done once they arrive; each showcase then stays pending under its own id until it is loaded.
 */
public final class ShowcaseResponseTask implements Runnable {
    public final AppStartManager manager;
    public final List<ShowcaseItemDto> result;

    public ShowcaseResponseTask(AppStartManager manager, List<ShowcaseItemDto> result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public void run() {
        manager.pendingLoads.remove("showcase");
        manager.saveShowcaseItems(result, true);
        // With no showcase loaded early, nothing else reports ready for them.
        if (manager.pendingLoads.isEmpty()) {
            manager.notifyReady();
        }
    }
}
