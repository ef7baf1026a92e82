/*
 * Declares two ways to open a page, by class or by URL, each with PageParams.
 */
package unnamed;

public interface PageNavigator {
   void openPageClass(Class<?> pageClass, PageParams params);
   void openUrl(String url, PageParams params);
}
