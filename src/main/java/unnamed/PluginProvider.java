package unnamed;

/** The share channels' plugins, as the share context hands them out. */
public interface PluginProvider {
}
