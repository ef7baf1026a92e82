package unnamed;

/** "loadSchema": opens the app-scheme link "url" on the main screen, as "openScheme" does. */
public class LoadSchemaAction extends OpenSchemeAction {
}
