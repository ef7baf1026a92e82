package unnamed;

/** Hears the events that ListenerHub2 fans out: event type and its code. */
public interface HubListener {
    /**
     * event is the numeric type; eventCode comes alongside as text.
     */
    void onNotify(int event, String eventCode);
}
