package unnamed;

/** A page's place in the stack with the request it was opened with (transition, operation). */
public abstract class PageContainer {

    /**
     * Final: a container keeps the request it was opened with.
     */
    public final RequestHolder request;

    protected PageContainer(RequestHolder request) {
        this.request = request;
    }
}
