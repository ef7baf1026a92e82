package unnamed;

/** The presenter of the web error page (WebErrorPage): the page itself handles its clicks. */
public class WebErrorModel implements PagePresenter {
}
