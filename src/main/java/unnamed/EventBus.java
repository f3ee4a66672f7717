package unnamed;

/**
 * Marker for the app's events, posted and observed through EventBusHelper.
 */
public interface EventBus {
    interface Event {
        int getTag();
    }
}
