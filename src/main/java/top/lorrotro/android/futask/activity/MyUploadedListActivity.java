/*
 * Keeps a list of the signed-in user's tasks for the current school in step with the server, one
 * page at a time. onResume and the pull-to-refresh gesture call fetch(true), which empties mItems
 * and asks from the start; the load-more gesture calls fetch(false), which passes the id of the
 * last loaded item as the cursor. Each response goes through the AppResponseInterceptor on the
 * main thread and is appended to mItems, which the adapter reads directly, and mIsFetching lets
 * only one request run at a time.
 */
package top.lorrotro.android.futask.activity;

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
import top.lorrotro.android.cloud.service.FutaskService;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.util.DateUtil;

/**
 * The file-upload tasks the current user uploads to, as a paged list; a row opens the user's
 * uploads of that task.
 */
public class MyUploadedListActivity extends BaseActivity {
    @Inject
    SessionManager mSessionManager;
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    @Inject
    FutaskService mFutaskService;

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.rv_itemList)
    XRecyclerView mRvItemList;

    /**
     * True from the start of a request until its success or error handler runs; while it is set,
     * fetch returns at once, so a gesture made during a request starts nothing.
     */
    private boolean mIsFetching;
    /**
     * Loaded tasks in display order; the "id" of the last one is the cursor of the next page.
     */
    private List<JsonObject> mItems = new ArrayList<>();
    /**
     * Created in initStatelessUI; fetch notifies it after each change to mItems, so the list view
     * redraws from that list.
     */
    private ItemRecyclerViewAdapter mItemRecyclerViewAdapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, MyUploadedListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_futask__my_uploaded_list);
        // Views are bound before initStatelessUI uses them, and injection runs here so the
        // services exist by the time onResume calls fetch.
        ButterKnife.bind(this);
        LorrotroApp.getAppComponent().inject(this);
        initStatelessUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, the first one included, reloads from the first page and replaces whatever
        // was shown.
        fetch(true);
    }

    private void initStatelessUI() {
        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(v -> finish());
        mRvItemList.setLayoutManager(new LinearLayoutManager(this));
        mItemRecyclerViewAdapter = new ItemRecyclerViewAdapter();
        mRvItemList.setAdapter(mItemRecyclerViewAdapter);
        mRvItemList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 1-pixel gap below every row.
                outRect.bottom = 1;
            }
        });
        mRvItemList.setLoadingListener(new XRecyclerView.LoadingListener() {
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
        // With no access token nothing is requested and mIsFetching stays false.
        if (accessToken == null) return;
        if (mIsFetching) return;
        mIsFetching = true;
        if (isRefresh) {
            // Emptying the list first also makes the cursor below null, so the request asks for
            // the first page.
            mItems.clear();
            mItemRecyclerViewAdapter.notifyDataSetChanged();
        }
        // The cursor is the id of the last loaded item: with ids 12, 9 and 5 loaded it is 5; with
        // an empty list it is null.
        mFutaskService.searchByUploaderId(
                accessToken,
                mSessionManager.getCurrentSchoolId(),
                mItems.size() == 0 ? null : mItems.get(mItems.size() - 1).get("id").getAsLong())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(result -> {
                    // Cleared before the rows are handled so the next gesture can fetch again.
                    mIsFetching = false;
                    List<JsonObject> items = Stream.of(result.get("items").getAsJsonArray())
                            .map(JsonElement::getAsJsonObject)
                            .toList();
                    // Appended rather than replaced: a refresh already emptied mItems when the
                    // request started, and a load-more adds the next page under the rows already
                    // shown.
                    mItems.addAll(items);
                    mItemRecyclerViewAdapter.notifyDataSetChanged();
                    if (isRefresh) {
                        // The completion call matches the gesture that started this request, which
                        // stops that gesture's loading indicator.
                        mRvItemList.refreshComplete();
                    } else {
                        mRvItemList.loadMoreComplete();
                        // Only an empty page ends the list.
                        if (items.size() == 0) mRvItemList.setNoMore(true);
                    }
                }, new BaseExceptionHandler(this, exception -> {
                    // A refused request must not block the next refresh.
                    mIsFetching = false;
                    // Both indicators are stopped because the error handler does not check which
                    // gesture started the request.
                    mRvItemList.refreshComplete();
                    mRvItemList.loadMoreComplete();
                }));
    }

    /**
     * Renders mItems directly, one row per loaded task.
     */
    private class ItemRecyclerViewAdapter extends RecyclerView.Adapter<ItemRecyclerViewHolder> {
        @NonNull
        @Override
        public ItemRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemRecyclerViewHolder(getLayoutInflater().inflate(R.layout.layout_futask__my_uploaded_list__item, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ItemRecyclerViewHolder holder, int position) {
            JsonObject item = mItems.get(position);
            holder.mTvName.setText(item.get("name").getAsString());
            // The stopped flag picks the state text: true shows the stopped string, false the
            // in-progress one.
            holder.mTvState.setText(item.get("stopped").getAsBoolean() ? R.string.txt__futask__stopped : R.string.txt__futask__in_progress);
            // The date line is the created-at label, the field separator, then createdAt parsed
            // from the cloud format and reformatted for display.
            holder.mTvCreatedAt.setText(getString(R.string.txt__created_at) + getString(R.string.txt__field_separator)
                    + DateUtil.formatDateTime(DateUtil.parseCloud(item.get("createdAt").getAsString())));
            // The listener is set again on every bind because holders are reused and must capture
            // the item now at this position; the row opens UploadListActivity with that task's id,
            // name and stopped flag.
            holder.itemView.setOnClickListener(v -> startActivity(UploadListActivity.newIntent(MyUploadedListActivity.this,
                    item.get("id").getAsLong(),
                    item.get("name").getAsString(),
                    item.get("stopped").getAsBoolean())));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor and read by onBindViewHolder.
     */
    static class ItemRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_state)
        TextView mTvState;
        @BindView(R.id.tv_createdAt)
        TextView mTvCreatedAt;

        private ItemRecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
