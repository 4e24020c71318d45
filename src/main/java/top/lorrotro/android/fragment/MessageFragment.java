/*
 * Shows the signed-in user's received notices in a paged, pull-to-refresh list and opens a notice
 * when its row is tapped. fetch asks NoticeService for one page at a time, using the id of the
 * last loaded notice as the cursor. It appends the returned JSON objects to mItems and notifies
 * the adapter, which renders rows straight from that list. Refresh and load-more gestures call
 * fetch, and an EventBus event reporting a newer notification time restarts the list's refresh.
 * The injected fields must be set before the first fetch.
 */
package top.lorrotro.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import top.lorrotro.android.R;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.NoticeService;
import top.lorrotro.android.event.Event;
import top.lorrotro.android.help.activity.KeepaliveGuideActivity;
import top.lorrotro.android.notice.activity.ViewActivity;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.util.DateUtil;
import top.lorrotro.android.util.RomUtil;

public class MessageFragment extends BaseFragment {
    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Inject
    SessionManager mSessionManager;
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    @Inject
    NoticeService mNoticeService;

    @BindView(R.id.rv_messages)
    XRecyclerView mRvMessages;
    @BindView(R.id.tv_keepaliveHelp)
    TextView mKeepaliveHelp;
    /**
     * Stops fetch from starting a second request while one is in flight. It is set before each
     * request and cleared in the success and error callbacks.
     */
    private boolean mIsFetching;
    /**
     * Notices in display order, shared with the adapter: list positions are adapter positions, and
     * a tap updates these objects in place.
     */
    private List<JsonObject> mItems = new ArrayList<>();
    private MessageRecyclerViewAdapter mMessageRecyclerViewAdapter;

    /**
     * Latest lastNotifiedAt seen in a SESSION__USER_TODO_COUNT_REFRESHED event. It stays null
     * until the first event carrying that field, so that first event always triggers a refresh.
     */
    private Date mLastNotifiedAt;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workbench__message, container, false);
        // Views are bound and dependencies injected before initStatelessUI and fetch run, because
        // both dereference those fields.
        ButterKnife.bind(this, view);
        LorrotroApp.getAppComponent().inject(this);
        initStatelessUI();
        fetch(true);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initStatelessUI() {
        // The keepalive help link stays hidden unless RomUtil reports the ROM as tested. In that
        // case, tapping it opens the guide for that ROM's name.
        if (RomUtil.isTested()) {
            mKeepaliveHelp.setOnClickListener(view ->
                    startActivity(KeepaliveGuideActivity.newIntent(getContext(), RomUtil.getName())));
            mKeepaliveHelp.setVisibility(View.VISIBLE);
        }
        
        mRvMessages.setLayoutManager(new LinearLayoutManager(getContext()));
        mMessageRecyclerViewAdapter = new MessageRecyclerViewAdapter();
        mRvMessages.setAdapter(mMessageRecyclerViewAdapter);

        // 设置选项间分割线
        mRvMessages.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Leaves a 1-pixel gap below every row.
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 设置间距
                outRect.bottom = 1;
            }
        });

        mRvMessages.setLoadingListener(new XRecyclerView.LoadingListener() {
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

        // A refresh empties the list first, so the cursor computed below becomes null and the
        // first page is requested.
        if (isRefresh) {
            mItems.clear();
            mMessageRecyclerViewAdapter.notifyDataSetChanged();
        }
        // The cursor for the next page is the "id" of the last item held. For example, if the last
        // of ten loaded notices has id 31, load more sends prevId 31; with an empty list it sends
        // null.
        Long prevId = mItems.size() == 0 ? null : mItems.get(mItems.size() - 1).get("id").getAsLong();
        // The request runs on the io scheduler and passes through mAppResponseInterceptor. Results
        // arrive on the main thread, so both callbacks can touch views and mItems.
        mNoticeService.searchByReceiverId(
                accessToken, prevId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor).subscribe(
                jsonObject -> {
                    mIsFetching = false;
                    // 处理服务端业务
                    List<JsonObject> incomingItems = Stream.of(jsonObject.get("notices").getAsJsonArray())
                            .map(JsonElement::getAsJsonObject).toList();
                    // Each element of the response's "notices" array is appended after the
                    // existing items, and the adapter redraws the whole list.
                    mItems.addAll(incomingItems);
                    mMessageRecyclerViewAdapter.notifyDataSetChanged();

                    if (isRefresh) {
                        mRvMessages.refreshComplete();
                    } else {
                        mRvMessages.loadMoreComplete();
                        // An empty page after load more means the end was reached, so the list
                        // stops offering load more. An empty refresh does not set this.
                        if (incomingItems.size() == 0) {
                            mRvMessages.setNoMore(true);
                        }
                    }
                }, new BaseExceptionHandler(getContext(), exception -> {
                    // On failure mItems is left as it was. The flag is cleared and the matching
                    // loading indicator is stopped, so another gesture can retry.
                    mIsFetching = false;
                    if (isRefresh) {
                        mRvMessages.refreshComplete();
                    } else {
                        mRvMessages.loadMoreComplete();
                    }
                }));
    }

    /**
     *  接收AppEvent
     * @param appEvent
     */
    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAppEvent(Event appEvent) {
        switch (appEvent.getAction()) {
            case SESSION__USER_TODO_COUNT_REFRESHED:
                JsonObject jsonObject = (JsonObject) appEvent.getData();
                // 仅公告自从上次刷新后有新增时，刷新
                Date lastNotifiedAt = jsonObject.has("lastNotifiedAt") ? DateUtil.parseCloud(jsonObject.get("lastNotifiedAt").getAsString()) : null;
                // Refreshes only when the event's time is strictly later than the stored one. With
                // t1 stored, an event at t2 after t1 refreshes and stores t2. A repeat of t2, or
                // an event without lastNotifiedAt, does nothing.
                if (lastNotifiedAt != null && ( mLastNotifiedAt == null || lastNotifiedAt.after(mLastNotifiedAt))) {
                    mLastNotifiedAt = lastNotifiedAt;
                    mRvMessages.refresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Renders each entry of mItems as a row. getItemCount follows the list size, so every change
     * to mItems must be followed by a notify call.
     */
    private class MessageRecyclerViewAdapter extends RecyclerView.Adapter<MessageRecyclerViewHolder> {

        @SuppressLint("InflateParams")
        @Override
        @NonNull
        public MessageRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.layout_notice__item, parent, false);
            return new MessageRecyclerViewHolder(itemView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull MessageRecyclerViewHolder viewHolder, int position) {
            // Rows are recycled, so a badge left by the previous notice on this holder is hidden
            // and dropped before the new notice is bound.
            if (viewHolder.mBadge != null) {
                viewHolder.mBadge.hide(false);
                viewHolder.mBadge = null;
            }
            // 获取数据
            JsonObject notice = mItems.get(position);

            // 显示信息
            viewHolder.mTvTitle.setText(notice.get("title").getAsString());

            // Each detail line is a label, a separator and a value. The cc line shows one of two
            // fixed strings depending on "isCc".
            viewHolder.mTvCcReceiverNames.setText(getString(R.string.txt__is_cc_to_me) + getString(R.string.txt__field_separator) + (notice.get("isCc").getAsBoolean() ? "是" : "否"));
            viewHolder.mTvReceivedGroupNames.setText( getString(R.string.txt__received_group) + getString(R.string.txt__field_separator) + notice.get("receivedGroupNames").getAsString());

            viewHolder.mTvSender.setText(getString(R.string.txt__sender) + getString(R.string.txt__field_separator) + notice.get("senderRealname").getAsString());
            viewHolder.mTvCreatedAt.setText(getString(R.string.txt__created_at) + getString(R.string.txt__field_separator) + DateUtil.formatDateTime(DateUtil.parseCloud(notice.get("createdAt").getAsString())));

            // An unread notice, one with no "readAt" key, gets a text-less badge at the end of the
            // row, vertically centred. Read notices get none.
            viewHolder.mBadge = notice.has("readAt") ?
                    null : new QBadgeView(getContext()).bindTarget(viewHolder.mLayoutContent)
                    .setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL)
                    .setGravityOffset(10, 0, true)
                    .setBadgePadding(6, true)
                    .setBadgeText("");

            // 点击
            viewHolder.mLayoutContent.setOnClickListener(view -> {
                // 标记为已阅读
                if (!notice.has("readAt")) {
                    // Marks the notice read locally by adding "readAt" with the current time to
                    // the shared JsonObject, so later binds of this position show no badge. The
                    // badge hidden next is the one created for this unread notice at bind time.
                    notice.addProperty("readAt", DateUtil.formatCloudDateTime(new Date()));
                    viewHolder.mBadge.hide(false);
                }

                // 启动ViewActivity
                Intent intent = ViewActivity.newReceiverIntent(getContext(), notice.get("schoolId").getAsLong(), notice.get("id").getAsLong());
                // The notice is opened by its "schoolId" and "id" whether or not it was unread.
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    static class MessageRecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_content)
        View mLayoutContent;

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_ccReceiverNames)
        TextView mTvCcReceiverNames;
        @BindView(R.id.tv_receivedGroupNames)
        TextView mTvReceivedGroupNames;
        @BindView(R.id.tv_sender)
        TextView mTvSender;
        @BindView(R.id.tv_createdAt)
        TextView mTvCreatedAt;

        /**
         * Non-null only while the bound notice is unread. onBindViewHolder hides and clears it
         * before rebinding.
         */
        private Badge mBadge;

        private MessageRecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // A TextView runs a marquee only while selected or focused, so selecting it lets a
            // long group-names line scroll if marquee is enabled for it.
            mTvReceivedGroupNames.setSelected(true);
            // The sender line is made visible whatever visibility the row layout gives it.
            mTvSender.setVisibility(View.VISIBLE);
        }
    }
}
