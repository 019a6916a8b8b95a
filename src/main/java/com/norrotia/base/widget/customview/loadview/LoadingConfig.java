/*
 * Holds four int ids for the empty, error, loading and extra states, all fixed when the object is
 * built. The nested Builder starts the first three with layout resources from R.layout, lets
 * callers replace any id through chained setters, and its builder() method creates the config from
 * whatever values it holds at that moment.
 */
package com.norrotia.base.widget.customview.loadview;

import com.norrotia.ubase.R;

public class LoadingConfig {

    private int emptyViewId;
    private int errorViewId;
    private int loadingViewId;
    private int extraViewId;

    /**
     * Copies each value out of the builder, so changing the builder afterwards does not affect
     * this instance.
     */
    public LoadingConfig(Builder builder) {
        this.emptyViewId = builder.emptyViewId;
        this.errorViewId = builder.errorViewId;
        this.loadingViewId = builder.loadingViewId;
        this.extraViewId = builder.extraViewId;
    }

    public static class Builder {
        private int emptyViewId = R.layout.lay_loading_empty;
        private int errorViewId = R.layout.lay_loading_network_fail_scroll;
        private int loadingViewId = R.layout.lay_loading_base;
        /**
         * Has no default layout, so it stays 0 unless extraViewId is called.
         */
        private int extraViewId;

        public LoadingConfig builder() {
            return new LoadingConfig(this);
        }

        public Builder emptyViewId(int emptyViewId) {
            this.emptyViewId = emptyViewId;
            return this;
        }

        public Builder errorViewId(int errorViewId) {
            this.errorViewId = errorViewId;
            return this;
        }

        public Builder extraViewId(int extraViewId) {
            this.extraViewId = extraViewId;
            return this;
        }

        public Builder loadingViewId(int loadingViewId) {
            this.loadingViewId = loadingViewId;
            return this;
        }
    }

    public int getEmptyViewId() {
        return emptyViewId;
    }

    public int getErrorViewId() {
        return errorViewId;
    }

    public int getExtraViewId() {
        return extraViewId;
    }

    public int getLoadingViewId() {
        return loadingViewId;
    }
}
