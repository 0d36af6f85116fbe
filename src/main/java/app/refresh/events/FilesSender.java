package app.refresh.events;

/**
 * Sends an EventStore's rolled-over event files (nothing in the app sends any).
 */
public interface FilesSender {
}
