package blmpkg.com.blm.business.configmanager.cache;

/**
 * One module of the config center's cache (files/configcenter/cache.dat): the module's
 * config value (a string, often JSON) under its alias.
 */
public class ConfigModule {
    /**
     * The module's config exactly as stored; null until set.
     */
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
