package unnamed;

/** Hears the moments of one page load (PageLoadRecord keeps their times). */
public interface PageEventSink {
    void markNavStart();

    void onPageStart(String pageUrl);

    /**
     * Takes its time from the caller; the other marks take none.
     */
    void markDataReady(long now);

    void markRenderEnd();

    void markFirstElement();

    void markFirstDraw();

    void setRunState(int runState);

    void onBlankData();

    void onDestroy();
}
