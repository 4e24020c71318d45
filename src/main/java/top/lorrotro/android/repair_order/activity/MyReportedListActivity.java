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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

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

/**
 * The repair orders the current user reported, in every state, as a paged list; a row opens the
 * order in the reporter's view.
 */
public class MyReportedListActivity extends BaseActivity {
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

    private boolean mIsFetching;
    /**
     * Loaded orders in display order; the "id" of the last one is the cursor of the next page.
     */
    private List<JsonObject> mItems = new ArrayList<>();
    private RepairOrderRecyclerViewAdapter mRepairOrderRecyclerViewAdapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, MyReportedListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_order__my_reported_list);
        ButterKnife.bind(this);
        LorrotroApp.getAppComponent().inject(this);
        initStatelessUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetch(true);
    }

    private void initStatelessUI() {
        setSupportActionBar(mTbAppbar);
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
        if (mIsFetching) return;
        mIsFetching = true;
        if (isRefresh) {
            mItems.clear();
            mRepairOrderRecyclerViewAdapter.notifyDataSetChanged();
        }
        mRepairOrderService.listMyReported(
                accessToken,
                mSessionManager.getCurrentSchoolId(),
                mItems.size() == 0 ? null : mItems.get(mItems.size() - 1).get("id").getAsLong())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(result -> {
                    mIsFetching = false;
                    List<JsonObject> items = Stream.of(result.get("repairOrders").getAsJsonArray())
                            .map(JsonElement::getAsJsonObject)
                            .toList();
                    mItems.addAll(items);
                    mRepairOrderRecyclerViewAdapter.notifyDataSetChanged();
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
                    mRvRepairOrders.refreshComplete();
                    mRvRepairOrders.loadMoreComplete();
                }));
    }

    private class RepairOrderRecyclerViewAdapter extends RecyclerView.Adapter<PendingActivity.RepairOrderRecyclerViewHolder> {
        @NonNull
        @Override
        public PendingActivity.RepairOrderRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PendingActivity.RepairOrderRecyclerViewHolder(getLayoutInflater().inflate(R.layout.layout_repair_order__item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PendingActivity.RepairOrderRecyclerViewHolder holder, int position) {
            JsonObject item = mItems.get(position);
            holder.bind(MyReportedListActivity.this, item);
            holder.itemView.setOnClickListener(v -> startActivity(ViewActivity.newReporterIntent(MyReportedListActivity.this,
                    item.get("title").getAsString(),
                    item.get("contentKey").getAsString())));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
