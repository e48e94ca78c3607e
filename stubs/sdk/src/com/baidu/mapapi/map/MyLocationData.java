/*
 * Stand-in for the Baidu map SDK: the "my location" fix shown on a map (recorded only).
 */
package com.baidu.mapapi.map;

public class MyLocationData {

    public static class Builder {
        public Builder() {
        }

        /**
         * Dropped here; the Baidu SDK's MyLocationData keeps them as fields.
         */
        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
