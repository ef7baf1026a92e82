package unnamed;

/**
 * A page lifecycle plugin entry kept in PageRegistry.plugins.
 */
public class PluginRecord {
}
