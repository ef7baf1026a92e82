package unnamed;

import com.alibaba.android.ark.AIMMsgTextContent;

import org.json.JSONException;
import org.json.JSONObject;

/** A text message body. */
public class TextMessage extends MsgContent {
    /**
     * Starts empty. A null content or a null text in the constructor keeps it empty.
     */
    public String text = "";

    public TextMessage() {
        contentType = ContentType.CONTENT_TYPE_TEXT;
    }

    public TextMessage(AIMMsgTextContent content) {
        // this() sets the content type before the text is copied.
        this();
        if (content != null && content.text != null) {
            text = content.text;
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void fillJson(JSONObject json) throws JSONException {
        // A null text (through setText) puts no "text" key, because JSONObject.put removes a key
        // for a null value.
        json.put("text", text);
    }
}
