package unnamed;

/**
 * Types shared by pages: how a page closed (the result handed to the page below it).
 */
public interface PageTypes {

    /**
     * Handed to the page below, with PageParams, through onResult when a page closes.
     */
    enum Callback2 {
        NONE, OK, CANCEL
    }
}
