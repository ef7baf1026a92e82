// Stands in for the map app's network library: hands the statistics of each finished request to one delegate.
package com.autonavi.core.network.inter.statistics;

public class NetworkTracer {

    public interface INetworkTracer {
        void commitStat(RequestStatistics requestStatistics);
    }

    private static volatile INetworkTracer delegate;

    public static void setNetworkTracerDelegate(INetworkTracer tracer) {
        delegate = tracer;
    }

    /** Called by the network library when a request ends; nothing happens without a delegate. */
    public static void commitStat(RequestStatistics statistics) {
        INetworkTracer d = delegate;
        if (d != null) {
            d.commitStat(statistics);
        }
    }
}
