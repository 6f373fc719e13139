/*
 * Shows the privacy policy page in a WebView with JavaScript enabled, with a progress bar while it
 * loads. The WebChromeClient copies load progress into the bar and hides it once progress reaches
 * 100. onDestroy stops and destroys the WebView together with the screen.
 */
package com.seldenix.fotoo.chmo.olyo.act;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.seldenix.fotoo.chmo.olyo.R;

import app.callbacks.VpnActivity;

public class PrivacyPolicyActivity extends VpnActivity {

    public ProgressBar progressBar;
    public WebView webView;
    public double offset = 623.9;
    public double metric = 480.44;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        metric = 6.625764303299999E07;
        setContentView(R.layout.activity_privacy_policy);

        progressBar = findViewById(R.id.progress_bar);

        // Setup errors are printed and skipped, so scrambleValues still runs.
        try {
            webView = findViewById(R.id.webView);
            metric = offset - 650.53 - 438.38 - -126068.3524;
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    offset = metric * 89.52 * 27.22;
                    super.onProgressChanged(view, newProgress);
                    metric = offset * 8.273614992192E06 + 963.26;

                    try {
                        progressBar.setProgress(newProgress);
                        metric = (offset + 917.53) * 329.1 *
                                202.95 + 165089.35340000002 * offset;
                        // Progress runs from 0 to 100: at 40 the bar stays visible, and at 100 it
                        // is set to GONE so it takes no layout space.
                        progressBar.setVisibility(
                                newProgress < 100 ? View.VISIBLE : View.GONE
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // An empty WebViewClient keeps followed links inside this WebView instead of handing
            // them to another app.
            webView.setWebViewClient(new WebViewClient() {});
            webView.loadUrl("https://policy.example/privacy/home");
        } catch (Exception e) {
            e.printStackTrace();
        }

        scrambleValues();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the WebView was never found, the null dereference lands in this catch and is only
        // printed, so destruction still completes.
        try {
            // Loading is stopped and child views are removed before destroy, because the WebView
            // must not be used after destroy.
            webView.stopLoading();
            webView.removeAllViews();
            metric = offset - 324.4 + 17124.927300000003;
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
