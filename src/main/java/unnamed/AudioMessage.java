/*
 * Holds a voice message's content. The no-argument constructor marks the content as audio, the
 * other one also copies the fields from the chat SDK's audio content, and fillJson writes them
 * out.
 */
package unnamed;

import com.alibaba.android.ark.AIMMsgAudioContent;

import org.json.JSONException;
import org.json.JSONObject;

/** A voice message body: the local file, its URL once uploaded, and its length in milliseconds. */
public class AudioMessage extends MsgContent {
    public String localPath;
    public String url;
    public long duration;

    public AudioMessage() {
        contentType = ContentType.CONTENT_TYPE_AUDIO;
    }

    public AudioMessage(AIMMsgAudioContent content) {
        this();
        // A null SDK content still gives an audio message, through this(), with null path and URL
        // and a duration of 0.
        if (content != null) {
            localPath = content.localPath;
            url = content.url;
            duration = content.duration;
        }
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void fillJson(JSONObject json) throws JSONException {
        // Android's JSONObject.put removes the key for a null value, so an unset path or URL is
        // absent from the JSON.
        json.put("localPath", localPath);
        json.put("url", url);
        json.put("duration", duration);
    }
}
