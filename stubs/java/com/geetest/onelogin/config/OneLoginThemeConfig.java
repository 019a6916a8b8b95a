// Stand-in for Geetest one-tap login: the look of the auth page (only its background here).
package com.geetest.onelogin.config;

public class OneLoginThemeConfig {
    private final String authBGImgPath;

    private OneLoginThemeConfig(Builder builder) {
        this.authBGImgPath = builder.authBGImgPath;
    }

    public String getAuthBGImgPath() {
        return authBGImgPath;
    }

    public static class Builder {
        private String authBGImgPath;

        public Builder setAuthBGImgPath(String authBGImgPath) {
            this.authBGImgPath = authBGImgPath;
            return this;
        }

        public OneLoginThemeConfig build() {
            return new OneLoginThemeConfig(this);
        }
    }
}
