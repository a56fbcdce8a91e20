/*
 * Declares one no-argument hook that an implementer runs once its awaited ad work has ended.
 */
package app.ads;

public interface AdCompletionCallback {
    void onComplete();
}
