/*
 * Handles a tap on a product view. It records a button event named after the product id, then
 * opens the link from AppUtils.buildProductLink with an ACTION_VIEW intent. If no app can handle
 * that link, it shows a long toast instead of letting the exception escape.
 */
package com.bridevan.wallpaper.mainlib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class ProductClickListener implements View.OnClickListener
{
    private final String productId;
    private final AppConfig config;
    private final Context context;

    ProductClickListener(String productId, AppConfig appConfig, Context context) {
        this.productId = productId;
        this.config = appConfig;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        AnalyticsTracker.trackButton("product_info_"+productId);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.buildProductLink(productId, config.getStoreUrlPrefix(), config.getStoreReferrerSuffix())));
        // NO_HISTORY keeps the opened activity off the back stack once the user leaves it.
        // CLEAR_WHEN_TASK_RESET removes it when the task is reset.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, AppStrings.activity_not_found, Toast.LENGTH_LONG).show();
        }
    }
}
