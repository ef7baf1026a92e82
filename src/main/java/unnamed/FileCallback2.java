/*
 * Callback that receives a file once it is ready.
 */
package unnamed;

import java.io.File;

public interface FileCallback2 {
    void onFileReady(File file);
}
