/*
 * Shows the signed-in user's staff applications in a paged list and reloads it each time the
 * screen returns to the foreground. fetch sends the access token and the id of the last loaded
 * item to the application service. It appends the returned items to mItems, which the adapter
 * reads directly for its count and for each row's text. Pull-to-refresh and load-more both go
 * through fetch, and mIsFetching keeps them from running at the same time. When started through
 * newGuideIntent, the screen also opens the apply screen once, on top of itself.
 */
package top.lorrotro.android.school_staff_application.activity;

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
import com.github.clans.fab.FloatingActionButton;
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
import top.lorrotro.android.cloud.service.SchoolStaffApplicationService;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.util.DateUtil;

public class MyApplyListActivity extends BaseActivity {
    @Inject
    SessionManager mSessionManager;
    @Inject
    SchoolStaffApplicationService mSchoolStaffApplicationService;
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.rv_myApplyList)
    XRecyclerView mRvMyApplyList;
    @BindView(R.id.fab_apply)
    FloatingActionButton mFabApply;

    private List<JsonObject> mItems = new ArrayList<>();
    private MyApplyRecyclerViewAdapter mMyApplyRecyclerViewAdapter;

    /**
     * Blocks overlapping requests. It is set before a request is sent and cleared in the success
     * and error handlers.
     */
    private boolean mIsFetching;

    /**
     * Maps the server's staff type code to display text; any other code yields an empty string,
     * and a null code throws from the switch.
     */
    private String getStaffTypeText(String staffType) {
        switch (staffType) {
            case "TEACHER":
                return getString(R.string.txt__teacher);

            case "WORKER":
                return getString(R.string.txt__worker);
        }

        return "";
    }

    /**
     * Maps the application state code to display text; unknown codes give an empty string, so the
     * row shows only its label.
     */
    private String getStateText(String state) {
        switch (state) {
            case "UNCHECKED":
                return getString(R.string.txt__unchecked);

            case "PASSED":
                return getString(R.string.txt__passed);

            case "REFUSED":
                return getString(R.string.txt__refused);
        }

        return "";
    }

           /*= = = = = = = = = = = = = = = = = = = = 构造函数 = = = = = = = = = = = = = = = = = = = = = = = = = = = */

    public static Intent newIntent(Context context) {
        return new Intent(context, MyApplyListActivity.class);
    }

    /**
     * The staffType extra is passed on to ApplyActivity by onCreate, and only the presence of
     * isGuide is checked there, not its value.
     */
    public static Intent newGuideIntent(Context context, String staffType) {
        return new Intent(context, MyApplyListActivity.class)
                .putExtra("isGuide", true)
                .putExtra("staffType", staffType);
    }

             /*= = = = = = = = = = = = = = = = = = = = Activity生命周期 = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_staff_application__my_apply_list);
        // Views are bound before initStatelessUI uses them; injection runs here too, so the
        // services are set before onResume calls fetch.
        ButterKnife.bind(this);
        LorrotroApp.getAppComponent().inject(this);

        initStatelessUI();

        // Only on first creation, so recreating the activity with saved state does not open the
        // apply screen a second time.
        if (savedInstanceState == null && getIntent().hasExtra("isGuide")) {
            startActivity(ApplyActivity.newGuideIntent(
                    this,
                    getIntent().getStringExtra("staffType")));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the start on every resume, so an application submitted on the apply screen
        // appears after coming back.
        fetch(true);
    }

            /*= = = = = = = = = = = = = = = = = = = = 初始化UI = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = */

    private void initStatelessUI() {
        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(v -> finish());

        mRvMyApplyList.setLayoutManager(new LinearLayoutManager(this));
        mMyApplyRecyclerViewAdapter = new MyApplyRecyclerViewAdapter();
        mRvMyApplyList.setAdapter(mMyApplyRecyclerViewAdapter);
        mRvMyApplyList.addItemDecoration(
                new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Leaves a one-pixel gap under each row, which works as a thin divider.
                        outRect.bottom = 1;
                    }
                });
        // Pull-to-refresh restarts the list, and scrolling to the end asks for the next page after
        // the last loaded item.
        mRvMyApplyList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                fetch(true);
            }

            @Override
            public void onLoadMore() {
                fetch(false);
            }
        });

        mFabApply.setOnClickListener(v -> startActivity(ApplyActivity.newIntent(this)));
    }

    // Loads a page of applications; a refresh starts over, otherwise paging continues after the last item's id.
    @SuppressLint("CheckResult")
    private void fetch(boolean bRefresh) {
        // With no access token the method returns before any state changes or any request is sent.
        String accessToken = mSessionManager.getAccessToken();
        if (accessToken == null) {
            return;
        }

        // A refresh or load-more that arrives while a request is in flight is dropped, not queued;
        // its indicator is completed.
        if (mIsFetching) {
            if (bRefresh) {
                mRvMyApplyList.refreshComplete();
            } else {
                mRvMyApplyList.loadMoreComplete();
            }
            return;
        }

        // The flag is set before the list is cleared, so a call that comes in while this request
        // runs finds it already set.
        mIsFetching = true;

        if (bRefresh) {
            // Clearing first makes the cursor below null, so a refresh always asks for the first
            // page.
            mItems.clear();
            mMyApplyRecyclerViewAdapter.notifyDataSetChanged();
        }

        // Cursor is the id of the last loaded item, or null when the list is empty; e.g. with
        // items whose ids are 9, 7 and 4 loaded, a load-more sends 4. The request runs on the io
        // scheduler, its result is handled on the main thread, and each response passes through
        // the response interceptor before reaching the handlers.
        mSchoolStaffApplicationService.searchMyApply(accessToken,
                mItems.size() == 0
                        ? null
                        : Long.valueOf(mItems.get(mItems.size() - 1).get("id").getAsLong()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(
                        r -> {
                            // The flag is cleared first, so the handler can start another fetch
                            // even if the steps below throw.
                            mIsFetching = false;
                            // Every element of items must be a JSON object; getAsJsonObject throws
                            // on anything else.
                            List<JsonObject> items = Stream.of(r.get("items").getAsJsonArray())
                                    .map(JsonElement::getAsJsonObject)
                                    .toList();
                            mItems.addAll(items);
                            mMyApplyRecyclerViewAdapter.notifyDataSetChanged();

                            if (bRefresh) {
                                mRvMyApplyList.refreshComplete();
                            } else {
                                mRvMyApplyList.loadMoreComplete();
                                // An empty page on load-more marks the end of the list; an empty
                                // refresh does not set this.
                                if (items.size() == 0) {
                                    mRvMyApplyList.setNoMore(true);
                                }
                            }
                        },
                        new BaseExceptionHandler(this, (e) -> {
                            // On failure mItems keeps whatever was loaded before, which after a
                            // refresh is empty; only the flag and the loading indicator are reset.
                            mIsFetching = false;
                            if (bRefresh) {
                                mRvMyApplyList.refreshComplete();
                            } else {
                                mRvMyApplyList.loadMoreComplete();
                            }
                        })
                );
    }

            /*= = = = = = = = = = = = = = = = = = = = 内部类 = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = */

    static class MyApplyRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_schoolAbbr)
        TextView mTvSchoolAbbr;
        @BindView(R.id.tv_staffType)
        TextView mTvStaffType;
        @BindView(R.id.tv_comment)
        TextView mTvComment;
        @BindView(R.id.tv_state)
        TextView mTvState;
        @BindView(R.id.tv_checkedAt)
        TextView mTvCheckedAt;
        @BindView(R.id.tv_createdAt)
        TextView mTvCreatedAt;

        private MyApplyRecyclerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The comment view is marked selected when the holder is made, before any text is set.
            mTvComment.setSelected(true);
        }
    }

    private class MyApplyRecyclerViewAdapter extends RecyclerView.Adapter<MyApplyRecyclerViewHolder> {
        @Override
        @SuppressLint("InflateParams")
        @NonNull
        public MyApplyRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row to the list itself.
            return new MyApplyRecyclerViewHolder(
                    getLayoutInflater().inflate(
                            R.layout.layout_school_staff_application__my_apply_list__my_apply,
                            parent,
                            false
                    ));
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(@NonNull MyApplyRecyclerViewHolder holder, int position) {
            // Position indexes straight into mItems, so mItems must change only together with a
            // notifyDataSetChanged call, as fetch does.
            JsonObject item = mItems.get(position);
            // Each row line is a label, a separator and a value; school.abbr, staffType, comment,
            // state and createdAt must be present, since get returns null for a missing key and
            // the next call then throws.
            holder.mTvSchoolAbbr.setText(getString(R.string.txt__school) +
                    getString(R.string.txt__field_separator) +
                    item.get("school").getAsJsonObject().get("abbr").getAsString());
            holder.mTvStaffType.setText(getString(R.string.txt__staff_type) +
                    getString(R.string.txt__field_separator) +
                    getStaffTypeText(item.get("staffType").getAsString()));
            holder.mTvComment.setText(
                    getString(R.string.txt__comment) +
                            getString(R.string.txt__field_separator) +
                            item.get("comment").getAsString());
            holder.mTvState.setText(getString(R.string.txt__state) +
                    getString(R.string.txt__field_separator) +
                    getStateText(item.get("state").getAsString()));
            // checkedAt is optional, and when it is absent only the label and separator are shown.
            holder.mTvCheckedAt.setText(getString(R.string.txt__checked_at) +
                    getString(R.string.txt__field_separator) +
                    ((item.has("checkedAt")) ?
                            (DateUtil.formatDateTime(
                                    DateUtil.parseCloud(
                                            item.get("checkedAt").getAsString()))) :
                            ("")));
            holder.mTvCreatedAt.setText(getString(R.string.txt__created_at) +
                    getString(R.string.txt__field_separator) +
                    (DateUtil.formatDateTime(
                            DateUtil.parseCloud(
                                    item.get("createdAt").getAsString()))));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
