package unnamed;

/** The item a result is given for (ResultListener3); no member of it is used. */
public class ResultItem {
}
