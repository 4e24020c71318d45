package top.lorrotro.android.repair_order.activity;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import top.lorrotro.android.R;

/**
 * The repair orders the current user reported, in every state, as a paged list; a row opens the
 * order in the reporter's view. Otherwise it is PendingActivity's list.
 */
public class MyReportedListActivity extends PendingActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, MyReportedListActivity.class);
    }

    @Override
    int contentLayout() {
        return R.layout.activity_repair_order__my_reported_list;
    }

    @Override
    Observable<JsonObject> listPage(String accessToken, Long lastAnchoredId) {
        return mRepairOrderService.listMyReported(accessToken, mSessionManager.getCurrentSchoolId(), lastAnchoredId);
    }

    @Override
    Intent viewIntent(JsonObject item) {
        return ViewActivity.newReporterIntent(this, item.get("title").getAsString(), item.get("contentKey").getAsString());
    }
}
