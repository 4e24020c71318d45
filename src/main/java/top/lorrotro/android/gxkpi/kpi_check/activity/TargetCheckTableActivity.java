/*
 * Builds one user's check table from the intent extras and one server response. fetch reads the
 * user info to learn the target id, then requests the table for that month, book and target, and
 * replaces mItems and mChecks; refreshSummary and the adapter both read those lists alongside
 * mCheckers, matching checks to checkers by list index. Taps on a TARGET line either open
 * CheckActivity directly or offer an uncheck, which after confirmation sends the request and
 * fetches again; onResume fetches too, so every return to the screen redraws from the server.
 */
package top.lorrotro.android.gxkpi.kpi_check.activity;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.gxkpi.KpiCheckService;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.ui.dialog.MaterialDialogUtil;
import top.lorrotro.android.util.DateUtil;

/**
 * The current user's check table of one KPI book in one month: every item with the check of every
 * checker, and each checker's total (the base score plus awards minus deductions). The checks of
 * the TARGET checker are the user's own: tapping one opens CheckActivity or undoes it.
 */
public class TargetCheckTableActivity extends BaseActivity {
    /**
     * Keys of the extras newIntent writes; the activity reads them back from getIntent() each time
     * rather than copying them into fields.
     */
    private static final String EXTRA__MONTH = "MONTH";
    private static final String EXTRA__BOOK_ID = "BOOK_ID";
    private static final String EXTRA__BOOK_NAME = "BOOK_NAME";
    private static final String EXTRA__BASE_SCORE = "BASE_SCORE";
    private static final String EXTRA__CHECKERS = "CHECKERS";

    /**
     * One checker of the book: its type ("TARGET", "GRADE_LEADER", …) and the name shown. Its
     * index in the list is the checkerIndex of its checks; an unknown type is a null entry.
     */
    public static class Checker implements Serializable {
        /**
         * Compared with "TARGET" when a row is bound, so every non-null Checker needs a non-null
         * type.
         */
        private String mType;
        /**
         * Label of this checker's summary line and of its line in each row.
         */
        private String mName;

        public Checker(String type, String name) {
            mType = type;
            mName = name;
        }
    }

    @Inject
    SessionManager mSessionManager;
    @Inject
    KpiCheckService mKpiCheckService;
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.tv_appbarTitle)
    TextView mTvAppbarTitle;
    @BindView(R.id.tv_summary)
    TextView mTvSummary;
    @BindView(R.id.rv_items)
    RecyclerView mRvItems;

    /**
     * Taken from the CHECKERS extra in onCreate; its indexes are the checkerIndex values that
     * checks carry, and null entries are skipped both in the summary and in the rows.
     */
    private List<Checker> mCheckers;
    /**
     * The book's items and the existing checks of this target and month, from the last fetch.
     */
    private List<JsonObject> mItems = new ArrayList<>();
    /**
     * Each check is read for itemId, checkerIndex, awardScore, deductScore and comment; both lists
     * are replaced, not merged, on every successful fetch.
     */
    private List<JsonObject> mChecks = new ArrayList<>();
    /**
     * The signed-in user's id, set by fetch from the user info; it is the target of the table
     * request and of uncheck, and stays 0 until the first fetch gets that far.
     */
    private long mTargetId;
    private ItemRecyclerViewAdapter mItemRecyclerViewAdapter;

    /**
     * month is the cloud date of the month's first day.
     */
    public static Intent newIntent(Context context, String month, long bookId, String bookName, String baseScore,
                                   ArrayList<Checker> checkers) {
        // The base score travels as a String so refreshSummary can parse it exactly into a
        // BigDecimal, and the checkers as an ArrayList because putExtra needs a Serializable list.
        return new Intent(context, TargetCheckTableActivity.class)
                .putExtra(EXTRA__MONTH, month)
                .putExtra(EXTRA__BOOK_ID, bookId)
                .putExtra(EXTRA__BOOK_NAME, bookName)
                .putExtra(EXTRA__BASE_SCORE, baseScore)
                .putExtra(EXTRA__CHECKERS, checkers);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gxkpi__target_check_table);
        ButterKnife.bind(this);
        LorrotroApp.getAppComponent().inject(this);

        // The unchecked cast matches the ArrayList<Checker> that newIntent stores; the list must
        // be present, because refreshSummary and onBindViewHolder iterate it.
        mCheckers = (List<Checker>) getIntent().getSerializableExtra(EXTRA__CHECKERS);
        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(v -> finish());
        mTvAppbarTitle.setText(getIntent().getStringExtra(EXTRA__BOOK_NAME));

        mRvItems.setLayoutManager(new LinearLayoutManager(this));
        mItemRecyclerViewAdapter = new ItemRecyclerViewAdapter();
        mRvItems.setAdapter(mItemRecyclerViewAdapter);
        mRvItems.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 1-pixel gap below every row.
                outRect.bottom = 1;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also shows a check just saved in CheckActivity.
        fetch();
    }

    @SuppressLint("CheckResult")
    private void fetch() {
        String accessToken = mSessionManager.getAccessToken();
        if (accessToken == null) return;
        // The table needs the user's id as target, so its request is chained after the user info
        // with concatMap and runs on an IO thread, its result arriving on the main thread.
        mSessionManager.getUserInfo()
                .concatMap(userInfo -> {
                    mTargetId = ((JsonObject) userInfo.get("basicInfo")).get("id").getAsLong();
                    // A missing BOOK_ID extra is sent as 0.
                    return mKpiCheckService.getTable(accessToken, mSessionManager.getCurrentSchoolId(),
                            getIntent().getStringExtra(EXTRA__MONTH), getIntent().getLongExtra(EXTRA__BOOK_ID, 0), mTargetId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                })
                .concatMap(mAppResponseInterceptor)
                .subscribe(result -> {
                    // Replaced wholesale, so a check undone on the server disappears from the
                    // table after the next fetch.
                    mItems = Stream.of(result.get("items").getAsJsonArray())
                            .map(JsonElement::getAsJsonObject)
                            .toList();
                    mChecks = Stream.of(result.get("checks").getAsJsonArray())
                            .map(JsonElement::getAsJsonObject)
                            .toList();
                    // The summary and the rows are both redrawn from the lists just stored.
                    refreshSummary();
                    mItemRecyclerViewAdapter.notifyDataSetChanged();
                }, new BaseExceptionHandler(this));
    }

    /**
     * Writes the month, the base score, then one total per non-null checker: base score plus every
     * awardScore minus every deductScore among that checker's checks, across all items. With base
     * 80 and two checks of checker 1, award 2.5 deduct 0 and award 0 deduct 1, the total is 80 +
     * 2.5 − 0 + 0 − 1 = 81.5.
     */
    private void refreshSummary() {
        String separator = getString(R.string.txt__field_separator);
        String baseScore = getIntent().getStringExtra(EXTRA__BASE_SCORE);
        StringBuilder summary = new StringBuilder()
                .append(DateUtil.formatMonth(DateUtil.parseCloudDateOnly(getIntent().getStringExtra(EXTRA__MONTH))))
                .append('\n').append(getString(R.string.txt__gxkpi__base_score)).append(separator).append(baseScore);
        for (int i = 0; i < mCheckers.size(); i++) {
            if (mCheckers.get(i) == null) continue;
            // BigDecimal keeps decimal scores exact; a checker with no checks shows the base score
            // unchanged.
            BigDecimal total = new BigDecimal(baseScore);
            for (JsonObject check : mChecks) {
                if (check.get("checkerIndex").getAsInt() == i) {
                    total = total.add(new BigDecimal(check.get("awardScore").getAsString()))
                            .subtract(new BigDecimal(check.get("deductScore").getAsString()));
                }
            }
            // toPlainString prints the total without exponent notation, so 1E+2 is shown as 100.
            summary.append('\n').append(mCheckers.get(i).mName).append(separator).append(total.toPlainString());
        }
        mTvSummary.setText(summary);
    }

    /**
     * The check of one item by one checker, or null when there is none yet.
     */
    private JsonObject findCheck(long itemId, int checkerIndex) {
        // A linear scan of mChecks run once per checker for each bound row; if two checks share an
        // item and checkerIndex, the first in server order wins.
        return Stream.of(mChecks)
                .filter(check -> check.get("itemId").getAsLong() == itemId && check.get("checkerIndex").getAsInt() == checkerIndex)
                .findFirst()
                .orElse(null);
    }

    /**
     * Opens the user's own check of an item; a check already made can also be undone.
     */
    private void onOwnCheckClicked(JsonObject item, int checkerIndex, JsonObject check) {
        // The intent is built before the choice so both paths open the same screen; with no check,
        // the award, deduct and comment extras are null.
        Intent checkIntent = CheckActivity.newIntent(this, getIntent().getStringExtra(EXTRA__MONTH),
                item.get("id").getAsLong(), item.get("name").getAsString(), checkerIndex,
                check == null ? null : check.get("awardScore").getAsString(),
                check == null ? null : check.get("deductScore").getAsString(),
                check == null ? null : check.get("comment").getAsString());
        // Without an existing check there is nothing to undo, so no menu is shown.
        if (check == null) {
            startActivity(checkIntent);
            return;
        }
        new MaterialDialog.Builder(this)
                .title(R.string.txt__operation)
                .items(getString(R.string.txt__gxkpi__self_check), getString(R.string.txt__gxkpi__uncheck))
                .itemsCallback((dialog, view, which, text) -> {
                    // which is the index of the tapped menu entry: 0 is the self-check entry, any
                    // other the uncheck one.
                    if (which == 0) {
                        startActivity(checkIntent);
                    } else {
                        confirmUncheck(item.get("id").getAsLong(), checkerIndex);
                    }
                })
                .show();
    }

    @SuppressLint("CheckResult")
    private void confirmUncheck(long itemId, int checkerIndex) {
        String accessToken = mSessionManager.getAccessToken();
        if (accessToken == null) return;
        // autoDismiss(false) keeps the dialog open while the request runs; it closes only on
        // success or Cancel.
        new MaterialDialog.Builder(this)
                .autoDismiss(false)
                .title(R.string.txt__alert)
                .content(String.format(getString(R.string.msg__confirm), getString(R.string.txt__gxkpi__uncheck)))
                .positiveText(R.string.txt__confirm)
                .neutralText(R.string.txt__cancel)
                .onPositive((dialog, which) -> {
                    // The positive button shows loading until the reply; on an error it is
                    // restored to Confirm and the dialog stays open for a retry.
                    MaterialDialogUtil.loading(dialog, DialogAction.POSITIVE);
                    // The same keys as CheckActivity's check, less the scores and comment.
                    mKpiCheckService.uncheck(accessToken, mSessionManager.getCurrentSchoolId(),
                            ImmutableMap.<String, Object>builder()
                                    .put("month", getIntent().getStringExtra(EXTRA__MONTH))
                                    .put("itemId", itemId)
                                    .put("targetId", mTargetId)
                                    .put("checkerIndex", checkerIndex)
                                    .build())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .concatMap(mAppResponseInterceptor)
                            .subscribe(result -> {
                                // The table is fetched again so the undone check and the summary
                                // total change.
                                dialog.dismiss();
                                fetch();
                            }, new BaseExceptionHandler(this, exception -> MaterialDialogUtil.loaded(dialog, DialogAction.POSITIVE, R.string.txt__confirm)));
                })
                .onNeutral((dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * One row per item of mItems, each listing every non-null checker's check of that item.
     */
    private class ItemRecyclerViewAdapter extends RecyclerView.Adapter<ItemRecyclerViewHolder> {
        @NonNull
        @Override
        public ItemRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemRecyclerViewHolder(getLayoutInflater().inflate(R.layout.layout_gxkpi__target_check_table__item, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ItemRecyclerViewHolder holder, int position) {
            JsonObject item = mItems.get(position);
            holder.mTvItemName.setText(item.get("name").getAsString());
            // One line per checker; only the TARGET lines, the user's own checks, react to taps.
            holder.mLayoutChecks.removeAllViews();
            // The container was emptied just above because a reused holder still holds the lines
            // of the row it showed before.
            for (int i = 0; i < mCheckers.size(); i++) {
                Checker checker = mCheckers.get(i);
                if (checker == null) continue;
                JsonObject check = findCheck(item.get("id").getAsLong(), i);
                TextView checkTextView = new TextView(TargetCheckTableActivity.this);
                // Each line is the checker name, the separator, then either the not-checked text
                // or msg__gxkpi__check filled with awardScore, deductScore and comment in that
                // order.
                checkTextView.setText(checker.mName + getString(R.string.txt__field_separator) + (check == null
                        ? getString(R.string.txt__gxkpi__not_checked)
                        : String.format(getString(R.string.msg__gxkpi__check),
                        check.get("awardScore").getAsString(), check.get("deductScore").getAsString(), check.get("comment").getAsString())));
                if (checker.mType.equals("TARGET")) {
                    // A final copy of i, since the lambda cannot capture the changing loop
                    // variable.
                    int checkerIndex = i;
                    checkTextView.setTextColor(getResources().getColor(R.color.colorLink));
                    // The listener keeps the check found in this bind; a fetch after an uncheck or
                    // a save rebinds the row with the new state.
                    checkTextView.setOnClickListener(v -> onOwnCheckClicked(item, checkerIndex, check));
                }
                holder.mLayoutChecks.addView(checkTextView);
            }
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
        @BindView(R.id.tv_itemName)
        TextView mTvItemName;
        @BindView(R.id.layout_checks)
        LinearLayout mLayoutChecks;

        private ItemRecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
