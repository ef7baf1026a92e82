package unnamed;

public abstract class AbstractLocationHelper extends JsActionHandler {

    /**
     * The last phone-number check, shared by the handlers; empty until a check ran.
     */
    public static PhoneCheckResult checkResult = new PhoneCheckResult();
}
