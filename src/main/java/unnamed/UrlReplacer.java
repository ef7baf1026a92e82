/*
 * Only http and https URLs reach the rules. The rules are read from AppConfig on every call, as a
 * JSON array of objects that each hold originKey and replaceKey.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

// 按配置的规则替换 URL 中的内容
public class UrlReplacer implements StringFilter {

    @Override
    public String filter(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        // If the JSON is malformed or the pattern is invalid, the exception is ignored and the URL
        // is returned as it was passed in.
        try {
            String replaceRules = AppConfig.getReplaceRules();
            if (TextUtils.isEmpty(replaceRules)) {
                return url;
            }
            JSONArray array = new JSONArray(replaceRules);
            String originKey;
            String replaceKey;
            JSONObject object;
            // The first rule whose originKey occurs in the URL wins; the loop stops there, so
            // later rules never apply.
            for (int i = 0; i < array.length(); i++) {
                object = array.getJSONObject(i);
                originKey = object.optString("originKey");
                replaceKey = object.optString("replaceKey");
                if (!TextUtils.isEmpty(originKey) && !TextUtils.isEmpty(replaceKey) && url.contains(originKey)) {
                    // contains matches originKey as plain text, but replaceAll treats it as a
                    // regex. For example, with originKey "a.b", each "axb" in the URL is also
                    // replaced.
                    url = url.replaceAll(originKey, replaceKey);
                    break;
                }
            }

        } catch (Exception ignored) {
        }
        return url;
    }
}
