package f3;

import z2.PendingContext;

/** Schedules an upload for every transport that still has events waiting. */
public final class SyncTask {
    public interface Repository {
        Iterable<PendingContext> pendingItems();
    }

    public interface Scheduler {
        void schedule(PendingContext context, int attempt);
    }

    public final Repository repository;
    public final Scheduler scheduler;

    public SyncTask(Repository repository, Scheduler scheduler) {
        this.repository = repository;
        this.scheduler = scheduler;
    }
}
