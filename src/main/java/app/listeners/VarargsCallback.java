package app.listeners;

/**
 * Receives the result of a background task on the UI thread.
 */
public interface VarargsCallback {
    void invoke(Object... args);
}
