package unnamed;

/** Resources that shared code takes from the app (ComponentRegistry.getResourceProvider). */
public interface ResourceProvider {

    /** Layout of a toast; it holds a TextView with id text_toast. */
    int getToastLayoutId();
}
