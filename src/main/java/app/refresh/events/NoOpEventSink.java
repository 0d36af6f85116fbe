package app.refresh.events;

/**
 * A no-op implementation of EventStore. It ignores any data that is provided to it.
 */
public class NoOpEventSink<T> implements EventStore<T> {

    /**
     * Recorded events are discarded, so there is never anything to send.
     */
    @Override
    public void sendEvents() {
        // Ignore events
    }

    @Override
    public void deleteAllEvents() {
        // Ignore events
    }

    @Override
    public void recordEvent(final T eventData) {
        // Ignore events
    }

    @Override
    public void cancelTimeBasedFileRollOver() {
        // no file roll over plan
    }

    @Override
    public void scheduleTimeBasedRollOverIfNeeded() {
        // no file roll over plan
    }

    /**
     * Always false: this sink never rolls a file over.
     */
    @Override
    public boolean rollFileOver() {
        return false;
    }

    /**
     * Always null. Callers must check before using the sender.
     */
    @Override
    public FilesSender getFilesSender() {
        return null;
    }
}
