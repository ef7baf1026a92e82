/*
 * Holds one process-wide list of push message handlers, reached through a single instance.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The push message handlers MessageParser asks in turn. */
public class MessageHandlerRegistry {
    private static final MessageHandlerRegistry INSTANCE = new MessageHandlerRegistry();

    /**
     * Copy-on-write so handlers can be added while another thread iterates; getHandlers hands out
     * this live list.
     */
    private final List<MessageHandler> handlers = new CopyOnWriteArrayList<>();

    public static MessageHandlerRegistry getInstance() {
        return INSTANCE;
    }

    public List<MessageHandler> getHandlers() {
        return handlers;
    }
}
