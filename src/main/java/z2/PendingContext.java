package z2;

/** A transport (backend name and priority) whose events wait to be uploaded. */
public final class PendingContext {
    public final String backendName;
    public final int priority;

    public PendingContext(String backendName, int priority) {
        this.backendName = backendName;
        this.priority = priority;
    }
}
