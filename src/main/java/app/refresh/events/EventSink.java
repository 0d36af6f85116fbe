package app.refresh.events;

/**
 * EventSink is an object which is capable of handling data.
 *
 * @param <T> The type of the data to be handled by the EventSink
 */
public interface EventSink<T> {
    void sendEvents();

    void deleteAllEvents();

    /**
     * Takes one event of the sink's type T.
     */
    void recordEvent(T eventData);
}
