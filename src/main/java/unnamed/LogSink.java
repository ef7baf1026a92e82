/*
 * Contract for a logging back end: init receives a Context, NativeInitConfig and cloud strategy,
 * setLevel sets a level, and fatal, i and log write messages, with log also carrying level,
 * domain, group, tag and flag.
 */
package unnamed;

import android.content.Context;

import com.autonavi.jni.alc.inter.IALCCloudStrategy;

public interface LogSink {
    void fatal(String group, String tag, String message);

    void i(String tag, String message);

    void init(Context context, NativeInitConfig config, IALCCloudStrategy strategy);

    void log(int level, int domain, String group, String tag, String message, int flag);

    void setLevel(int level);
}
