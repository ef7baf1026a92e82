package unnamed;

/**
 * The result of a phone-number check that JS asks for (PhoneCheckAction): the number, the request
 * sent and the results; empty results mean no check has run.
 */
public class PhoneCheckResult {
    /**
     * Public fields, all null until set; nothing here checks them.
     */
    public String phoneNumber;
    public String requestData;
    public String checkResults;
}
