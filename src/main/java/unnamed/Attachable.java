package unnamed;

/** Something attached to a T (PopupConfig: to a web page); no member of it is used. */
public interface Attachable<T> {
}
