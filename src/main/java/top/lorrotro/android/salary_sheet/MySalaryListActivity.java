/*
 * Shows the user's salary sheets for the current school as a paged list, opens one sheet's
 * details, and edits the user's salary card number. onResume, pull-to-refresh and load-more all go
 * through fetch. fetch requests a page from the salary sheet service, passing the id of the last
 * row held as the cursor, and appends the results to mItems, which the adapter renders directly.
 * mIsFetching allows one page request at a time. Tapping a row marks it read on the server, hides
 * its unread badge and opens a detail dialog; a fetch error for a missing card number opens the
 * card-number editor, and saving there refetches from the first page.
 */
package top.lorrotro.android.salary_sheet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.SalarySheetService;
import top.lorrotro.android.cloud.service.UserSchoolDetailService;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.util.DateUtil;

public class MySalaryListActivity extends BaseActivity {
    /**
     * Explicit intent with no extras; the school shown comes from the session manager, not from
     * the intent.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, MySalaryListActivity.class);
    }

    @Inject
    SessionManager mSessionManager;
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    @Inject
    UserSchoolDetailService mUserSchoolDetailService;
    @Inject
    SalarySheetService mSalarySheetService;
    @BindView(R.id.rv_mySalaryList)
    XRecyclerView mRvMySalaryList;
    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.tv_editSalaryCardInfo)
    TextView mTvEditSalaryCardInfo;

    /**
     * Rows as raw JSON objects in server order. The adapter indexes straight into this list, so
     * every change is followed by notifyDataSetChanged, and the last element's id is the paging
     * cursor.
     */
    private List<JsonObject> mItems = new ArrayList<>();
    /**
     * Set when a page request starts and cleared in both the success and error callbacks; while it
     * is set, further fetch calls are dropped rather than queued.
     */
    private boolean mIsFetching;
    private MySalaryRecyclerViewAdapter mMySalaryRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before binding, because binding finds the views by id
        // inside it.
        setContentView(R.layout.activity_salary_sheet__my_salary_list);
        ButterKnife.bind(this);
        // Injection must finish before onResume, which calls fetch and uses the injected session
        // manager and services.
        LorrotroApp.getAppComponent().inject(this);
        initStatelessUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page every time the screen comes back to the foreground.
        fetch(true);
    }

    // region init stateless ui
    private void initStatelessUI() {
        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(view -> finish());
        mTvEditSalaryCardInfo.setOnClickListener(view -> popupEditSalaryCardInfoDialog());
        mRvMySalaryList.setLayoutManager(new LinearLayoutManager(this));
        mMySalaryRecyclerViewAdapter = new MySalaryRecyclerViewAdapter();
        mRvMySalaryList.setAdapter(mMySalaryRecyclerViewAdapter);
        mRvMySalaryList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 1-pixel gap under each row to act as a divider.
                outRect.bottom = 1;
            }
        });
        // Pull-to-refresh restarts from the first page; load-more continues after the last row
        // held.
        mRvMySalaryList.setLoadingListener(new XRecyclerView.LoadingListener() {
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
    // endregion

    @SuppressLint("CheckResult")
    private void popupEditSalaryCardInfoDialog() {
        // Without an access token there is no session, and the editor is silently not shown.
        String accessToken = mSessionManager.getAccessToken();
        if (accessToken == null) {
            return;
        }
        // Loads the current number first to prefill the input; if the response has no
        // salaryCardNo, the input starts empty.
        mUserSchoolDetailService.getMySalaryCardNo(accessToken, mSessionManager.getCurrentSchoolId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(getResponse -> new MaterialDialog.Builder(this)
                        .title(R.string.txt__edit_salary_card_no)
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .input(getString(R.string.txt__salary_card_no), (getResponse.has("salaryCardNo") ? getResponse.get("salaryCardNo").getAsString() : ""), (dialog, sequence) -> {
                            String salaryCardNo = sequence.toString();
                            // An empty input is allowed and clears the number; anything else must
                            // be 1 to 20 digits. For example, 21 digits shows the invalid-field
                            // toast and sends nothing.
                            if (salaryCardNo.length() != 0 && !salaryCardNo.matches("\\d{1,20}")) {
                                Toast.makeText(
                                        this,
                                        String.format(getString(R.string.msg__field_invalid), getString(R.string.txt__salary_card_no)),
                                        Toast.LENGTH_LONG
                                ).show();
                                return;
                            }
                            mUserSchoolDetailService.updateMySalaryCardNo(
                                    accessToken,
                                    mSessionManager.getCurrentSchoolId(),
                                    (salaryCardNo.length() != 0 ? ImmutableMap.<String, Object>builder()
                                            .put("salaryCardNo", salaryCardNo)
                                            .build() : ImmutableMap.of())
                            ).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .concatMap(mAppResponseInterceptor)
                                    .subscribe(updateResponse -> {
                                        Toast.makeText(
                                                this,
                                                String.format(getString(R.string.msg__success), getString(R.string.txt__save)),
                                                Toast.LENGTH_LONG
                                        ).show();
                                        dialog.dismiss();
                                        // Refetches from the first page after a successful save.
                                        fetch(true);
                                    }, new BaseExceptionHandler(this));
                        })
                        .show(), new BaseExceptionHandler(this));
    }

    @SuppressLint("CheckResult")
    private void fetch(boolean isRefresh) {
        String accessToken = mSessionManager.getAccessToken();
        if (accessToken == null) {
            return;
        }
        // A request made while another is in flight is dropped, for example a pull-to-refresh
        // during a load-more.
        if (mIsFetching) {
            // The dropped request's indicator is completed, so that it does not keep spinning.
            if (isRefresh) {
                mRvMySalaryList.refreshComplete();
            } else {
                mRvMySalaryList.loadMoreComplete();
            }
            return;
        }
        mIsFetching = true;
        if (isRefresh) {
            // A refresh empties the list before the request, so the cursor below becomes null and
            // paging starts over from the first page.
            mItems.clear();
            mMySalaryRecyclerViewAdapter.notifyDataSetChanged();
        }
        mSalarySheetService.searchMySalary(
                accessToken,
                mSessionManager.getCurrentSchoolId(),
                (mItems.size() == 0 ? null : mItems.get(mItems.size() - 1).get("id").getAsLong())
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(searchResponse -> {
                            // Cleared first so that the fetch triggered from the indicator
                            // callbacks below is not dropped.
                            mIsFetching = false;
                            // The response's items array is unpacked into JSON objects and
                            // appended after the rows already held.
                            List<JsonObject> results = Stream.of(searchResponse.get("items").getAsJsonArray())
                                    .map(JsonElement::getAsJsonObject)
                                    .toList();
                            mItems.addAll(results);
                            mMySalaryRecyclerViewAdapter.notifyDataSetChanged();
                            if (isRefresh) {
                                mRvMySalaryList.refreshComplete();
                            } else {
                                mRvMySalaryList.loadMoreComplete();
                                // An empty page during load-more ends paging; an empty refreshed
                                // page does not set this flag.
                                if (results.size() == 0) {
                                    mRvMySalaryList.setNoMore(true);
                                }
                            }
                        },
                        new BaseExceptionHandler(
                                this,
                                operationException -> {
                                    // The error path clears the same flag and stops the same
                                    // indicator as the success path, so the list does not stay
                                    // locked after a failure.
                                    mIsFetching = false;
                                    if (isRefresh) {
                                        mRvMySalaryList.refreshComplete();
                                    } else {
                                        mRvMySalaryList.loadMoreComplete();
                                    }
                                    // When the server reports a missing card number, the editor
                                    // opens so the user can enter one.
                                    if (operationException.getCode().equals("SALARY_SHEET.MISS_SALARY_CARD_NO")) {
                                        popupEditSalaryCardInfoDialog();
                                    }
                                })
                );
    }

    /**
     * Holds one row's views. mBadge is the unread badge attached to mLayoutContent, kept here so
     * it can be removed when the holder is reused for another row.
     */
    static class MySalaryRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_content)
        View mLayoutContent;
        @BindView(R.id.tv_month)
        TextView mTvMonth;
        @BindView(R.id.tv_salaryCardNo)
        TextView mTvSalaryCardNo;
        private Badge mBadge;

        private MySalaryRecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private class MySalaryRecyclerViewAdapter extends RecyclerView.Adapter<MySalaryRecyclerViewHolder> {
        @SuppressLint("InflateParams")
        @Override
        @NonNull
        public MySalaryRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            // Inflates against the parent without attaching it, so the row gets the parent's
            // layout params.
            return new MySalaryRecyclerViewHolder(getLayoutInflater().inflate(R.layout.layout_salary_sheet__my_salary_list__item, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull MySalaryRecyclerViewHolder holder, int position) {
            // Holders are reused, so any badge left from an earlier row is hidden and dropped
            // before this row decides whether it needs one.
            if (holder.mBadge != null) {
                holder.mBadge.hide(false);
                holder.mBadge = null;
            }
            JsonObject item = mItems.get(position).getAsJsonObject();
            // The month comes from the server as a date-only string; it is parsed and shown as a
            // month after its label and separator.
            holder.mTvMonth.setText(getString(R.string.txt__salary_month) + getString(R.string.txt__field_separator) + DateUtil.formatMonth(DateUtil.parseCloudDateOnly(item.get("month").getAsString())));
            holder.mTvSalaryCardNo.setText(getString(R.string.txt__salary_card_no) + getString(R.string.txt__field_separator) + item.get("salaryCardNo").getAsString());
            // Only rows without readAt get a badge. It has empty text and sits at the end edge,
            // centred vertically, with an offset of 30 and padding of 6, both taken as dp because
            // of the true flags.
            holder.mBadge = (!item.has("readAt") ?
                    new QBadgeView(MySalaryListActivity.this)
                            .bindTarget(holder.mLayoutContent)
                            .setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL)
                            .setGravityOffset(30, 0, true)
                            .setBadgePadding(6, true)
                            .setBadgeText("") : null);
            // The click handler captures this row's JsonObject, so the readAt written below
            // changes the same object that mItems holds.
            holder.itemView.setOnClickListener(view -> {
                String accessToken = mSessionManager.getAccessToken();
                if (accessToken == null) {
                    return;
                }
                // The tapped row's badge; the holder may be bound to another row by the time the
                // answer comes.
                Badge badge = holder.mBadge;
                // The read call is sent on every tap, including rows already read, and the detail
                // dialog opens only after the server accepts it.
                mSalarySheetService.read(
                        accessToken,
                        mSessionManager.getCurrentSchoolId(),
                        item.get("id").getAsLong()
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .concatMap(mAppResponseInterceptor)
                        .subscribe(readResponse -> {
                            // Marks the row read locally with the current time instead of
                            // refetching, so a later rebind shows no badge. The captured badge is
                            // hidden only in this branch, because a badge exists only for rows
                            // that lacked readAt when bound.
                            if (!item.has("readAt")) {
                                item.addProperty("readAt", DateUtil.formatCloudDateTime(new Date()));
                                badge.hide(false);
                            }
                            new MaterialDialog.Builder(MySalaryListActivity.this)
                                    .title(R.string.txt__salary_detail)
                                    .content(
                                            getString(R.string.txt__salary_month) + getString(R.string.txt__field_separator) + "\n" + DateUtil.formatMonth(DateUtil.parseCloudDateOnly(item.get("month").getAsString())) + "\n\n" +
                                                    getString(R.string.txt__salary_card_no) + getString(R.string.txt__field_separator) + "\n" + item.get("salaryCardNo").getAsString() + "\n\n" +
                                                    Joiner.on("\n\n").join(Stream.of(new Gson().fromJson(item.get("data").getAsString(), JsonArray.class)).map(itemData -> {
                                                        JsonObject itemDataObj = itemData.getAsJsonObject();
                                                        return itemDataObj.get("name").getAsString() + getString(R.string.txt__field_separator) + "\n" + itemDataObj.get("value").getAsString();
                                                    }).toList())
                                    )
                                    .show();
                        }, new BaseExceptionHandler(MySalaryListActivity.this));
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
