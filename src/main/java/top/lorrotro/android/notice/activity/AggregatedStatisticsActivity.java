/*
 * Shows read and unread statistics for one notice: totals for direct and cc receivers, a list with
 * one row per received group, and two tabbed pages listing unread and read cc receivers. onCreate
 * sets up the views and, only when a session token exists, starts two independent requests. Each
 * runs on the io scheduler, is observed on the main thread, passes through the response
 * interceptor, and routes errors to BaseExceptionHandler. The first fills six counters and the
 * shared row list that the adapter reads. The second builds the cc pages and sizes their
 * container. Both subscriptions are held in one CompositeDisposable that onDestroy disposes.
 */
package top.lorrotro.android.notice.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.NoticeService;
import top.lorrotro.android.notice.fragment.ReceiverFragment;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.util.DimensionUtil;

public class AggregatedStatisticsActivity
    extends BaseActivity {
    /**
     * Key for the long notice id. Every read of it below falls back to 0 when the extra is
     * missing.
     */
    private static final String                 EXTRA_NOTICE_ID            = "noticeId";
    /**
     * Backing list for the adapter, read by onBindViewHolder and getItemCount. Only the first
     * response appends to it.
     */
    private              List<JsonObject>       mGroupedReceiveStatistics  = new ArrayList<>();
    /**
     * Applied through concatMap to each raw response before the subscriber sees it.
     */
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    @BindView(R.id.layout_ccReceivers)
    View                   mLayoutCcReceivers;
    @Inject
    NoticeService          mNoticeService;
    @BindView(R.id.rv_receivedGroups)
    RecyclerView           mRvReceivedGroups;
    @Inject
    SessionManager         mSessionManager;
    @BindView(R.id.tb_appbar)
    Toolbar                mTbAppbar;
    @BindView(R.id.tl_ccReceivers)
    TabLayout              mTlCcReceivers;
    @BindView(R.id.tv_numOfReadCcReceivers)
    TextView               mTvNumOfReadCcReceivers;
    @BindView(R.id.tv_numOfReadReceivers)
    TextView               mTvNumOfReadReceivers;
    @BindView(R.id.tv_numOfUnreadCcReceivers)
    TextView               mTvNumOfUnreadCcReceivers;
    @BindView(R.id.tv_numOfUnreadReceivers)
    TextView               mTvNumOfUnreadReceivers;
    @BindView(R.id.tvTotalOfCcReceivers)
    TextView               mTvTotalOfCcReceivers;
    @BindView(R.id.tv_totalOfReceivers)
    TextView               mTvTotalOfReceivers;
    @BindView(R.id.vp_ccReceivers)
    ViewPager              mVpCcReceivers;
    /**
     * Holds both request subscriptions so they can be cancelled together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public static Intent newIntent(Context context, long noticeId) {
        return new Intent(context, AggregatedStatisticsActivity.class)
            .putExtra(EXTRA_NOTICE_ID, noticeId);
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice__aggregated_statistics);
        // Views are bound before injection, and nothing below uses either until both are done.
        ButterKnife.bind(this);
        LorrotroApp.getAppComponent().inject(this);
        //------------------------------------------------------------------------------------------
        setSupportActionBar(mTbAppbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //---------------------
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        //---------------------
        mTbAppbar.setNavigationOnClickListener
            (
                view -> finish()
            );
        //------------------------------------------------------------------------------------------
        mRvReceivedGroups.
            setLayoutManager
                (
                    new LinearLayoutManager
                        (
                            this
                        )
                );
        //------------------------------------------------------------------------------------------
        final GroupedReceiveStatisticsRecyclerViewAdapter adapter =
            new GroupedReceiveStatisticsRecyclerViewAdapter();
        // The adapter is attached while the list is still empty, so the list shows no rows until
        // the first response arrives.
        mRvReceivedGroups.setAdapter(adapter);
        mRvReceivedGroups
            .addItemDecoration
                (
                    new RecyclerView.ItemDecoration() {
                        @Override
                        public
                        void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            // Each row gets a one-pixel gap below it; outRect values are in
                            // pixels, not dp.
                            super.getItemOffsets(outRect, view, parent, state);
                            //-------------------------------------------------------------------
                            outRect.bottom = 1;
                        }
                    }
                );
        //------------------------------------------------------------------------------------------
        final String accessToken = mSessionManager.getAccessToken();
        //------------------------------------------------------------------------------------------
        if (accessToken == null) {
            // Without a token neither request is made, so the counters and the cc section stay as
            // the layout defines them.
            return;
        }
        //------------------------------------------------------------------------------------------
        mDisposables.add(mNoticeService
            .getAggregatedStatistics
                (
                    accessToken,
                    mSessionManager.getCurrentSchoolId(),
                    getIntent().getLongExtra(EXTRA_NOTICE_ID, 0)
                )
            .subscribeOn
                (
                    Schedulers.io()
                )
            .observeOn
                (
                    AndroidSchedulers.mainThread()
                )
            .concatMap
                (
                    mAppResponseInterceptor
                )
            .subscribe
                (
                    response -> {
                        // Each counter key must be present and numeric, or getAsLong throws.
                        // RxJava's lambda observer turns an exception from this callback into
                        // onError, so it reaches BaseExceptionHandler.
                        mTvNumOfUnreadReceivers.setText
                            (
                                Long.toString
                                    (
                                        response.get("numOfUnreadReceivers").getAsLong()
                                    )
                            );
                        mTvNumOfReadReceivers.setText
                            (
                                Long.toString
                                    (
                                        response.get("numOfReadReceivers").getAsLong()
                                    )
                            );
                        mTvTotalOfReceivers.setText
                            (
                                Long.toString
                                    (
                                        response.get("totalOfReceivers").getAsLong()
                                    )
                            );
                        mTvNumOfUnreadCcReceivers.setText
                            (
                                Long.toString
                                    (
                                        response.get("numOfUnreadCcReceivers").getAsLong()
                                    )
                            );
                        mTvNumOfReadCcReceivers.setText
                            (
                                Long.toString
                                    (
                                        response.get("numOfReadCcReceivers").getAsLong()
                                    )
                            );
                        mTvTotalOfCcReceivers.setText
                            (
                                Long.toString
                                    (
                                        response.get("totalOfCcReceivers").getAsLong()
                                    )
                            );
                        // Every element of groupedReceiveStatistics must be a JSON object.
                        // getAsJsonObject throws otherwise, which also lands in the error handler.
                        final List<JsonObject> statistics =
                            Stream
                                .of
                                    (
                                        response.get("groupedReceiveStatistics").getAsJsonArray()
                                    )
                                .map
                                    (
                                        JsonElement::getAsJsonObject
                                    )
                                .toList();
                        // The rows are appended, not swapped in. onCreate runs once per instance
                        // and the list starts empty, so it ends up matching the server array.
                        mGroupedReceiveStatistics.addAll(statistics);
                        //--------------------------------------------------------------------
                        adapter.notifyDataSetChanged();
                    },
                    new BaseExceptionHandler(this)
                ));
        //------------------------------------------------------------------------------------------
        mDisposables.add(mNoticeService
            .listCcReceivers
                (
                    accessToken,
                    mSessionManager.getCurrentSchoolId(),
                    getIntent().getLongExtra(EXTRA_NOTICE_ID, 0)
                )
            .subscribeOn
                (
                    Schedulers.io()
                )
            .observeOn
                (
                    AndroidSchedulers.mainThread()
                )
            .concatMap
                (
                    mAppResponseInterceptor
                )
            .subscribe
                (
                    response -> {
                        // When both arrays are empty, only the tab strip is hidden and the method
                        // returns. The pager and its container keep their layout size.
                        if (response.get("unreadCcReceivers").getAsJsonArray().size() == 0
                            && response.get("readCcReceivers").getAsJsonArray().size() == 0) {
                            //--------------------------------------------------------------------
                            mTlCcReceivers.setVisibility(View.GONE);
                            //--------------------------------------------------------------------
                            return;
                        }
                        //----------------------------------------------------------------------
                        final List<Fragment> fragments = new ArrayList<>();
                        // Page 0 lists unread cc receivers. Each becomes a map of receiverId,
                        // identity and alias, and a missing field throws into the error handler.
                        fragments.
                            add
                                (
                                    ReceiverFragment.
                                        newInstance
                                            (
                                                getIntent().getLongExtra(EXTRA_NOTICE_ID, 0),
                                                Stream.of
                                                    (
                                                        response.get("unreadCcReceivers").getAsJsonArray()
                                                    )
                                                    .map
                                                        (
                                                            element -> {
                                                                // Each array element must be a JSON object for
                                                                // getAsJsonObject to succeed.
                                                                final JsonObject receiver = element.getAsJsonObject();
                                                                return
                                                                    ImmutableMap.
                                                                        <String, Object>
                                                                        builder()
                                                                        .put
                                                                            (
                                                                                "receiverId",
                                                                                receiver.get("receiverId").getAsLong()
                                                                            )
                                                                        .put
                                                                            (
                                                                                "identity",
                                                                                receiver.get("identity").getAsString()
                                                                            )
                                                                        .put
                                                                            (
                                                                                "alias",
                                                                                receiver.get("alias").getAsString()
                                                                            )
                                                                        .build();
                                                            }
                                                        )
                                                    .toList()
                                                    .toArray(new Map[0])
                                            )
                                );
                        // Page 1 lists read cc receivers and carries one more field, readAt, taken
                        // as a string.
                        fragments.
                            add
                                (
                                    ReceiverFragment.
                                        newInstance
                                            (
                                                getIntent().getLongExtra(EXTRA_NOTICE_ID, 0),
                                                Stream.of
                                                    (
                                                        response.get("readCcReceivers").getAsJsonArray()
                                                    )
                                                    .map
                                                        (
                                                            element -> {
                                                                final JsonObject receiver = element.getAsJsonObject();
                                                                return
                                                                    ImmutableMap.
                                                                        <String, Object>
                                                                        builder()
                                                                        .put
                                                                            (
                                                                                "receiverId",
                                                                                receiver.get("receiverId").getAsLong()
                                                                            )
                                                                        .put
                                                                            (
                                                                                "identity",
                                                                                receiver.get("identity").getAsString()
                                                                            )
                                                                        .put
                                                                            (
                                                                                "alias",
                                                                                receiver.get("alias").getAsString()
                                                                            )
                                                                        .put
                                                                            (
                                                                                "readAt",
                                                                                receiver.get("readAt").getAsString()
                                                                            )
                                                                        .build();
                                                            }
                                                        )
                                                    .toList()
                                                    .toArray(new Map[0])
                                            )
                                );
                        //----------------------------------------------------------------------
                        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                return fragments.get(position);
                            }

                            @Override
                            public int getCount() {
                                return fragments.size();
                            }
                        };
                        //----------------------------------------------------------------------
                        mVpCcReceivers.setAdapter(pagerAdapter);
                        //----------------------------------------------------------------------
                        mTlCcReceivers.addTab(mTlCcReceivers.newTab());
                        // setupWithViewPager runs after these calls and builds the strip's tabs
                        // from the pager adapter's pages.
                        mTlCcReceivers.addTab(mTlCcReceivers.newTab());
                        //----------------------------------------------------------------------
                        mTlCcReceivers.setupWithViewPager(mVpCcReceivers);
                        //----------------------------------------------------------------------
                        //noinspection ConstantConditions
                        mTlCcReceivers
                            .getTabAt(0)
                            .setText(R.string.txt__unread_cc_receivers);
                        //noinspection ConstantConditions
                        mTlCcReceivers
                            .getTabAt(1)
                            .setText(R.string.txt__read_cc_receivers);
                        //----------------------------------------------------------------------
                        ViewGroup.LayoutParams layoutParams = mLayoutCcReceivers.getLayoutParams();
                        // The container is made tall enough for the longer list at 42dp per entry.
                        // For example, 3 unread and 5 read gives 5 × 42dp = 210dp, converted to
                        // pixels by dp2Px.
                        layoutParams.height =
                            Math.max
                                (
                                    response.
                                        get("unreadCcReceivers").
                                        getAsJsonArray().
                                        size(),
                                    response.
                                        get("readCcReceivers").
                                        getAsJsonArray().
                                        size()
                                )
                                * DimensionUtil.dp2Px(42);
                        // Setting the params again makes the view lay out at the new height.
                        mLayoutCcReceivers.setLayoutParams(layoutParams);
                    },
                    new BaseExceptionHandler(this)
                ));
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops any pending callback from writing to views of a destroyed
        // activity.
        mDisposables.dispose();
        super.onDestroy();
    }

    /**
     * Renders one row per entry of mGroupedReceiveStatistics, in server order.
     */
    private class GroupedReceiveStatisticsRecyclerViewAdapter
        extends RecyclerView.Adapter<GroupedReceiveStatisticsRecyclerViewHolder> {
        @SuppressLint("InflateParams")
        @NonNull
        @Override
        public GroupedReceiveStatisticsRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating against parent with attachToRoot false gives the row the RecyclerView's
            // layout params, and RecyclerView attaches it itself.
            return new AggregatedStatisticsActivity.GroupedReceiveStatisticsRecyclerViewHolder(getLayoutInflater().inflate(R.layout.layout_notice__received_group_cell, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull GroupedReceiveStatisticsRecyclerViewHolder holder, int position) {
            // The title is the group name in bracket strings, followed by three
            // label/separator/value pairs: unread, read and total. The JsonElements are
            // concatenated directly, so numbers appear as their JSON text, for example 3.
            final JsonObject statistics = mGroupedReceiveStatistics.get(position).getAsJsonObject();
            //--------------------------------------------------------------------------------------
            holder.mTvTitle.
                setText
                    (
                        AggregatedStatisticsActivity.this.
                            getString(R.string.txt__open_bracket) +
                            statistics.get("receivedGroupName").getAsString() +
                            AggregatedStatisticsActivity.this.getString(R.string.txt__close_bracket) +
                            " " +
                            AggregatedStatisticsActivity.this.getString(R.string.txt__num_of_unread_receivers) +
                            AggregatedStatisticsActivity.this.getString(R.string.txt__field_separator) +
                            statistics.get("numOfUnreadReceivers") +
                            AggregatedStatisticsActivity.this.getString(R.string.txt__multi_field_separator) +
                            AggregatedStatisticsActivity.this.getString(R.string.txt__num_of_read_receivers) +
                            AggregatedStatisticsActivity.this.getString(R.string.txt__field_separator) +
                            statistics.get("numOfReadReceivers") +
                            AggregatedStatisticsActivity.this.getString(R.string.txt__multi_field_separator) +
                            AggregatedStatisticsActivity.this.getString(R.string.txt__total_of_receivers) +
                            AggregatedStatisticsActivity.this.getString(R.string.txt__field_separator) +
                            statistics.get("totalOfReceivers")
                    );
            //--------------------------------------------------------------------------------------
            holder.itemView
                .setOnClickListener
                    (
                        view -> AggregatedStatisticsActivity.this.startActivity(
                            GroupedStatisticsDetailActivity.newIntent
                                (
                                    AggregatedStatisticsActivity.this,
                                    AggregatedStatisticsActivity.this.getIntent().getLongExtra(EXTRA_NOTICE_ID, 0),
                                    statistics.get("receivedGroupId").getAsLong(),
                                    statistics.get("receivedGroupName").getAsString()
                                )
                            )
                    );
        }

        @Override
        public int getItemCount() {
            // Row count follows the shared list, so it is 0 until the summary response arrives.
            return mGroupedReceiveStatistics.size();
        }
    }

    /**
     * The class is static, so it holds no reference to the activity; the adapter reaches activity
     * state through AggregatedStatisticsActivity.this instead.
     */
    static class GroupedReceiveStatisticsRecyclerViewHolder
        extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        private GroupedReceiveStatisticsRecyclerViewHolder(View itemView) {
            super(itemView);
            // Fills mTvTitle from the row view through the generated holder binding.
            ButterKnife.bind(this, itemView);
        }
    }
}
