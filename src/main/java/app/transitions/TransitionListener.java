package app.transitions;

/** Tells a screen when the content it waits for starts and ends loading, and when its loading overlay can go. */
public class TransitionListener {
    public final LoadListener listener;

    public TransitionListener(LoadListener listener) {
        this.listener = listener;
    }

    /** Hears the loading of one piece of content. */
    public interface LoadListener {
        void hideLoading(TransitionListener transitionListener);

        void onLoadStart(TransitionListener transitionListener);

        void onLoadEnd(TransitionListener transitionListener);
    }
}
