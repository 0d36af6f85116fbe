/*
 * Turns one event's data into bytes, reporting failure as IOException.
 */
package app.refresh.events;

import java.io.IOException;

public interface EventSerializer<T> {
    byte[] toBytes(T eventData) throws IOException;
}
