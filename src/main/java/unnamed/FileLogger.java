package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Text logs kept as files in the app's log folder ({@code <name>.log}), sent later with the other log files. */
public class FileLogger {
    private static final FileLogger INSTANCE = new FileLogger();

    public static FileLogger getInstance() {
        return INSTANCE;
    }

    /** The file that the log of this name is kept in. */
    public File getFile(String name) {
        // The name is used as is: "net" is kept in "net.log" in the log root.
        return new File(StorageUtils.getLogRootDir(), name + ".log");
    }

    /** Adds the text to the end of the named log; false when it could not be written. */
    public synchronized boolean append(String name, String text) {
        try (FileWriter writer = new FileWriter(getFile(name), StandardCharsets.UTF_8, true)) {
            writer.write(text);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
