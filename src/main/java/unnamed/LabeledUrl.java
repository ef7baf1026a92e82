/*
 * Mutable holder pairing a URL string with a title.
 */
package unnamed;

public class LabeledUrl {
    public String url;
    public String title;
}
