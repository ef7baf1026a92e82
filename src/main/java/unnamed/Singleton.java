package unnamed;

public enum Singleton implements Disposable {
    INSTANCE,
    NEVER;

    @Override
    public void dispose() {
    }
}
