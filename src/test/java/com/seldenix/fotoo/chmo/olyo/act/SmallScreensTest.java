/*
 * Opens each small screen under Robolectric and checks what it shows and sends. The feedback and
 * rate screens post to the local backend from Screens.backend(); stored() reads the file where
 * that backend records requests, so the tests can look for the submitted form fields. The other
 * screens are checked only through their views, toasts and started activities. The connect-end
 * test first writes a RemoteConfig through ConfigStore, because the screen builds its duration and
 * traffic figures from the saved config.
 */
package com.seldenix.fotoo.chmo.olyo.act;

import static app.screens.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seldenix.fotoo.chmo.olyo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import app.ads.interstitial.RemoteConfig;
import app.line.net.ConfigStore;
import app.screens.Screens;
import host.backend.BackendServer;

/** Feedback, rate, language, privacy, about, connect-end and connect-info screens. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {
    /**
     * Started before every test and closed after it; both submitting screens send their requests
     * here.
     */
    BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Screens.backend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    String stored() throws Exception {
        // Returns everything the backend has recorded so far as one string, so contains() can
        // search it for a single form field.
        return new String(Files.readAllBytes(backend.store().toPath()));
    }

    @Test
    public void feedbackSendsOnlyNonEmptyTextThenToastsAndFinishes() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // With empty content the click must neither open a loading dialog nor finish, so empty
        // text is never sent.
        activity.findViewById(R.id.submit).performClick();
        assertNull(activity.loadingDialog);
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.content)).setText("slow lines");
        activity.findViewById(R.id.submit).performClick();
        // The submit completes asynchronously, so the test polls until the screen finishes after
        // the backend answers.
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.successful), ShadowToast.getTextOfLatestToast());
        // The text must reach the backend as the content form field.
        assertTrue(stored().contains("content=slow lines"));
    }

    @Test
    public void rateNeedsAStarThenSendsIt() throws Exception {
        RateActivity activity = Robolectric.buildActivity(RateActivity.class).setup().get();
        // At zero stars the click gives only the submit tip toast and sends nothing.
        activity.findViewById(R.id.submit).performClick();
        assertEquals(activity.getString(R.string.submit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((RatingBar) activity.findViewById(R.id.rate)).setRating(4);
        activity.findViewById(R.id.submit).performClick();
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.successful), ShadowToast.getTextOfLatestToast());
        assertTrue(stored().contains("stars=4"));
    }

    @Test
    public void languageShowsToast() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // The click goes to the list view itself and not to an item, and the same toast comes up
        // either way.
        activity.findViewById(R.id.language_list).performClick();
        assertEquals("Currently only supports English", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyLoadsPolicyPageAndHidesProgressAt100() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("https://policy.example/privacy/home", shadowOf(web).getLastLoadedUrl());
        // Robolectric loads no real page, so progress is fed straight to the chrome client: at 40
        // the bar stays visible, and at 100 it must be hidden.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void aboutShowsVersionNameAndOpensPrivacy() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version name of the test build, with the word Version in front.
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.v_name)).getText().toString());
        activity.findViewById(R.id.privacy_policy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectEndShowsDurationTrafficAndProfile() {
        RemoteConfig config = ConfigStore.loadConfig();
        // The trailing space is kept, because the profile view must show the stored name exactly
        // as saved.
        config.name = "DE-Line ";
        // 3725000 ms is 1 h 2 min 5 s, so the duration starts at 01:02:05; the pattern leaves room
        // for the clock to run on while the screen opens.
        config.startTime = System.currentTimeMillis() - 3725000L;
        // 1101824 / 1048576 = 1.0508, shown as "1.05MB", and 1128267776 / 1073741824 = 1.0508,
        // shown as "1.05GB", so sizes step by 1024 and show two decimals.
        config.setUploadBytes(1101824L);
        config.downloadBytes = 1128267776L;
        ConfigStore.saveConfig(config);
        ConnectEndActivity activity = Robolectric.buildActivity(ConnectEndActivity.class).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.leave_time)).getText().toString().matches("01:0[2-9]:\\d\\d"));
        assertEquals("1.05MB", ((TextView) activity.findViewById(R.id.up_data_count)).getText().toString());
        assertEquals("1.05GB", ((TextView) activity.findViewById(R.id.down_data_count)).getText().toString());
        assertEquals("DE-Line ", ((TextView) activity.findViewById(R.id.profile)).getText().toString());
    }

    @Test
    public void connectInfoShowsItsLayout() {
        ConnectInfoActivity activity = Robolectric.buildActivity(ConnectInfoActivity.class).setup().get();
        // Checks only that the layout was inflated into the content frame.
        assertNotNull(activity.findViewById(android.R.id.content));
        assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
    }
}
