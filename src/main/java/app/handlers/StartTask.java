package app.handlers;

/**
 * The step of app start that follows the currency check: it loads the products the start needs
 * (favourites, recently viewed, deep-linked) once the currency is settled. InitialTimeLogger
 * logs the time taken so far and runs AppStartManager.fetchProductGraph for owner.
 */
public final class StartTask {
    public final AppStartManager owner;

    public StartTask(AppStartManager owner) {
        this.owner = owner;
    }
}
