/*
 * Hands widget updates to WidgetService. After the base handler runs, the service is started with
 * "type" set to 3, which marks this provider. The appWidgetIds array is not forwarded, so
 * refreshing is left entirely to the service.
 */
package com.dralavia.HXCperiodcalendar.view;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.dralavia.HXCperiodcalendar.service.WidgetService;

public class PCWidgetProviderOvulation extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Intent intent = new Intent(context, WidgetService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", 3);
        context.startService(intent);
    }
}
