package unnamed;

import blmpkg.com.blm.business.configmanager.cache.ConfigModule;

import java.util.HashMap;

/** The config center's cache: module alias to its module. */
public class ConfigCache extends HashMap<String, ConfigModule> {
}
