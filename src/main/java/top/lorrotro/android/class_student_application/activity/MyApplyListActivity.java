/*
 * Shows the signed-in user's class applications in a paged, pull-to-refresh list and opens the
 * apply screen from a floating button. onCreate binds the views, injects the services and wires
 * the list; every onResume and every pull-to-refresh clears the list and loads from the first
 * page, while load-more asks for the page after the last shown item's id. Responses are appended
 * to mItems, which the adapter reads for both its count and each row's text, so the list and the
 * adapter notifications change together on the main thread. mIsFetching keeps at most one request
 * running.
 */
package top.lorrotro.android.class_student_application.activity;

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
import top.lorrotro.android.cloud.service.ClassStudentApplicationService;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.util.DateUtil;

public class MyApplyListActivity extends BaseActivity {
    @Inject SessionManager mSessionManager;
    @Inject AppResponseInterceptor mAppResponseInterceptor;
    @Inject ClassStudentApplicationService mClassStudentApplicationService;
    @BindView(R.id.tb_appbar) Toolbar mTbAppbar;
    @BindView(R.id.rv_myApplyList) XRecyclerView mRvMyApplyList;
    @BindView(R.id.fab_apply) FloatingActionButton mFabApply;
    private MyApplyRecyclerViewAdapter mMyApplyRecyclerViewAdapter;
    /**
     * Rows in the order pages arrived; the last element's "id" is the cursor sent for the next
     * page.
     */
    private List<JsonObject> mItems = new ArrayList<>();
    /**
     * Keeps requests from overlapping. It is set before a request and cleared in the success and
     * error handlers.
     */
    private boolean mIsFetching;

    public static Intent newIntent(Context context) {
        return new Intent(context, MyApplyListActivity.class);
    }

    /**
     * onCreate only tests that "isGuide" is present, so the boolean value itself is never read.
     */
    public static Intent newGuideIntent(Context context) {
        return new Intent(context, MyApplyListActivity.class).putExtra("isGuide", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_student_application__my_apply_list);
        // Views must be bound before initStatelessUI touches them, and injection must finish
        // before onResume calls fetch, which reads mSessionManager.
        ButterKnife.bind(this);
        LorrotroApp.getAppComponent().inject(this);
        initStatelessUI();
        // The saved-state check launches the guide screen only on first creation, not again when
        // the activity is recreated with the same intent still carrying the extra.
        if (savedInstanceState == null && getIntent().hasExtra("isGuide")) {
            startActivity(ApplyActivity.newGuideIntent(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen, including coming back from the apply screen, reloads from
        // the first page, so a newly sent application shows up.
        fetch(true);
    }

    private void initStatelessUI() {
        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar's up arrow simply closes this screen.
        mTbAppbar.setNavigationOnClickListener(v -> finish());
        mRvMyApplyList.setLayoutManager(new LinearLayoutManager(this));
        mMyApplyRecyclerViewAdapter = new MyApplyRecyclerViewAdapter();
        mRvMyApplyList.setAdapter(mMyApplyRecyclerViewAdapter);
        mRvMyApplyList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 1px gap below each item as a divider
                outRect.bottom = 1;
            }
        });
        // Pulling down maps to a first-page reload and scrolling to the end maps to fetching the
        // next page.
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
        // The button opens the normal apply screen, without the guide extra.
        mFabApply.setOnClickListener(v -> startActivity(ApplyActivity.newIntent(this)));
    }

    @SuppressLint("CheckResult")
    private void fetch(boolean isRefresh) {
        String accessToken = mSessionManager.getAccessToken();
        if (accessToken == null) return;
        // A refresh or load-more that arrives while a fetch is running is dropped, not queued; its
        // indicator is completed.
        if (mIsFetching) {
            if (isRefresh) mRvMyApplyList.refreshComplete();
            else mRvMyApplyList.loadMoreComplete();
            return;
        }
        mIsFetching = true;
        // Clearing before the request empties the screen and also makes the cursor below null, so
        // the server returns the first page.
        if (isRefresh) {
            mItems.clear();
            // Notifying straight after the clear keeps the adapter from reading positions that no
            // longer exist in mItems.
            mMyApplyRecyclerViewAdapter.notifyDataSetChanged();
        }
        // The second argument is null for an empty list; otherwise it is the last item's id, e.g.
        // a list ending in an item with id 20 sends 20.
        mClassStudentApplicationService.searchMyApply(
                accessToken,
                mItems.size() == 0 ? null : Long.valueOf(mItems.get(mItems.size() - 1).get("id").getAsLong()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(response -> {
                    // The flag is cleared first, so a refresh or load-more triggered while the
                    // rows are being added starts a new request.
                    mIsFetching = false;
                    List<JsonObject> items = Stream.of(response.get("items").getAsJsonArray())
                            .map(JsonElement::getAsJsonObject)
                            .toList();
                    mItems.addAll(items);
                    mMyApplyRecyclerViewAdapter.notifyDataSetChanged();
                    if (isRefresh) {
                        mRvMyApplyList.refreshComplete();
                    } else {
                        mRvMyApplyList.loadMoreComplete();
                        // An empty page on load-more marks the list as having no more items, which
                        // stops further load-more calls.
                        if (items.size() == 0) mRvMyApplyList.setNoMore(true);
                    }
                }, new BaseExceptionHandler(this, (e) -> {
                    mIsFetching = false;
                    if (isRefresh) mRvMyApplyList.refreshComplete();
                    else mRvMyApplyList.loadMoreComplete();
                }));
    }

    /**
     * Maps the three server state codes to text; any other code yields an empty string, so the row
     * shows only the label and separator.
     */
    private String getStateText(String state) {
        switch (state) {
            case "UNCHECKED":
                return getString(R.string.txt__unchecked);
            case "PASSED":
                return getString(R.string.txt__passed);
            case "REFUSED":
                return getString(R.string.txt__refused);
            default:
                return "";
        }
    }

    static class MyApplyRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_schoolAbbr) TextView mTvSchoolAbbr;
        @BindView(R.id.tv_schoolTerm) TextView mTvSchoolTerm;
        @BindView(R.id.tv_className) TextView mTvClassName;
        @BindView(R.id.tv_comment) TextView mTvComment;
        @BindView(R.id.tv_state) TextView mTvState;
        @BindView(R.id.tv_checkedAt) TextView mTvCheckedAt;
        @BindView(R.id.tv_createdAt) TextView mTvCreatedAt;

        private MyApplyRecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A TextView scrolls a marquee only while it is selected, so this matters when the row
            // layout gives the comment one.
            mTvComment.setSelected(true);
        }
    }

    private class MyApplyRecyclerViewAdapter extends RecyclerView.Adapter<MyApplyRecyclerViewHolder> {
        @SuppressLint("InflateParams")
        @NonNull
        @Override
        public MyApplyRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing the parent with attach false gives the row the parent's layout params while
            // leaving attachment to RecyclerView.
            return new MyApplyRecyclerViewHolder(getLayoutInflater().inflate(R.layout.layout_class_student_application__my_apply_list__my_apply, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull MyApplyRecyclerViewHolder viewHolder, int position) {
            JsonObject item = mItems.get(position);
            // Every row line is a label, a separator string and the value read from the item's
            // JSON.
            viewHolder.mTvSchoolAbbr.setText(getString(R.string.txt__school) + getString(R.string.txt__field_separator) + item.get("school").getAsJsonObject().get("abbr").getAsString());
            // The term shows startYear and startYear + 1, e.g. Y and Y+1; a semester of "FIRST"
            // picks the first-semester text and any other value the second.
            viewHolder.mTvSchoolTerm.setText(getString(R.string.txt__school_term) + getString(R.string.txt__field_separator) + String.format(
                    getString(R.string.msg__school_term),
                    item.get("schoolTerm").getAsJsonObject().get("startYear").getAsInt(),
                    item.get("schoolTerm").getAsJsonObject().get("startYear").getAsInt() + 1,
                    item.get("schoolTerm").getAsJsonObject().get("semester").getAsString().equals("FIRST") ? getString(R.string.txt__first_semester) : getString(R.string.txt__second_semester)));
            viewHolder.mTvClassName.setText(getString(R.string.txt__class) + getString(R.string.txt__field_separator) + item.get("clazz").getAsJsonObject().get("name").getAsString());
            viewHolder.mTvComment.setText(getString(R.string.txt__comment) + getString(R.string.txt__field_separator) + item.get("comment").getAsString());
            viewHolder.mTvState.setText(getString(R.string.txt__state) + getString(R.string.txt__field_separator) + getStateText(item.get("state").getAsString()));
            // Only checkedAt is optional: when absent the value part is empty, while createdAt
            // below is read without a check, so every item needs it.
            viewHolder.mTvCheckedAt.setText(getString(R.string.txt__checked_at) + getString(R.string.txt__field_separator) + (item.has("checkedAt") ? DateUtil.formatDateTime(DateUtil.parseCloud(item.get("checkedAt").getAsString())) : ""));
            viewHolder.mTvCreatedAt.setText(getString(R.string.txt__created_at) + getString(R.string.txt__field_separator) + DateUtil.formatDateTime(DateUtil.parseCloud(item.get("createdAt").getAsString())));
        }

        @Override
        public int getItemCount() {
            // The count comes straight from mItems, so every change to that list must be followed
            // by a notify call.
            return mItems.size();
        }
    }
}
