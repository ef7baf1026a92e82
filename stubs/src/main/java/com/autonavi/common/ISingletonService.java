// Stands in for the map app's internal marker interface com.autonavi.common.ISingletonService (not served).
package com.autonavi.common;

/** Marks a service interface whose implementation is one shared instance. */
public interface ISingletonService {
}
