/*
 * Declares a logger with six severity methods, from fatal to verbose, each taking an optional
 * class and a message. It also has three sub-interfaces, each of which pairs two of those
 * severities with a required class.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Logger {

    /**
     * The class may be null only in these top-level methods; all three sub-interfaces mark it
     * NonNull.
     */
    void fatal(@Nullable Class<?> cls, @NonNull String message);

    void error(@Nullable Class<?> cls, @NonNull String message);

    void warn(@Nullable Class<?> cls, @NonNull String message);

    void info(@Nullable Class<?> cls, @NonNull String message);

    void debug(@Nullable Class<?> cls, @NonNull String message);

    void verbose(@Nullable Class<?> cls, @NonNull String message);

    /**
     * Empty type that all three narrower logger interfaces below extend.
     */
    interface LogLevel {
    }

    interface TaggedVerboseLogger extends LogLevel {

        void warn(@NonNull Class<?> aClass, @NonNull String message);

        void debug(@NonNull Class<?> aClass, @NonNull String message);
    }

    interface TaggedWarnLogger extends LogLevel {
        void fatal(@NonNull Class<?> aClass, @NonNull String message);

        void verbose(@NonNull Class<?> aClass, @NonNull String message);
    }

    interface TaggedLogger extends LogLevel {
        void error(@NonNull Class<?> aClass, @NonNull String message);

        void info(@NonNull Class<?> aClass, @NonNull String message);
    }
}
