/*
 * Callback that receives an integer result code with a message string.
 */
package unnamed;

public interface ResultListener {
    void onResult(int resultCode, String message);
}
