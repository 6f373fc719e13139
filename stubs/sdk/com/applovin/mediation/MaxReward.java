// Stand-in for AppLovin MAX's com.applovin.mediation.MaxReward (the reward a MAX rewarded ad grants). The app only logs it, so it
// has no members.
package com.applovin.mediation;

public interface MaxReward {
}
