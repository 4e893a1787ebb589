// Stand-in for the Shuwen analytics SDK configuration, under the short names the app's code calls
// (n = config, n.a_2 = its builder: a(String host), a(boolean debug), a() = build). Not rebuilt.
package com.shuwen.analytics;

public class n {
    public final String host;
    public final boolean debug;

    n(String host, boolean debug) {
        this.host = host;
        this.debug = debug;
    }

    public static class a_2 {
        private String host;
        private boolean debug;

        public a_2 a(String host) {
            this.host = host;
            return this;
        }

        public a_2 a(boolean debug) {
            this.debug = debug;
            return this;
        }

        public n a() {
            return new n(host, debug);
        }
    }
}
