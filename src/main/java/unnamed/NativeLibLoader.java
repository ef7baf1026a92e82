/*
 * Loads a native library by name through this one method, so callers need not know which loader
 * they use.
 */
package unnamed;

public interface NativeLibLoader {
    void loadLibrary(String libName);
}
