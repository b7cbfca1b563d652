/*
 * The builder hands its own list and map to the request without copying them, so requests built
 * from one builder share them.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Mobile Ads SDK's ad request: it holds the test devices and network extras that
 * were added.
 */
public class AdRequest {
    private final List<String> testDeviceIds;
    private final Map<Class<?>, Bundle> extras;

    private AdRequest(Builder builder) {
        testDeviceIds = builder.testDeviceIds;
        extras = builder.extras;
    }

    public List<String> getTestDeviceIds() {
        return testDeviceIds;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return extras.get(adapterClass);
    }

    public static class Builder {
        private final List<String> testDeviceIds = new ArrayList<>();
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        public Builder addTestDevice(String deviceId) {
            testDeviceIds.add(deviceId);
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
