/*
 * Contract for saving string content under a key, where any exception may be thrown.
 */
package unnamed;

public interface Storage {

    void store(String key, String content) throws Exception;
}
