/*
 * Wraps a task so it runs later with a mode chosen at construction.
 */
package app.checkout;

// Mode 1 runs the task and swallows any exception; every other mode skips a null task.
public final class GuardedRunnable implements Runnable {
    public final int mode;
    public final Runnable task;

    @Override
    public final void run() {
        // Modes 0, 2, 3 and any value other than 1 behave alike. In mode 1 a null task still
        // reaches run(), and the resulting NullPointerException is caught, so it also does
        // nothing.
        switch (this.mode) {
            case 0: {
                if (task != null) {
                    task.run();
                }
                break;
            }
            case 1: {
                try {
                    task.run();
                }catch (Exception ignored){
                }

                break;
            }
            case 2: {
                if (task != null) {
                    task.run();
                }
                break;
            }
            case 3: {
                if (task != null) {
                    task.run();
                }
                break;
            }
            default: {
                if (task != null) {
                    task.run();
                }
                break;
            }
        }

    }

    public GuardedRunnable(Runnable task, int mode) {
        super();
        this.mode = mode;
        // Every branch stores the task unchanged; the switch only ensures the final field is
        // assigned on each path.
        switch (mode) {
            case 2: {
                this.task = task;
                break;
            }
            case 3: {
                this.task = task;
                break;
            }
            default: {
                if (mode != 1){
                    this.task = task;
                }
                else{
                    this.task = task;
                }
                break;
            }
        }

    }
}
