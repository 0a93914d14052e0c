/*
 * Configures a SapiWebView with a thin top progress bar, a no-network view and a timeout view;
 * setup applies all three in that order. The timeout view's button hides that view and reloads the
 * web view through RetryClickListener and ReloadRunnable. The no-network view's button gets a
 * NoNetworkRefreshListener built from the context alone, without the web view. Failures while
 * creating the progress bar are logged and swallowed, so the two status views are still installed.
 */
package com.zenronex.tv.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.L;
import com.baidu.sapi2.utils.SapiUtils;
import com.zenronex.tv.R;

public class SapiWebViewHelper {
    public static void setup(Context context, SapiWebView webView) {
        setupProgressBar(context, webView);
        setupNoNetworkView(context, webView);
        setupTimeoutView(context, webView);
    }

    public static void setupNoNetworkView(Context context,
            SapiWebView webView) {
        // Inflating with a null parent drops the layout parameters of the XML root.
        View view = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_nonetwork, null);
        NoNetworkRefreshListener refreshListener = new NoNetworkRefreshListener(context);
        view.findViewById(R.id.net_wrong_refresh_btn).setOnClickListener(refreshListener);
        webView.setNoNetworkView(view);
    }

    public static void setupTimeoutView(Context context,
            SapiWebView webView) {
        View view = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_timeout, null);
        View refreshButton = view
                .findViewById(R.id.timeout_refresh_btn);
        // The listener receives the timeout view itself so the reload can hide it first.
        RetryClickListener retryListener = new RetryClickListener(
                webView, view);
        refreshButton.setOnClickListener(retryListener);
        webView.setTimeoutView(view);
    }

    public static void setupProgressBar(Context context,
            SapiWebView webView) {
        try {
            ProgressBar progressBar = new ProgressBar(context, null,
                    android.R.attr.progressBarStyleHorizontal);
            // Bar height of 2dp converted to pixels by the SDK helper.
            int height = SapiUtils.dip2px(context, 2.0F);
            int width = AbsoluteLayout.LayoutParams.MATCH_PARENT;
            // Full width, pinned at x 0, y 0 of the web view.
            AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
                    width, height, 0, 0);
            progressBar.setLayoutParams(layoutParams);
            webView.setProgressBar(progressBar);
        } catch (Throwable throwable) {
            // Any Throwable, not only exceptions, is logged through the SDK logger and ignored.
            L.e(throwable);
        }
    }
}
