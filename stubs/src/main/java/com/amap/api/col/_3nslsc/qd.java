// Stand-in for the map SDK's internal com.amap.api.col.3nslsc.qd: settings of an SDK thread pool.
package com.amap.api.col._3nslsc;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class qd {
    final int core, max;
    final boolean daemon;
    final BlockingQueue<Runnable> queue;
    final String name;

    private qd(a b) {
        this.core = b.core;
        this.max = Math.max(b.core, b.max);
        this.daemon = b.daemon;
        this.queue = b.queue != null ? b.queue : new LinkedBlockingQueue<>();
        this.name = b.name != null ? b.name : "amap-pool";
    }

    public static class a {
        private int core = 1, max = 1;
        private boolean daemon;
        private BlockingQueue<Runnable> queue;
        private String name;

        /** Core threads. */
        public a a(int core) {
            this.core = Math.max(1, core);
            return this;
        }

        /** Maximum threads. */
        public a b(int max) {
            this.max = max;
            return this;
        }

        /** Daemon threads. */
        public a b() {
            this.daemon = true;
            return this;
        }

        public a a(BlockingQueue<Runnable> queue) {
            this.queue = queue;
            return this;
        }

        /** Thread name prefix. */
        public a a(String name) {
            this.name = name;
            return this;
        }

        public qd c() {
            return new qd(this);
        }
    }
}
