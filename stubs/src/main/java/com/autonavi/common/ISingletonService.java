// Stands in for the map app's com.autonavi.common.ISingletonService: marks a service kept as one instance.
package com.autonavi.common;

public interface ISingletonService {
}
