/*
 * Setters ignore arguments the SDK's AdSlot would keep.
 */
package com.bytedance.sdk.openadsdk;

/** Stand-in for the outside ad SDK's request; the placeholder ad does not depend on it. */
public final class AdSlot {

    public static final class Builder {
        public Builder setCodeId(String codeId) { return this; }

        public Builder setSupportDeepLink(boolean support) { return this; }

        public Builder setAdLoadType(TTAdLoadType type) { return this; }

        public Builder setUserID(String userId) { return this; }

        public Builder setOrientation(int orientation) { return this; }

        public AdSlot build() { return new AdSlot(); }
    }
}
