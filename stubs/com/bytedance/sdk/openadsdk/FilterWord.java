/*
 * Stand-in for the Pangle (CSJ) ad SDK: the ad network is not reachable here, so this plain
 * stand-in lets the project's ad code run. 
 */
package com.bytedance.sdk.openadsdk;

public class FilterWord {
}
