/*
 * Turns a push-notification click intent into a screen: the string extra "action" selects a notice
 * view or a repair-order view, whose ids are read from string extras and parsed as longs. A
 * missing or unrecognised action does nothing.
 */
package top.lorrotro.android.activity;

import android.content.Context;
import android.content.Intent;

import top.lorrotro.android.notice.activity.ViewActivity;

public class NotifyClickActionDispatcher {


    public static void dispatch (Context context, Intent intent) {
        final String action;
        Intent targetIntent;

        action = intent.getStringExtra("action");

        if (action == null) {
            return;
        }

        switch (action) {
            case "NOTICE.VIEW":
                // Long.parseLong throws NumberFormatException when an id extra is absent (null) or
                // not numeric, for example "12a".
                targetIntent = ViewActivity.newReceiverIntent(
                        context,
                        Long.parseLong(intent.getStringExtra("schoolId")),
                        Long.parseLong(intent.getStringExtra("noticeId"))
                );

                break;
            // This screen shares its simple class name with the imported notice screen, so it is
            // fully qualified.
            case "REPAIR_ORDER.VIEW":
                targetIntent = top.lorrotro.android.repair_order.activity.ViewActivity.newRepairerIntent(
                        context,
                        Long.parseLong(intent.getStringExtra("schoolId")),
                        Long.parseLong(intent.getStringExtra("categoryId")),
                        Long.parseLong(intent.getStringExtra("orderId"))
                );

                break;
            default:
                return;
        }

        // The push click handler passes the Application, which needs a new task to start a screen.
        context.startActivity(targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

    }


}
