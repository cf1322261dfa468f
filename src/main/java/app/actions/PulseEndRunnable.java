package app.actions;

/**
 * Ends the tap pulse; the scale steps before it leave nothing to do.
 */
final class PulseEndRunnable implements Runnable {

    @Override
    public final void run() {
    }
}
