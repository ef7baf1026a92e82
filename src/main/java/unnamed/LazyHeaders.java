/*
 * Holds HTTP headers as lists of text sources per name and turns them into plain name-to-value
 * strings on first use. getHeaders builds that map once, joins the values of each name with
 * commas, leaves out names whose joined value is empty, and caches the unmodifiable result.
 * Equality and hashing use the source lists, not the built strings. DefaultHeaders supplies a
 * starting set with a cleaned User-Agent taken from the http.agent system property.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LazyHeaders implements HeaderSource {
    public final Map<String, List<TextSource>> headers;
    /**
     * Volatile so that a thread that sees a non-null map from the unlocked check also sees it
     * fully built.
     */
    public volatile Map<String, String> cachedHeaders;

    public LazyHeaders(Map<String, List<TextSource>> headers) {
        this.headers = Collections.unmodifiableMap(headers);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Double-checked locking: the lock is taken only on the first calls, and the second check
        // inside it stops a thread that waited on the lock from building the map again.
        if (this.cachedHeaders == null) {
            synchronized (this) {
                if (this.cachedHeaders == null) {
                    this.cachedHeaders = Collections.unmodifiableMap(buildHeaders());
                }
            }
        }
        return this.cachedHeaders;
    }

    // 从Header Value集合中拼接出一个完整的Value字符串
    @NonNull
    public final String joinHeaderValues(@NonNull List<TextSource> headerValues) {
        StringBuilder sb = new StringBuilder();
        int size = headerValues.size();
        for (int i = 0; i < size; i++) {
            String headerValue = headerValues.get(i).getText();
            // Empty values are skipped. Example: values "a", "" and "b" join to "a,b", because the
            // comma is written only after a non-empty value that is not the last element.
            if (!TextUtils.isEmpty(headerValue)) {
                // 多个value之间用逗号分隔
                sb.append(headerValue);
                if (i != headerValues.size() - 1) {
                    sb.append(',');
                }
            }
        }
        return sb.toString();
    }

    /**
     * 把每个key对应的所有value拼接成一个字符串，拼接结果为空的key不放入
     */
    public final Map<String, String> buildHeaders() {

        Map<String, String> expandedHeaders = new HashMap<>();
        for (Map.Entry<String, List<TextSource>> entry : headers.entrySet()) {
            String expandedHeader = joinHeaderValues(entry.getValue());

            // A name whose values are all empty is left out of the result entirely, not mapped to
            // "".
            if (!TextUtils.isEmpty(expandedHeader)) {
                expandedHeaders.put(entry.getKey(), expandedHeader);
            }
        }
        return expandedHeaders;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LazyHeaders) {
            LazyHeaders other = (LazyHeaders) o;
            // Compares the source lists, so two instances are equal even when only one has built
            // its cached map.
            return headers.equals(other.headers);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return headers.hashCode();
    }

    @Override
    public String toString() {
        return "LazyHeaders{" + "headers=" + headers + '}';
    }

    /**
     * A TextSource that returns a fixed string; equality and hash follow that string.
     */
    public static final class StringHeaderFactory implements TextSource {
        @NonNull
        public final String value;

        public StringHeaderFactory(@NonNull String value) {
            this.value = value;
        }

        @Override
        public String getText() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof StringHeaderFactory) {
                StringHeaderFactory other = (StringHeaderFactory) o;
                return value.equals(other.value);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        public String toString() {
            return "StringHeaderFactory{" + "value='" + value + '\'' + '}';
        }
    }

    public static final class DefaultHeaders {
        public static final String userAgent = getDefaultUserAgent();

        public static final Map<String, List<TextSource>> defaultHeaders;

        static {
            // An unmodifiable map that holds User-Agent only when http.agent gives a non-empty
            // value, and no entries otherwise.
            Map<String, List<TextSource>> map = new HashMap<>(2);
            if (!TextUtils.isEmpty(userAgent)) {
                map.put(
                        "User-Agent",
                        Collections.<TextSource>singletonList(new StringHeaderFactory(userAgent)));
            }
            defaultHeaders = Collections.unmodifiableMap(map);
        }

        /**
         * Starts as the shared default map; build wraps whatever map this field holds at that
         * time.
         */
        public Map<String, List<TextSource>> headers = defaultHeaders;

        /**
         * 读取系统的http.agent，把控制字符（制表符除外）和非ASCII字符替换成'?'
         */
        @VisibleForTesting
        public static String getDefaultUserAgent() {
            String defaultUserAgent = System.getProperty("http.agent");
            // A null or empty property is returned as it is, and the static block then adds no
            // User-Agent.
            if (TextUtils.isEmpty(defaultUserAgent)) {
                return defaultUserAgent;
            }
            int length = defaultUserAgent.length();
            StringBuilder sb = new StringBuilder(defaultUserAgent.length());
            for (int i = 0; i < length; i++) {
                char c = defaultUserAgent.charAt(i);
                // 将不是可见字符的全部改成‘？’，并拼接
                if ((c > '\u001f' || c == '\t') && c < '\u007f') {
                    sb.append(c);
                } else {
                    sb.append('?');
                }
            }
            return sb.toString();
        }

        public LazyHeaders build() {
            return new LazyHeaders(headers);
        }
    }
}
