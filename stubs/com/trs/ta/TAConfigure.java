// Stand-in for the TRS "TA" analytics SDK (com.trs.ta), which no public registry serves and which
// is not rebuilt: it keeps the settings the app passes and records nothing.
package com.trs.ta;

public class TAConfigure {
    public final String url;
    public final String appKey;
    public final long appId;
    boolean debug;
    String deviceId;
    String channel;
    int maximumCachedBeforeSend;

    private TAConfigure(Builder b) {
        url = b.url;
        appKey = b.appKey;
        appId = b.appId;
        debug = b.debug;
        deviceId = b.deviceId;
        channel = b.channel;
        maximumCachedBeforeSend = b.maximumCachedBeforeSend;
    }

    public static class Builder {
        private final String url;
        private final String appKey;
        private final long appId;
        private boolean debug;
        private String deviceId;
        private String channel;
        private int maximumCachedBeforeSend;

        public Builder(String url, String appKey, long appId) {
            this.url = url;
            this.appKey = appKey;
            this.appId = appId;
        }

        public Builder debugable(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder selfDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder maximumCachedBeforeSend(int count) {
            this.maximumCachedBeforeSend = count;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public TAConfigure build() {
            return new TAConfigure(this);
        }
    }
}
