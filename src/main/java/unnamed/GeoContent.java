/*
 * Location message content that pairs a map snapshot image (path, url, size and file type) with
 * coordinates and a place name. It is filled from an AIMMsgGeoContent and written back out as JSON
 * by fillJson. Fields that are never set keep their defaults: -1 for the size, the unknown file
 * type, and 0 for the coordinates.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.ark.AIMMsgGeoContent;
import com.alibaba.android.ark.AIMMsgImageFileType;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoContent extends MsgContent {

    public String localPath;       // 图片地址
    public String url;             // 图片url
    public int width = -1;         // 图片宽
    public int height = -1;        // 图片高
    public ImageFileType fileType = ImageFileType.IMAGE_FILE_TYPE_UNKNOWN; // 图片类型
    public double latitude = 0;    //地理位置纬度
    public double longitude = 0;   //地理位置经度
    public String locationName;    //位置名称

    @Override
    public void fillJson(JSONObject jsonObj) throws JSONException {
        // In org.json, putting a null value removes the key, so a null localPath or locationName
        // leaves that key out of the output.
        jsonObj.put("imageLocalPath", localPath);
        jsonObj.put("imageFileType", fileType.getValue());
        jsonObj.put("imageWidth", width);
        jsonObj.put("imageHeight", height);
        // The url is written only when it is non-empty, with a prefix: "abc" becomes "im_abc".
        if (!TextUtils.isEmpty(url)) {
            jsonObj.put("imageUrl", "im_" + url);
        }
        jsonObj.put("latitude", latitude);
        jsonObj.put("longitude", longitude);
        jsonObj.put("locationName", locationName);
    }

    /**
     * 获取图片文件类型
     *
     * @return ImageFileType 图片文件类型
     */
    public ImageFileType getFileType() {
        return fileType;
    }

    /**
     * 返回图片高度
     */
    public int getHeight() {
        return height;
    }

    /**
     * 获取图片存放路径
     *
     * @return 图片存放路径
     */
    public String getLocalPath() {
        return localPath;
    }

    public int getWidth() {
        return width;
    }


    /**
     * 获取纬度
     */
    public double getLatitude() {
        return latitude;
    }


    /**
     * 获取位置名称
     */
    public String getLocationName() {
        return locationName;
    }

    /**
     * 获取经度
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * 设置图片存放路径
     *
     * @param localPath 图片存放路径
     */
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }


    /**
     * 设置纬度
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * 设置位置名称
     */
    public  void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    /**
     * 设置经度
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public GeoContent() {
        super();
    }

    public GeoContent(AIMMsgGeoContent content) {
        super();
        // The content type is set even when the source is null, so such an object still reports
        // geo type with default fields.
        this.contentType = ContentType.CONTENT_TYPE_GEO;
        if (content != null) {
            this.localPath = content.picLocalPath;
            String mimeType = content.mimeType;
            this.url = content.picUrl;
            String mediaId = content.picMediaId;
            this.width = content.picWidth;
            this.height = content.picHeight;
            AIMMsgImageFileType temp = content.picFileType;
            // Without a picFileType the file type stays unknown; otherwise it is mapped through
            // its numeric value.
            if (temp != null) {
                this.fileType = ImageFileType.fromValue(temp.getValue());
            }
            this.latitude=content.latitude;
            this.longitude=content.longitude;
            this.locationName=content.locationName;
        }
    }
}
