/*
 * Image content of a chat message. One constructor copies an AIMMsgImageContent, turning its SDK
 * enums into local enums by numeric value, and fillJson writes the result to JSON. Sizes default
 * to -1 and enums to their UNKNOWN values until they are set.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.ark.AIMMsgImageContent;
import com.autonavi.utils.encrypt.Base64Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageMessage extends MsgContent {
    public byte[] blurredData;
    public ImageCompressType compressType;
    public ImageFileType fileType;
    public int height;
    public String localPath;
    public String mimeType;
    public String originalUrl;
    public ImageOrientation orientation;
    public int size;
    public String thumbnailUrl;
    public int width;

    public ImageMessage() {
        // -1 marks width, height and size as unknown.
        this.width = -1;
        this.height = -1;
        this.size = -1;
        this.compressType = ImageCompressType.IMAGE_COMPRESS_TYPE_UNKNOWN;
        this.fileType = ImageFileType.IMAGE_FILE_TYPE_UNKNOWN;
        this.orientation = ImageOrientation.ORIENTATION_UNKNOWN;
    }

    /**
     * With null content only the defaults and the image content type are set.
     */
    public ImageMessage(AIMMsgImageContent content) {
        this.width = -1;
        this.height = -1;
        this.size = -1;
        this.compressType = ImageCompressType.IMAGE_COMPRESS_TYPE_UNKNOWN;
        this.fileType = ImageFileType.IMAGE_FILE_TYPE_UNKNOWN;
        this.orientation = ImageOrientation.ORIENTATION_UNKNOWN;
        // Only this constructor sets the content type; the no-argument constructor leaves
        // contentType unset.
        this.contentType = ContentType.CONTENT_TYPE_IMAGE;
        if (content != null) {
            this.localPath = content.localPath;
            this.mimeType = content.mimeType;
            this.originalUrl = content.originalUrl;
            this.thumbnailUrl = content.thumbnailUrl;
            this.blurredData = content.blurredData;
            String mediaId = content.mediaId;
            this.width = content.width;
            this.height = content.height;
            this.size = content.size;
            // Each SDK enum is converted through its numeric value; a null SDK enum keeps the
            // UNKNOWN default set above.
            if (content.type != null) {
                this.compressType = ImageCompressType.fromValue(content.type.getValue());
            }
            if (content.fileType != null) {
                this.fileType = ImageFileType.fromValue(content.fileType.getValue());
            }
            if (content.orientation != null) {
                this.orientation = ImageOrientation.fromValue(content.orientation.getValue());
            }
        }
    }

    /**
     * Always writes localPath, width and height, and writes URLs only when they are non-empty,
     * prefixed with "im_", so originalUrl "abc" becomes "im_abc". mimeType and size are not
     * written.
     */
    @Override
    public void fillJson(JSONObject json) throws JSONException {
        json.put("localPath", this.localPath);
        json.put("width", this.width);
        json.put("height", this.height);
        if (!TextUtils.isEmpty(this.originalUrl)) {
            json.put("originalUrl", "im_" + this.originalUrl);
        }
        if (!TextUtils.isEmpty(this.thumbnailUrl)) {
            json.put("thumbnailUrl", "im_" + this.thumbnailUrl);
        }
        // Blurred preview bytes are Base64 encoded and left out entirely when null or empty.
        if (this.blurredData != null && this.blurredData.length > 0) {
            json.put("blurredData", Base64Util.encodeBytes(this.blurredData));
        }
        // Enums are written as their numeric values, and getValue() is called directly on them, so
        // none of the three may have been set to null.
        json.put("compressType", this.compressType.getValue());
        json.put("fileType", this.fileType.getValue());
        json.put("orientation", this.orientation.getValue());
    }

    public ImageCompressType getCompressType() {
        return this.compressType;
    }

    public ImageFileType getFileType() {
        return this.fileType;
    }

    public int getHeight() {
        return this.height;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public ImageOrientation getOrientation() {
        return this.orientation;
    }

    public int getSize() {
        return this.size;
    }

    public int getWidth() {
        return this.width;
    }

    public void setCompressType(ImageCompressType imageCompressType) {
        this.compressType = imageCompressType;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
