package com.tb.mob.config;

/**
 * Stand-in for the ad SDK's interstitial ad settings (an ad service, not rebuilt here).
 */
public class TbInteractionConfig {

    private String codeId;
    private int viewWidth;

    public String getCodeId() {
        return codeId;
    }

    public int getViewWidth() {
        return viewWidth;
    }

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
