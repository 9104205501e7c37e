package com.tb.mob.config;

/**
 * Stand-in for the ad SDK's init settings (an ad service, not rebuilt here).
 */
public class TbInitConfig {

    public String appId;

    public static class Builder {
        private final TbInitConfig config = new TbInitConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public TbInitConfig build() {
            return config;
        }
    }
}
