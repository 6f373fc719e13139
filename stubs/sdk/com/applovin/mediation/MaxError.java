// Stand-in for AppLovin MAX's com.applovin.mediation.MaxError (a MAX load or display error). The app only logs it, so it
// has no members.
package com.applovin.mediation;

public interface MaxError {
}
