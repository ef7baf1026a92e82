/*
 * Holds a custom message's raw bytes and its sub type, fills them from an AIMMsgCustomContent when
 * one is given, and writes them to JSON as a UTF-8 string plus the sub type.
 */
package unnamed;

import com.alibaba.android.ark.AIMMsgCustomContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** An app-defined message body: bytes (a UTF-8 string from JS) and the app's sub type. */
public class DataMessage extends MsgContent {
    public byte[] data = new byte[0];
    public int subType;

    public DataMessage() {
        contentType = ContentType.CONTENT_TYPE_CUSTOM;
    }

    public DataMessage(AIMMsgCustomContent content) {
        this();
        if (content != null) {
            // A null binaryData becomes an empty array, so data is not null after this
            // constructor; a null content leaves the defaults.
            data = content.binaryData == null ? new byte[0] : content.binaryData;
            subType = content.type;
        }
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    @Override
    public void fillJson(JSONObject json) throws JSONException {
        // Bytes that are not valid UTF-8 are replaced by String's decoder rather than throwing.
        json.put("stringData", new String(data, StandardCharsets.UTF_8));
        json.put("subType", subType);
    }
}
