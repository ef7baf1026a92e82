package unnamed;

/**
 * "interceptAndroidBackAction": the back key's twin of interceptLeftTopBackAction. A web page
 * handles the title bar's back and the back key alike, so one flag serves both.
 */
public class InterceptAndroidBackAction extends PageInterceptAction {
}
