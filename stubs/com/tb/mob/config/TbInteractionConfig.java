package com.tb.mob.config;

/**
 * Stand-in for the ad SDK's interstitial ad settings (an ad service, not rebuilt here).
 */
public class TbInteractionConfig {

    public String codeId;
    public int viewWidth;

    public static class Builder {
        private final TbInteractionConfig config = new TbInteractionConfig();

        public Builder codeId(String codeId) {
            config.codeId = codeId;
            return this;
        }

        public Builder viewWidth(int viewWidth) {
            config.viewWidth = viewWidth;
            return this;
        }

        public TbInteractionConfig build() {
            return config;
        }
    }
}
