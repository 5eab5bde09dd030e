package app.core;

/** A shared instance whose first use only initializes this class. */
public final class LazyInitializer {
    public static final LazyInitializer INSTANCE = new LazyInitializer();

    private LazyInitializer() {
    }
}
