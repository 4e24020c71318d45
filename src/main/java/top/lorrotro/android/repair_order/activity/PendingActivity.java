/*
 * onCreate inflates the layout that contentLayout picks, binds the views, injects the services and
 * sets up the list. onResume and pull-to-refresh call fetch(true); load-more calls fetch(false).
 * fetch keeps mItems as the only list state the adapter reads, and uses mIsFetching to allow one
 * request at a time. listPage supplies each page and viewIntent the screen a row opens;
 * MyReportedListActivity overrides both. RepairOrderRecyclerViewHolder.bind fills each row.
 */
package top.lorrotro.android.repair_order.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.RepairOrderService;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.util.DateUtil;

/**
 * The repair orders waiting for the current user as a repairer, as a paged list; a row opens the
 * order in the repairer's view. It reloads on every resume, so an order repaired or cancelled
 * there leaves the list.
 */
public class PendingActivity extends BaseActivity {
    /**
     * Package-private so the injectors can set them and MyReportedListActivity can use them.
     */
    @Inject
    SessionManager mSessionManager;
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    @Inject
    RepairOrderService mRepairOrderService;

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.rv_repairOrders)
    XRecyclerView mRvRepairOrders;

    /**
     * True while a page request is outstanding; it is cleared on both success and failure.
     */
    private boolean mIsFetching;
    /**
     * Loaded orders in display order; the "id" of the last one is the cursor of the next page.
     */
    private List<JsonObject> mItems = new ArrayList<>();
    /**
     * Kept so fetch can notify it after clearing or appending items.
     */
    private RepairOrderRecyclerViewAdapter mRepairOrderRecyclerViewAdapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, PendingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentLayout is overridable, but whichever layout it returns must contain tb_appbar and
        // rv_repairOrders, because the view binding requires both.
        setContentView(contentLayout());
        ButterKnife.bind(this);
        // Injection comes before initStatelessUI, and before the first fetch in onResume, which
        // always follows onCreate.
        LorrotroApp.getAppComponent().inject(this);
        initStatelessUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load also starts here, not in onCreate. Returning from an order's screen
        // reloads from the first page.
        fetch(true);
    }

    private void initStatelessUI() {
        setSupportActionBar(mTbAppbar);
        // setSupportActionBar has just run, so the action bar is present here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(v -> finish());
        mRvRepairOrders.setLayoutManager(new LinearLayoutManager(this));
        mRepairOrderRecyclerViewAdapter = new RepairOrderRecyclerViewAdapter();
        mRvRepairOrders.setAdapter(mRepairOrderRecyclerViewAdapter);
        mRvRepairOrders.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 1-pixel gap below every row.
                outRect.bottom = 1;
            }
        });
        mRvRepairOrders.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                fetch(true);
            }

            @Override
            public void onLoadMore() {
                fetch(false);
            }
        });
    }

    /**
     * A refresh clears the list and asks for the first page; a load-more asks for the page after
     * the last loaded id.
     */
    @SuppressLint("CheckResult")
    private void fetch(boolean isRefresh) {
        String accessToken = mSessionManager.getAccessToken();
        if (accessToken == null) return;
        // Calls made while a request is running are dropped, not queued, and that includes a
        // refresh. Without a token nothing is requested and the list stays as it is.
        if (mIsFetching) return;
        mIsFetching = true;
        // Emptying the list first makes the cursor below null, so the first page is requested. The
        // notify stops the adapter from binding positions that no longer exist.
        if (isRefresh) {
            mItems.clear();
            mRepairOrderRecyclerViewAdapter.notifyDataSetChanged();
        }
        // Cursor example: with three orders loaded and the last one's id 57, load-more asks for
        // the page after 57. After a refresh mItems is empty, so null is passed.
        listPage(accessToken, mItems.size() == 0 ? null : mItems.get(mItems.size() - 1).get("id").getAsLong())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(result -> {
                    // Cleared before processing, so the next scroll or pull can start a new
                    // request.
                    mIsFetching = false;
                    // repairOrders must be a JSON array whose elements are all JSON objects.
                    List<JsonObject> items = Stream.of(result.get("repairOrders").getAsJsonArray())
                            .map(JsonElement::getAsJsonObject)
                            .toList();
                    // Items are appended without removing duplicates, so an order returned on two
                    // pages would appear twice.
                    mItems.addAll(items);
                    mRepairOrderRecyclerViewAdapter.notifyDataSetChanged();
                    // Each kind of fetch stops only its own indicator, and only a load-more can
                    // set noMore.
                    if (isRefresh) {
                        mRvRepairOrders.refreshComplete();
                    } else {
                        mRvRepairOrders.loadMoreComplete();
                        // Only an empty page ends the list.
                        if (items.size() == 0) mRvRepairOrders.setNoMore(true);
                    }
                }, new BaseExceptionHandler(this, exception -> {
                    // A refused request must not block the next refresh.
                    mIsFetching = false;
                    // The handler does not know which kind of fetch failed, so it stops both
                    // indicators.
                    mRvRepairOrders.refreshComplete();
                    mRvRepairOrders.loadMoreComplete();
                }));
    }

    /*
     * What MyReportedListActivity, the same list of the orders the user reported, changes: its
     * layout (title), its page of orders and the view a row opens.
     */
    int contentLayout() {
        return R.layout.activity_repair_order__pending;
    }

    Observable<JsonObject> listPage(String accessToken, Long lastAnchoredId) {
        // The school id is read on every call, so a resume after switching school reloads that
        // school's orders.
        return mRepairOrderService.listPending(accessToken, mSessionManager.getCurrentSchoolId(), lastAnchoredId);
    }

    Intent viewIntent(JsonObject item) {
        // Needs the order's category id and its own id; the reporter view in
        // MyReportedListActivity needs title and contentKey instead, so each list's items must
        // carry the fields its view uses.
        return ViewActivity.newRepairerIntent(this, mSessionManager.getCurrentSchoolId(),
                item.get("category").getAsJsonObject().get("id").getAsLong(), item.get("id").getAsLong());
    }

    /**
     * Non-static so it can read mItems and start activities; it shows one row per loaded order.
     */
    private class RepairOrderRecyclerViewAdapter extends RecyclerView.Adapter<RepairOrderRecyclerViewHolder> {
        @NonNull
        @Override
        public RepairOrderRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RepairOrderRecyclerViewHolder(getLayoutInflater().inflate(R.layout.layout_repair_order__item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RepairOrderRecyclerViewHolder holder, int position) {
            // The item is captured at each bind, so a click opens whichever order the row shows
            // now, even after the holder is recycled.
            JsonObject item = mItems.get(position);
            holder.bind(PendingActivity.this, item);
            // Opening an order pauses this activity, and coming back triggers onResume's refresh.
            holder.itemView.setOnClickListener(v -> startActivity(viewIntent(item)));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    /**
     * One repair order row; MyReportedListActivity uses it too.
     */
    static class RepairOrderRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_category)
        TextView mTvCategory;
        @BindView(R.id.tv_state)
        TextView mTvState;
        @BindView(R.id.tv_createdAt)
        TextView mTvCreatedAt;

        RepairOrderRecyclerViewHolder(View itemView) {
            super(itemView);
            // Fields are bound once per inflated row; bind only sets their text.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills the row from an order: title, category name, state and creation time. A cancelled
         * order shows its reason when it has one.
         */
        @SuppressLint("SetTextI18n")
        void bind(Context context, JsonObject item) {
            // Every line below reads label, separator, value, e.g. the title label, the separator,
            // then the title itself.
            String separator = context.getString(R.string.txt__field_separator);
            mTvTitle.setText(context.getString(R.string.txt__title) + separator + item.get("title").getAsString());
            mTvCategory.setText(context.getString(R.string.txt__repair_order__category) + separator
                    + item.get("category").getAsJsonObject().get("name").getAsString());
            String state;
            // PENDING and REPAIRED map to their own text; any other state is shown as cancelled.
            switch (item.get("state").getAsString()) {
                case "PENDING":
                    state = context.getString(R.string.txt__repair_order__state_pending);
                    break;
                case "REPAIRED":
                    state = context.getString(R.string.txt__repair_order__state_repaired);
                    break;
                default:
                    state = context.getString(R.string.txt__repair_order__state_cancelled);
                    // The reason is added only when it is present and non-empty, wrapped in the
                    // bracket strings: cancelled text, open bracket, reason, close bracket.
                    if (item.has("cancelledFor") && !item.get("cancelledFor").getAsString().isEmpty()) {
                        state += context.getString(R.string.txt__open_bracket) + item.get("cancelledFor").getAsString()
                                + context.getString(R.string.txt__close_bracket);
                    }
            }
            mTvState.setText(context.getString(R.string.txt__state) + separator + state);
            // createdAt must be in the format parseCloud reads; otherwise parseCloud throws
            // IllegalArgumentException during bind.
            mTvCreatedAt.setText(context.getString(R.string.txt__created_at) + separator
                    + DateUtil.formatDateTime(DateUtil.parseCloud(item.get("createdAt").getAsString())));
        }
    }
}
