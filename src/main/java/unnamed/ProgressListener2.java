/*
 * Callback that receives a total amount and the amount reached so far.
 */
package unnamed;

public interface ProgressListener2 {
    void onProgress(long total, long now);
}
