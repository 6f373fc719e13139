// Stand-in for the Unity Ads GMA-scar handler of a rewarded ad load (parameter type only).
package com.unity3d.services.ads.gmascar.handlers;

public class ScarRewardedAdHandler {
}
