package unnamed;

import com.valdevia.ajx3.Ajx3Page;

/**
 * The main screen's session of a multi-CP platform: whether the platform's cover page replaced
 * the normal start (multiCpCover), the page it opened (cpPage) and when the screen last resumed.
 * The cover bundle's directory and page are kept in the "save_mult_cp" store.
 */
public class AppSession {

    private static AppSession instance;

    public boolean multiCpCover;
    public String cpPage;
    public String resumeMark;
    public long resumedAt;

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    private static ConfigStore store() {
        return new ConfigStore(ConfigStore.PrefsSource.save_mult_cp);
    }

    /** Directory of the platform's cover bundle, or null when none is stored. */
    public String getPath() {
        return store().getString("cover_path", null);
    }

    /**
     * Opens the platform's cover page (stored "cover_page", else the main page) as an AJX page on
     * the router, with the given params (or none).
     */
    public void openPage(PageParams params, RouterEngine router) {
        // A null params gets an empty bundle so "url" can always be put.
        PageParams args = params == null ? new PageParams() : params;
        // Read from the store on every open, so a changed "cover_page" takes effect next time;
        // cpPage holds the page last opened.
        cpPage = store().getString("cover_page", LoginPageConfig.mainPagePath);
        args.putString("url", cpPage);
        router.openPageClass(Ajx3Page.class, args);
    }

    /** Notes a resume of the main screen with its mark. */
    public void markResumed(String mark) {
        resumeMark = mark;
        resumedAt = System.currentTimeMillis();
    }

    /** Ends the session's state; the store keeps its settings. */
    public void clear() {
        multiCpCover = false;
        cpPage = null;
        resumeMark = null;
        resumedAt = 0L;
    }

    /** Drops the session; the next getInstance starts a new one. */
    public void destroy() {
        clear();
        // Only the current instance clears the singleton, so a stale session's destroy leaves a
        // newer one in place.
        synchronized (AppSession.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
