/*
 * Shows the pending student applications for the session's current school as a list the user can
 * pull to refresh and scroll to load more, and lets the user pass or refuse each one. Every load
 * goes through fetch. onResume and pull-to-refresh ask for the first page, and scrolling to the
 * end asks for the page after the last loaded id. Each page is appended to mItems, which the
 * adapter reads directly. mIsFetching lets only one load run at a time. Tapping a row opens a
 * dialog whose pass or refuse button calls check, which sends the decision and then reloads from
 * the first page.
 */
package top.lorrotro.android.class_student_application.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;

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
import top.lorrotro.android.cloud.service.ClassStudentApplicationService;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.ui.dialog.MaterialDialogUtil;
import top.lorrotro.android.util.DateUtil;

/**
 * The head teacher's unchecked student applications to join a class of the current school, as a
 * paged list; a row passes or refuses one.
 */
public class UncheckedListActivity extends BaseActivity {
    /**
     * These three are filled during onCreate by the app component's inject call, so none of them
     * is usable before it.
     */
    @Inject
    SessionManager mSessionManager;
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    @Inject
    ClassStudentApplicationService mClassStudentApplicationService;

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.rv_uncheckedList)
    XRecyclerView mRvUncheckedList;

    /**
     * Re-read from the session at the start of every fetch and reused by check, so a pass or
     * refuse sends the token that the most recent fetch saw.
     */
    private String mAccessToken;
    /**
     * True from the moment a load is sent until its result or failure callback runs. While it is
     * true, fetch returns at once, so a refresh and a load-more never overlap and a page is not
     * requested twice at the same time.
     */
    private boolean mIsFetching;
    /**
     * Loaded applications in display order; the "id" of the last one is the cursor of the next page.
     */
    private List<JsonObject> mItems = new ArrayList<>();
    /**
     * Created once in initStatelessUI. Every change to mItems is followed by notifyDataSetChanged
     * on it, because it keeps no list of its own.
     */
    private ItemRecyclerViewAdapter mItemRecyclerViewAdapter;

    /**
     * Takes no extras: the school and the token come from SessionManager when a load starts.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, UncheckedListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_student_application__unchecked_list);
        ButterKnife.bind(this);
        // Injection runs after ButterKnife binding and before initStatelessUI. The list is not
        // loaded here but in onResume, which Android calls after onCreate.
        LorrotroApp.getAppComponent().inject(this);
        initStatelessUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page each time the screen comes back into view. If a load is
        // still running, fetch's guard ignores the call.
        fetch(true);
    }

    private void initStatelessUI() {
        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar's up arrow simply closes the screen.
        mTbAppbar.setNavigationOnClickListener(v -> finish());
        mRvUncheckedList.setLayoutManager(new LinearLayoutManager(this));
        mItemRecyclerViewAdapter = new ItemRecyclerViewAdapter();
        mRvUncheckedList.setAdapter(mItemRecyclerViewAdapter);
        mRvUncheckedList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 1-pixel gap below every row.
                outRect.bottom = 1;
            }
        });
        // XRecyclerView calls onRefresh on a pull-down and onLoadMore when the list is scrolled to
        // the end. Both route through fetch, so they share its one-load-at-a-time guard.
        mRvUncheckedList.setLoadingListener(new XRecyclerView.LoadingListener() {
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
        mAccessToken = mSessionManager.getAccessToken();
        // With no signed-in token nothing is loaded, and the flag is still false, so a later call
        // can try again.
        if (mAccessToken == null) return;
        if (mIsFetching) return;
        mIsFetching = true;
        // A refresh empties the list before the request rather than when the response returns.
        // That makes the cursor below null, so the first page is asked for, and the rows disappear
        // while the request is in flight.
        if (isRefresh) {
            mItems.clear();
            mItemRecyclerViewAdapter.notifyDataSetChanged();
        }
        // The third argument is the cursor: null when the list is empty, otherwise the id of the
        // last row. For example, with rows of ids 40, 37 and 31 loaded, 31 is sent. The request
        // runs on the io scheduler, and the interceptor and both callbacks run on the main thread,
        // after observeOn.
        mClassStudentApplicationService.searchUnchecked(
                mAccessToken,
                mSessionManager.getCurrentSchoolId(),
                mItems.size() == 0 ? null : mItems.get(mItems.size() - 1).get("id").getAsLong())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(result -> {
                    // Cleared on the main thread as soon as a page arrives, which allows the next
                    // load.
                    mIsFetching = false;
                    // Turns the response's "items" array into JsonObjects in server order, which
                    // is also the display order.
                    List<JsonObject> items = Stream.of(result.get("items").getAsJsonArray())
                            .map(JsonElement::getAsJsonObject)
                            .toList();
                    // Appending keeps the earlier pages. After a refresh mItems was already
                    // emptied, so this holds just the first page.
                    mItems.addAll(items);
                    mItemRecyclerViewAdapter.notifyDataSetChanged();
                    if (isRefresh) {
                        // Each branch stops only the spinner of the kind of load that was started.
                        mRvUncheckedList.refreshComplete();
                    } else {
                        mRvUncheckedList.loadMoreComplete();
                        // Only an empty page ends the list.
                        if (items.size() == 0) mRvUncheckedList.setNoMore(true);
                    }
                }, new BaseExceptionHandler(this, exception -> {
                    // A refused request must not block the next refresh.
                    mIsFetching = false;
                    // Both spinners are stopped, because this path does not know which kind of
                    // load failed.
                    mRvUncheckedList.refreshComplete();
                    mRvUncheckedList.loadMoreComplete();
                }));
    }

    /**
     * Passes or refuses one application, then reloads from the first page, after a failure too.
     */
    @SuppressLint("CheckResult")
    private void check(MaterialDialog dialog, JsonObject item, boolean pass) {
        // The application's "clazz" object supplies the term grade id and the class id; the
        // application's own "id" names the application itself.
        JsonObject clazz = item.get("clazz").getAsJsonObject();
        // Pass and refuse take the same arguments, ending with an empty map; only the service
        // method differs.
        Observable<JsonObject> request = pass
                ? mClassStudentApplicationService.pass(mAccessToken, mSessionManager.getCurrentSchoolId(),
                clazz.get("termGradeId").getAsLong(), clazz.get("id").getAsLong(), item.get("id").getAsLong(), ImmutableMap.of())
                : mClassStudentApplicationService.refuse(mAccessToken, mSessionManager.getCurrentSchoolId(),
                clazz.get("termGradeId").getAsLong(), clazz.get("id").getAsLong(), item.get("id").getAsLong(), ImmutableMap.of());
        // The dialog is dismissed and the list reloaded on both the success and the error path, so
        // the dialog leaves its loading state and the list is refetched either way.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(result -> {
                    dialog.dismiss();
                    fetch(true);
                }, new BaseExceptionHandler(this, exception -> {
                    dialog.dismiss();
                    fetch(true);
                }));
    }

    /**
     * An inner class, so it reads the activity's mItems directly and builds dialogs with the
     * activity as context.
     */
    private class ItemRecyclerViewAdapter extends RecyclerView.Adapter<ItemRecyclerViewHolder> {
        @NonNull
        @Override
        public ItemRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemRecyclerViewHolder(getLayoutInflater().inflate(R.layout.layout_class_student_application__unchecked_list__item, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ItemRecyclerViewHolder holder, int position) {
            // Gson's get returns null for a field absent from the item, so every field read below
            // must be present in each application.
            JsonObject item = mItems.get(position);
            // Picasso loads the selfie asynchronously. The anonymous picture shows while it loads
            // and also if the load fails.
            Picasso.get()
                    .load(Uri.parse(item.get("applicantSelfieUrl").getAsString()))
                    .placeholder(R.drawable.pic_selfie__anonymous)
                    .error(R.drawable.pic_selfie__anonymous)
                    .into(holder.mIvApplicantSelfie);
            // Each line is built as label, then separator, then value, using string resources.
            holder.mTvApplicantRealname.setText(getString(R.string.txt__applicant_realname) + getString(R.string.txt__field_separator) + item.get("applicantRealname").getAsString());
            // Any gender value other than "MALE" is shown as female.
            holder.mTvApplicantGender.setText(getString(R.string.txt__applicant_gender) + getString(R.string.txt__field_separator) + (item.get("applicantGender").getAsString().equals("MALE") ? getString(R.string.txt__gender_male) : getString(R.string.txt__gender_female)));
            holder.mTvApplicantMobile.setText(getString(R.string.txt__applicant_mobile) + getString(R.string.txt__field_separator) + item.get("applicantMobile").getAsString());
            holder.mTvClassName.setText(getString(R.string.txt__class) + getString(R.string.txt__field_separator) + item.get("clazz").getAsJsonObject().get("name").getAsString());
            holder.mTvComment.setText(getString(R.string.txt__comment) + getString(R.string.txt__field_separator) + item.get("comment").getAsString());
            holder.mTvCreatedAt.setText(getString(R.string.txt__created_at) + getString(R.string.txt__field_separator) + DateUtil.formatDateTime(DateUtil.parseCloud(item.get("createdAt").getAsString())));
            // The dialog stays open with a loading button until the request ends.
            holder.itemView.setOnClickListener(v -> new MaterialDialog.Builder(UncheckedListActivity.this)
                    .autoDismiss(false)
                    .title(R.string.txt__operation)
                    .positiveText(R.string.txt__pass)
                    .negativeText(R.string.txt__refuse)
                    .neutralText(R.string.txt__cancel)
                    .onPositive((dialog, which) -> {
                        // The pressed button goes into its loading state before the request
                        // starts. item is the object bound when this listener was set, so a reused
                        // holder always acts on its current row.
                        MaterialDialogUtil.loading(dialog, DialogAction.POSITIVE);
                        check(dialog, item, true);
                    })
                    .onNegative((dialog, which) -> {
                        MaterialDialogUtil.loading(dialog, DialogAction.NEGATIVE);
                        check(dialog, item, false);
                    })
                    .onNeutral((dialog, which) -> dialog.dismiss())
                    .show());
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    /**
     * Static, so it holds no reference to the activity; its views are bound to the row view in the
     * constructor.
     */
    static class ItemRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_applicantSelfie)
        ImageView mIvApplicantSelfie;
        @BindView(R.id.tv_applicantRealname)
        TextView mTvApplicantRealname;
        @BindView(R.id.tv_applicantGender)
        TextView mTvApplicantGender;
        @BindView(R.id.tv_applicantMobile)
        TextView mTvApplicantMobile;
        @BindView(R.id.tv_className)
        TextView mTvClassName;
        @BindView(R.id.tv_comment)
        TextView mTvComment;
        @BindView(R.id.tv_createdAt)
        TextView mTvCreatedAt;

        /**
         * Private; the enclosing activity's adapter is what creates holders.
         */
        private ItemRecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
