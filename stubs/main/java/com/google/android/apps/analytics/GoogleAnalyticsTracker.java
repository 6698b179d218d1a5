package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Google Analytics SDK v1 tracker (an outside analytics service): it sends
 * nothing, but logs every hit and records it in the public lists below, in the order made.
 */
public class GoogleAnalyticsTracker {
    private static final String TAG = "GoogleAnalyticsTracker";
    private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

    /** "/path" for each page view. */
    public static final List<String> pageViews = Collections.synchronizedList(new ArrayList<String>());
    /** "category/action/label/value" for each event. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private String account;

    public static GoogleAnalyticsTracker getInstance() {
        return instance;
    }

    public void startNewSession(String accountId, Context context) {
        startNewSession(accountId, -1, context);
    }

    public void startNewSession(String accountId, int dispatchPeriod, Context context) {
        account = accountId;
        Log.i(TAG, "session started for " + accountId + ", dispatch period " + dispatchPeriod);
    }

    public void stopSession() {
        Log.i(TAG, "session stopped for " + account);
        account = null;
    }

    public void trackPageView(String path) {
        pageViews.add(path);
        Log.i(TAG, "page view " + path);
    }

    public void trackEvent(String category, String action, String label, int value) {
        String event = category + "/" + action + "/" + label + "/" + value;
        events.add(event);
        Log.i(TAG, "event " + event);
    }

    public boolean setCustomVar(int index, String name, String value) {
        return setCustomVar(index, name, value, 3);
    }

    public boolean setCustomVar(int index, String name, String value, int scope) {
        Log.i(TAG, "custom variable " + index + "/" + name + "/" + value + "/" + scope);
        return true;
    }

    /** The stand-in sends nothing: it logs the dispatch. */
    public boolean dispatch() {
        Log.i(TAG, "dispatch");
        return true;
    }
}
