// Stand-in for a library's once-at-a-time scheduled action (the library is not known): while one
// trigger is pending, isScheduled is set; the trigger clears it and runs execute().
package scheduling;

public abstract class ScheduledAction {
    public boolean isScheduled;

    public abstract void execute();

    /** The pending run of its outer action. */
    public final class Trigger {
        public final ScheduledAction outer = ScheduledAction.this;
    }
}
