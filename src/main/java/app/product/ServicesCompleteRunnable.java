package app.product;

import app.checkout.CompleteListener;
import kotlin.jvm.internal.Ref;

/**
 * One of a product page's content queries has finished (on the UI thread). After the last one its
 * done flag is set, and the page completes when the other side is done as well.
 */
public final class ServicesCompleteRunnable implements Runnable {
    public final Ref.IntRef serviceCallCount;
    public final Ref.BooleanRef handleServiceComplete;
    public final Ref.BooleanRef idServiceComplete;
    public final CompleteListener pageServicesOnComplete;

    public ServicesCompleteRunnable(Ref.IntRef serviceCallCount, Ref.BooleanRef handleServiceComplete, Ref.BooleanRef idServiceComplete, CompleteListener pageServicesOnComplete) {
        this.serviceCallCount = serviceCallCount;
        this.handleServiceComplete = handleServiceComplete;
        this.idServiceComplete = idServiceComplete;
        this.pageServicesOnComplete = pageServicesOnComplete;
    }

    @Override
    public void run() {
        this.serviceCallCount.element--;
        if (this.serviceCallCount.element > 0) {
            return;
        }
        this.handleServiceComplete.element = true;
        if (this.idServiceComplete.element) {
            this.pageServicesOnComplete.onComplete(true);
        }
    }
}
