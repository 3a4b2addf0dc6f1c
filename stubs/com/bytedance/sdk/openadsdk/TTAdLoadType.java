package com.bytedance.sdk.openadsdk;

/** Stand-in for the outside ad SDK's load types. */
public enum TTAdLoadType { PRELOAD }
