package com.tb.mob.bean;

/**
 * Stand-in for the ad SDK's cached reward video position (an ad service, not rebuilt here).
 */
public class RewardPosition {
}
