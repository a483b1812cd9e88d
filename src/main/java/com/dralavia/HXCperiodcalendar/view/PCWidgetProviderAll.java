/*
 * Passes every widget update on to WidgetService. onUpdate runs the base handler, then starts the
 * service with a "type" extra of 1 to identify this provider. The widget ids are not passed along,
 * so the service decides what to refresh.
 */
package com.dralavia.HXCperiodcalendar.view;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.dralavia.HXCperiodcalendar.service.WidgetService;

public class PCWidgetProviderAll extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Intent intent = new Intent(context, WidgetService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", 1);
        context.startService(intent);
    }
}
