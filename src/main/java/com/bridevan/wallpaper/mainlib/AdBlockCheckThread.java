package com.bridevan.wallpaper.mainlib;

import android.app.Activity;
import android.widget.TextView;

import java.net.InetAddress;

class AdBlockCheckThread extends Thread
{
    final AdStatus owner;
    private final TextView statusView;
    private final Activity activity;
    private final AdStatus status;

    AdBlockCheckThread(AdStatus owner, TextView statusView, Activity activity, AdStatus status)
    {
        super();
        this.owner = owner;
        this.statusView = statusView;
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void run() {
        try {
            boolean blocked = false;
            AppUtils.log("Ads3");
            boolean adConn = false;
            int msgRes = 0;
            try {
                // An ad host resolving to localhost means an ad blocker is active
                if (InetAddress.getByName("media.admob.com").getHostAddress().equals("127.0.0.1")
                        || InetAddress.getByName("mm.admob.com").getHostAddress().equals("127.0.0.1")
                        || InetAddress.getByName("p.admob.com").getHostAddress().equals("127.0.0.1")
                        || InetAddress.getByName("e.admob.com").getHostAddress().equals("127.0.0.1")
                        || InetAddress.getByName("r.admob.com").getHostAddress().equals("127.0.0.1")) {
                    blocked = true;
                }
            }
            catch (Exception e) {
                adConn = true;
            }

            AppUtils.log("Ads4: " + blocked + " " + adConn);
            AppUtils.log("Ads text2: " + statusView);
            // blocked and adConn can never both be true, because an exception skips the assignment
            // to blocked. If both are false, msgRes stays 0 and no message is posted.
            if (blocked) {
                AppUtils.log("Ads41a");
                msgRes = AppStrings.ad_blocker;
                AppUtils.log("Ads41");
            }
            else if (adConn) {
                AppUtils.log("Ads42a");
                msgRes = AppStrings.ad_nocon;
                AppUtils.log("Ads42");
            }

            // Nothing is posted to the UI thread of an activity that is already closing.
            if (!activity.isFinishing()) {
                if (msgRes != 0) {
                    activity.runOnUiThread(new AdMessageRunnable(this, statusView, msgRes));
                }
            }
            // This is written even when the activity is finishing or no message was chosen.
            status.blocked = blocked;
        }
        catch (Exception e) {
            AppUtils.log("AdsX: " + e.getMessage());
        }

    }
}
