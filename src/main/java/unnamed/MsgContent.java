/*
 * Base for chat message contents. create maps a library message to the matching subclass by its
 * content type. toJSONObject writes the shared contentType field and then lets the subclass add
 * its own fields through fillJson.
 */
package unnamed;

import com.alibaba.android.ark.AIMMsgContent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MsgContent {

    /**
     * Starts as unknown; create does not set it, so subclass constructors or setContentType
     * callers decide the value.
     */
    public ContentType contentType = ContentType.CONTENT_TYPE_UNKNOWN;

    public static MsgContent create(AIMMsgContent msgContent) {
        MsgContent content;
        switch (msgContent.contentType) {
            case CONTENT_TYPE_TEXT:
                content = new TextMessage(msgContent.textContent);
                break;
            case CONTENT_TYPE_IMAGE:
                content = new ImageMessage(msgContent.imageContent);
                break;
            case CONTENT_TYPE_AUDIO:
                content = new AudioMessage(msgContent.audioContent);
                break;
            case CONTENT_TYPE_GEO:
                content = new GeoContent(msgContent.geoContent);
                break;
            case CONTENT_TYPE_CUSTOM:
                content = new DataMessage(msgContent.customContent);
                break;
            // Any other type, including unknown, gives an empty text message, so create always
            // returns an object.
            default:
                content = new TextMessage();
                break;
        }
        return content;
    }

    public ContentType getContentType() {
        return this.contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public abstract void fillJson(JSONObject json) throws JSONException;

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("contentType", contentType.getValue());
            fillJson(json);
        } catch (JSONException e) {
            Logger4.error("IMMessageContent", "toJSONObject error: " + e.getMessage());
        }
        return json;
    }
}
