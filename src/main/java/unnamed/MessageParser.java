/*
 * Turns an incoming Intent into messages by offering it, with its numeric "type" extra, to each
 * registered MessageHandler. Every non-null result is collected in handler order.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageParser implements MessageHandler {

    public static List<Message2> parseMessages(Context context, Intent intent) {
        if (intent == null) {
            // A null intent yields null rather than an empty list. Otherwise the result is a list
            // that may be empty.
            return null;
        }

        // 4096 is kept when the extra is missing or not an integer. nullToEmpty turns a missing
        // extra into "", and parseInt then throws, which is only logged.
        int type = 4096;
        try {
            String typeStr = intent.getStringExtra("type");
            type = Integer.parseInt(StringUtil.nullToEmpty(typeStr));
        } catch (Exception e) {
            McsLog.logInfo("MessageParser--getMessageByIntent--Exception:" + e.getMessage());
        }
        McsLog.logDebug("MessageParser--getMessageByIntent--type:" + type);

        List<Message2> messages = new ArrayList<>();
        List<MessageHandler> handlers = MessageHandlerRegistry.getInstance().getHandlers();
        for (MessageHandler handler : handlers) {
            if (handler == null) {
                continue;
            }

            Message2 message = handler.parseMessage(context, type, intent);
            if (message != null) {
                messages.add(message);
            }
        }
        return messages;
    }
}
