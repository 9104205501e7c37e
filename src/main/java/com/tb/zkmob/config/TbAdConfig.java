package com.tb.zkmob.config;

/**
 * The caller's settings for an ad.
 */
public class TbAdConfig {
}
