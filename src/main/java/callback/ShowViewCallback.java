package callback;

import android.view.View;

/**
 * Shows a screen's content view when the last of a chain of callbacks is done: this callback's
 * parent, the parent's outer callback, and the host that holds the view.
 */
public final class ShowViewCallback {
    public final Parent parent;

    public ShowViewCallback(Parent parent) {
        this.parent = parent;
    }

    public static final class Parent {
        public final Outer outer;

        public Parent(Outer outer) {
            this.outer = outer;
        }
    }

    public static final class Outer {
        public final Host host;

        public Outer(Host host) {
            this.host = host;
        }
    }

    public static final class Host {
        public final View contentView;

        public Host(View contentView) {
            this.contentView = contentView;
        }
    }
}
