package unnamed;

/** A page presenter that holds its page. */
public class BasePresenter<P> implements PagePresenter {
    /**
     * Final, so a presenter stays bound to the page it was made for.
     */
    public final P page;

    public BasePresenter(P page) {
        this.page = page;
    }
}
