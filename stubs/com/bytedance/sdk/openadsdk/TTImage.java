/*
 * Stand-in for the Pangle (CSJ) ad SDK: the ad network is not reachable here, so this plain
 * stand-in lets the project's ad code run. 
 */
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String imageUrl;

    TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isValid() {
        return imageUrl != null && !imageUrl.isEmpty();
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
