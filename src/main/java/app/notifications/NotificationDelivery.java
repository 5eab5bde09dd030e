package app.notifications;

import app.handlers.ResultCallback;
import io.swagger.client.model.NotificationListPaginatedDto;

/**
 * Hands one page of the notification list to the screen: the notifications, the page they are
 * and how many pages there are.
 */
public final class NotificationDelivery implements Runnable {
    public final NotificationListPaginatedDto page;
    public final ResultCallback callback;
    public final int pageIndex;

    public NotificationDelivery(NotificationListPaginatedDto page, ResultCallback callback, int pageIndex) {
        this.page = page;
        this.callback = callback;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        callback.deliver(true, page.getContent(), pageIndex, page.getTotalPages());
    }
}
