/*
 * Fluent builder for the banner's paging options. Each setter writes straight into fields that
 * BannerConfig inherits from PagerOptions, and build hands back the object. Several setters are
 * alternative names that forward to one another, so each field has one place where it is written.
 * Padding, position and align are accepted so call chains compile, but they leave the options
 * unchanged.
 */
package com.tornetec.event.utils.banner;

import android.content.Context;

import com.joker.pager.PagerOptions;

/**
 * 轮播设置: looping, turn interval (ms), and the dots (sizes in dp, normal and selected colours).
 */
public class BannerConfig extends PagerOptions {

    public static class BannerConfigBuilder {
        /**
         * One config per builder; build returns this same instance, so a setter called after build
         * still changes a config that may already be in use.
         */
        private final BannerConfig config = new BannerConfig();

        public BannerConfigBuilder(Context context) {
        }

        public BannerConfigBuilder setLoop(boolean loop) {
            config.loop = loop;
            return this;
        }

        /**
         * setLoopEnable, setIndicatorDistance, setIndicatorBottomMargin, setIndicatorColor and
         * setTurnDuration only forward to their main setters, so a change in a main setter also
         * applies to its alias.
         */
        public BannerConfigBuilder setLoopEnable(boolean loop) {
            return setLoop(loop);
        }

        public BannerConfigBuilder setIndicatorVisibility(int visibility) {
            config.indicatorVisibility = visibility;
            return this;
        }

        public BannerConfigBuilder setIndicatorSize(int size) {
            // The chained assignment gives width and height the same value. A later
            // setIndicatorWidth or setIndicatorHeight call can still make the dots non-square.
            config.indicatorWidth = config.indicatorHeight = size;
            return this;
        }

        public BannerConfigBuilder setIndicatorWidth(int width) {
            config.indicatorWidth = width;
            return this;
        }

        public BannerConfigBuilder setIndicatorHeight(int height) {
            config.indicatorHeight = height;
            return this;
        }

        public BannerConfigBuilder setIndicatorSpacing(int spacing) {
            config.indicatorSpacing = spacing;
            return this;
        }

        public BannerConfigBuilder setIndicatorDistance(int spacing) {
            return setIndicatorSpacing(spacing);
        }

        public BannerConfigBuilder setIndicatorMargin(int margin) {
            config.indicatorBottomMargin = margin;
            return this;
        }

        public BannerConfigBuilder setIndicatorBottomMargin(int margin) {
            return setIndicatorMargin(margin);
        }

        /** Padding, position and align: the dots stay centred at the bottom. */
        public BannerConfigBuilder setIndicatorPadding(int padding) {
            return this;
        }

        /**
         * Like setIndicatorPadding, this returns the builder and leaves the config as it was.
         */
        public BannerConfigBuilder setIndicatorPosition(int position) {
            return this;
        }

        public BannerConfigBuilder setIndicatorAlign(int align) {
            return this;
        }

        /**
         * normal is the colour for unselected dots and selected for the current page; both are
         * passed through as given.
         */
        public BannerConfigBuilder setIndicatorColors(int normal, int selected) {
            config.normalColor = normal;
            config.selectedColor = selected;
            return this;
        }

        public BannerConfigBuilder setIndicatorColor(int normal, int selected) {
            return setIndicatorColors(normal, selected);
        }

        /**
         * The same interval is used whichever of setInterval or setTurnDuration the caller uses.
         */
        public BannerConfigBuilder setInterval(int interval) {
            config.interval = interval;
            return this;
        }

        public BannerConfigBuilder setTurnDuration(int interval) {
            return setInterval(interval);
        }

        public BannerConfig build() {
            // There is no validation or copying; whatever the setters stored is what the pager
            // receives.
            return config;
        }
    }
}
