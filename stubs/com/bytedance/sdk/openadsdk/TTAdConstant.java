package com.bytedance.sdk.openadsdk;

/** Stand-in for the outside ad SDK's constants. */
public final class TTAdConstant {
    public static final int VERTICAL = 1;

    public enum RitScenes { CUSTOMIZE_SCENES }
}
