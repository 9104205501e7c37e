package com.tb.mob.config;

import com.tb.mob.TbManager;

/**
 * Stand-in for the ad SDK's reward video settings (an ad service, not rebuilt here); the user id,
 * the extra data for the server's check and the orientation are taken and not used.
 */
public class TbRewardVideoConfig {

    public String codeId;
    public boolean playNow;

    public static class Builder {
        private final TbRewardVideoConfig config = new TbRewardVideoConfig();

        public Builder playNow(boolean playNow) {
            config.playNow = playNow;
            return this;
        }

        public Builder codeId(String codeId) {
            config.codeId = codeId;
            return this;
        }

        public Builder userId(String userId) {
            return this;
        }

        public Builder callExtraData(String callExtraData) {
            return this;
        }

        public Builder orientation(TbManager.Orientation orientation) {
            return this;
        }

        public TbRewardVideoConfig build() {
            return config;
        }
    }
}
