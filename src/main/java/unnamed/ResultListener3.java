/*
 * Callback interface that delivers a ResultItem together with an integer status.
 */
package unnamed;

public interface ResultListener3 {

    void onResult(ResultItem item, int status);

}
