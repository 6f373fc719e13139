/*
 * Checks that ShowAdRunnable hands its Activity to the currentAd of the BaseAdManager it was
 * given, using a plain Activity that Robolectric allows to be created directly.
 */
package app.ads.gma;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.ads.gma.ad.AdRequest;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShowAdRunnableTest {
    @Test
    public void showsTheOwnersCurrentAdOnTheActivity() {
        // An anonymous subclass with empty load methods, because only currentAd is used here; the
        // error callback ignores what it gets.
        BaseAdManager manager = new BaseAdManager(error -> { }) {
            @Override public void loadInterstitialAd(Context context, AdRequest adRequest, ScarInterstitialAdHandler handler) { }
            @Override public void loadRewardedAd(Context context, AdRequest rewardedAd, ScarRewardedAdHandler handler) { }
        };
        List<Activity> shownOn = new ArrayList<>();
        // currentAd takes the Activity to show on, so a method reference that records it is enough
        // to see the call and its argument.
        manager.currentAd = shownOn::add;
        Activity activity = new Activity();
        new ShowAdRunnable(manager, activity).run();
        assertEquals(Arrays.asList(activity), shownOn);
    }
}
