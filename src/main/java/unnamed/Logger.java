package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Logging sink with one method per level; the class argument may be null.
 */
public interface Logger {

    void fatal(@Nullable Class<?> cls, @NonNull String str);

    void error(@Nullable Class<?> cls, @NonNull String str);

    void warn(@Nullable Class<?> cls, @NonNull String str);

    void info(@Nullable Class<?> cls, @NonNull String str);

    void debug(@Nullable Class<?> cls, @NonNull String str);

    void verbose(@Nullable Class<?> cls, @NonNull String str);

    /**
     * Marker type shared by the tagged logger groups below, which split the levels across three
     * interfaces.
     */
    interface LogLevel {
    }

    interface TaggedVerboseLogger extends LogLevel {

        void warn(@NonNull Class<?> aClass, @NonNull String str);

        void debug(@NonNull Class<?> aClass, @NonNull String str);
    }

    interface TaggedWarnLogger extends LogLevel {
        void fatal(@NonNull Class<?> aClass, @NonNull String str);

        void verbose(@NonNull Class<?> aClass, @NonNull String str);
    }

    interface TaggedLogger extends LogLevel {
        void error(@NonNull Class<?> aClass, @NonNull String str);

        void info(@NonNull Class<?> aClass, @NonNull String str);
    }
}
