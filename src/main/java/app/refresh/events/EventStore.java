/*
 * Extends EventSink with file roll-over control: an immediate roll-over, scheduling and cancelling
 * timed ones, and access to the sender.
 */
package app.refresh.events;

/**
 * An event sink that keeps events in files, rolled over by time, and hands full files to a
 * FilesSender.
 */
public interface EventStore<T> extends EventSink<T> {
    boolean rollFileOver();

    void scheduleTimeBasedRollOverIfNeeded();

    void cancelTimeBasedFileRollOver();

    FilesSender getFilesSender();
}
