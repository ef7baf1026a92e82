/*
 * Callback pair marking when a page starts, with a type code, and when it ends.
 */
package unnamed;

public interface PageListener2 {
    void onPageStart(String typeCode);
    void onPageEnd();
}
