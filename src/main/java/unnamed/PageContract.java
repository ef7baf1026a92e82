package unnamed;

/** Page types of the web pages (WebPageView): what back does is given as an OnBackFunction. */
public interface PageContract extends PageTypes {

    /** The web page's answer to back; no value of it is named by the code. */
    enum OnBackFunction {
    }
}
