/*
 * Declares the callback-based network operations the code relies on: file upload, plain and timed
 * requests, and sending an item config.
 */
package unnamed;

import java.io.File;

public interface Transfer {
    void uploadFile(String request, File file, FileCallback callback);

    void sendRequest(String request, String data, HttpResultCallback callback);

    void sendWithTimeout(String action, String json, String name, long timeout, HttpResultCallback callback);

    void sendMessage(ItemConfig item, HttpResultCallback callback);
}
