// Stand-in for AppLovin MAX's com.applovin.mediation.MaxAd (an ad that MAX loaded). The app only logs it, so it
// has no members.
package com.applovin.mediation;

public interface MaxAd {
}
