// Stand-in for the product tracking service's client provider (the service cannot run here).
package provider;

import delegate.TrackingDelegate;

public final class TrackingProvider {
    private static final TrackingProvider CLIENT = new TrackingProvider();

    /** Handles the tracked events. */
    public final Object delegate = new TrackingDelegate();

    public static TrackingProvider getClient() {
        return CLIENT;
    }
}
