// Stand-in for the TRS "TA" analytics SDK (com.trs.ta), which no public registry serves and which
// is not rebuilt: it takes the settings the app passes and, recording nothing, keeps none of them.
package com.trs.ta;

public class TAConfigure {
    private TAConfigure() {
    }

    public static class Builder {
        public Builder(String url, String appKey, long appId) {
        }

        public Builder debugable(boolean debug) {
            return this;
        }

        public Builder selfDeviceId(String deviceId) {
            return this;
        }

        public Builder maximumCachedBeforeSend(int count) {
            return this;
        }

        public Builder channel(String channel) {
            return this;
        }

        public TAConfigure build() {
            return new TAConfigure();
        }
    }
}
