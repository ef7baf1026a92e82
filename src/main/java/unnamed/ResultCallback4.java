/*
 * Callback that receives one string result through a single method.
 */
package unnamed;

public interface ResultCallback4 {
    void onResult(String result);
}
