/*
 * Holds one immutable record describing an H5 resource: its name, id, version, urls, check code,
 * action code and creation time. Equality and hashing use only h5Id, so two records with the same
 * id count as the same entry in sets and map keys even when their versions or urls differ. toJson
 * writes all eight fields under their field names, while toString shows only the name, id and
 * version.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class H5SourceData {

    public final int actionCode;
    public final long createTime;
    public final int h5Id;
    public final String h5Name;
    public final String checkCode;
    public final String url;
    public final String version;
    public final String sourceUrl;
    /**
     * Arguments arrive in the order name, id, version, url, sourceUrl, checkCode, actionCode,
     * createTime, which differs from the order the fields are declared in.
     */
    public H5SourceData(String h5Name,
                        int h5_id,
                        String version,
                        String url,
                        String sourceUrl,
                        String checkCode,
                        int actionCode,
                        long createTime) {
        this.h5Name=h5Name;
        this.h5Id=h5_id;
        this.version=version;
        this.url=url;
        this.sourceUrl=sourceUrl;
        this.checkCode=checkCode;
        this.actionCode=actionCode;
        this.createTime=createTime;
    }

    public int getActionCode() {
        return actionCode;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getH5Id() {
        return h5Id;
    }

    public String getH5Name() {
        return h5Name;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        // Comparing exact classes means an argument of any subclass type compares unequal.
        if (o == null || H5SourceData.class != o.getClass()) {
            return false;
        }
        H5SourceData that = (H5SourceData) o;
        return h5Id == that.h5Id;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        // Hashes h5Id alone to stay consistent with equals.
        return Objects.hash(h5Id);
    }

    public JSONObject toJson() {
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("h5Name",getH5Name());
            jsonObject.put("h5Id",getH5Id());
            jsonObject.put("sourceUrl",getSourceUrl());
            jsonObject.put("checkCode",getCheckCode());
            jsonObject.put("createTime",getCreateTime());
            jsonObject.put("url",getUrl());
            jsonObject.put("actionCode",getActionCode());
            jsonObject.put("version",getVersion());
            return jsonObject;
        } catch (JSONException e) {
            // Returns null rather than a partially filled object if any put fails.
            return null;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "SourceData{" +
                "h5Name='" + h5Name + '\'' +
                ", h5Id=" + h5Id +
                ", version='" + version + '\'' +
                '}';
    }
}
