/*
 * Copies the conversation id, local message id and progress out of an AIMMsgSendMediaProgress and
 * turns them into JSON.
 */
package unnamed;

import com.alibaba.android.ark.AIMMsgSendMediaProgress;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSendProgress {

    /**
     * 会话id
     */
    public String conversationId;

    /**
     * 消息id
     */
    public String messageId;

    /**
     * 消息已发送的进度
     */
    public double progress;

    public MessageSendProgress(AIMMsgSendMediaProgress progress) {
        this.conversationId = progress.getCid();
        this.messageId = progress.getLocalid();
        this.progress = progress.getProgress();
    }

    /**
     * 获取会话id
     *
     * @return 会话id
     */
    public String getConversationId() {
        return conversationId;
    }

    public JSONObject toJson() {
        JSONObject messageJson = new JSONObject();

        try {
            messageJson.put("conversationId", conversationId);
            messageJson.put("messageId", messageId);
            // org.json rejects NaN or infinite doubles, so such a progress is logged and the
            // returned object lacks the progress key.
            messageJson.put("progress", progress);
        } catch (JSONException e) {
            Logger4.error("IMMessageSendProgress", e.getLocalizedMessage());
        }
        return messageJson;
    }
}
