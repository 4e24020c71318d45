package top.lorrotro.android.notice.activity;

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
import top.lorrotro.android.cloud.service.NoticeService;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.util.DateUtil;

/**
 * The notices the signed-in user sent in the current school, as a paged list. A row opens the
 * notice's read statistics.
 */
public class MySentListActivity extends BaseActivity {
    public static Intent newIntent(Context context) {
        return new Intent(context, MySentListActivity.class);
    }

    @Inject
    SessionManager mSessionManager;
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    @Inject
    NoticeService mNoticeService;
    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.rv_mySentList)
    XRecyclerView mRvMySentList;

    /**
     * Loaded rows in display order. The "id" of the last one is the cursor for the next page.
     */
    private List<JsonObject> mItems = new ArrayList<>();
    /**
     * Set while a request is in flight. It is cleared on both success and error.
     */
    private boolean mIsFetching;
    private MySentRecyclerViewAdapter mMySentRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice__my_sent_list);
        ButterKnife.bind(this);
        LorrotroApp.getAppComponent().inject(this);
        initStatelessUI();
        fetch(true);
    }

    private void initStatelessUI() {
        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(view -> finish());
        mRvMySentList.setLayoutManager(new LinearLayoutManager(this));
        mMySentRecyclerViewAdapter = new MySentRecyclerViewAdapter();
        mRvMySentList.setAdapter(mMySentRecyclerViewAdapter);
        mRvMySentList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 1;
            }
        });
        mRvMySentList.setLoadingListener(new XRecyclerView.LoadingListener() {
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

    @SuppressLint("CheckResult")
    private void fetch(boolean isRefresh) {
        String accessToken = mSessionManager.getAccessToken();
        if (accessToken == null) {
            return;
        }
        if (mIsFetching) {
            return;
        }
        mIsFetching = true;
        if (isRefresh) {
            mItems.clear();
            mMySentRecyclerViewAdapter.notifyDataSetChanged();
        }
        mNoticeService.searchBySenderId(
                accessToken,
                mSessionManager.getCurrentSchoolId(),
                (mItems.size() == 0 ? null : mItems.get(mItems.size() - 1).get("id").getAsLong())
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(searchResponse -> {
                            mIsFetching = false;
                            List<JsonObject> results = Stream.of(searchResponse.get("notices").getAsJsonArray())
                                    .map(JsonElement::getAsJsonObject)
                                    .toList();
                            mItems.addAll(results);
                            mMySentRecyclerViewAdapter.notifyDataSetChanged();
                            if (isRefresh) {
                                mRvMySentList.refreshComplete();
                            } else {
                                mRvMySentList.loadMoreComplete();
                                // Only an empty page ends paging.
                                if (results.size() == 0) {
                                    mRvMySentList.setNoMore(true);
                                }
                            }
                        },
                        new BaseExceptionHandler(this, operationException -> {
                            mIsFetching = false;
                            if (isRefresh) {
                                mRvMySentList.refreshComplete();
                            } else {
                                mRvMySentList.loadMoreComplete();
                            }
                        })
                );
    }

    /**
     * One row of layout_notice__item; its sender line stays hidden, since every row is mine.
     */
    static class MySentRecyclerViewHolder extends RecyclerView.ViewHolder {
        private View mLayoutContent;
        private TextView mTvTitle;
        private TextView mTvCcReceiverNames;
        private TextView mTvReceivedGroupNames;
        private TextView mTvCreatedAt;

        private MySentRecyclerViewHolder(View itemView) {
            super(itemView);
            mLayoutContent = itemView.findViewById(R.id.layout_content);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvCcReceiverNames = itemView.findViewById(R.id.tv_ccReceiverNames);
            mTvReceivedGroupNames = itemView.findViewById(R.id.tv_receivedGroupNames);
            mTvCreatedAt = itemView.findViewById(R.id.tv_createdAt);
            mTvReceivedGroupNames.setSelected(true);
            itemView.findViewById(R.id.tv_sender).setVisibility(View.GONE);
        }
    }

    private class MySentRecyclerViewAdapter extends RecyclerView.Adapter<MySentRecyclerViewHolder> {
        @Override
        @NonNull
        public MySentRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            return new MySentRecyclerViewHolder(getLayoutInflater().inflate(R.layout.layout_notice__item, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull MySentRecyclerViewHolder holder, int position) {
            JsonObject notice = mItems.get(position);
            holder.mTvTitle.setText(notice.get("title").getAsString());
            holder.mTvCcReceiverNames.setText(getString(R.string.txt__cc_receiver_names) + getString(R.string.txt__field_separator) + notice.get("ccReceiverNames").getAsString());
            holder.mTvReceivedGroupNames.setText(getString(R.string.txt__received_group) + getString(R.string.txt__field_separator) + notice.get("receivedGroupNames").getAsString());
            holder.mTvCreatedAt.setText(getString(R.string.txt__created_at) + getString(R.string.txt__field_separator) + DateUtil.formatDateTime(DateUtil.parseCloud(notice.get("createdAt").getAsString())));
            holder.mLayoutContent.setOnClickListener(view ->
                    startActivity(AggregatedStatisticsActivity.newIntent(MySentListActivity.this, notice.get("id").getAsLong())));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
