package loaders;

import app.checkout.BooleanCallback;
import events.LateLoadedEvent;

/**
 * Gets the outcome of the products picked for a showcase by id. Once they are saved, the showcase
 * at index is announced (LateLoadedEvent) so that it shows them.
 */
public final class ProductsLoadedCallback implements BooleanCallback {
    public final int index;

    public ProductsLoadedCallback(int index, int kind) {
        this.index = index;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new LateLoadedEvent(index));
        }
    }
}
