/*
 * Puts the same layout on every home-screen widget instance it is updating and wires its booster
 * button to launch RBWidgetActivity. The views are rebuilt from scratch on each update for every
 * id passed in.
 */
package org.fenvilin.booster.cleaner.fixer.Rbwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import org.fenvilin.booster.cleaner.fixer.R;

public class WidgetMain extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        final int N = appWidgetIds.length;

        for (int i = 0; i < N; i++) {


            Intent intent = new Intent(context, RBWidgetActivity.class);
            // Every instance gets an equal PendingIntent, built from request code 0 and the same
            // intent, so a tap on any of them opens the same screen.
            PendingIntent pending = PendingIntent.getActivity(context, 0, intent, 0);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_view_booster);
            views.setOnClickPendingIntent(R.id.btn_widget_booster, pending);
            appWidgetManager.updateAppWidget(appWidgetIds[i], views);
        }
    }
}
