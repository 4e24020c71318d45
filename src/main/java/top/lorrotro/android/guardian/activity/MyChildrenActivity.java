/*
 * Shows the signed-in guardian's children as a list and lets the user bind a new child by username
 * and password, or unbind an existing one. onCreate binds views, injects services and sets up the
 * toolbar and list. It stops early when there is no access token; otherwise it wires the add
 * button and loads the list. fetch asks GuardianService for the children, replaces mChildren on
 * the main thread and refreshes the adapter. The bind and unbind dialogs both call fetch again
 * after a successful request, so the list reflects the change.
 */
package top.lorrotro.android.guardian.activity;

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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.github.clans.fab.FloatingActionButton;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
import top.lorrotro.android.cloud.service.GuardianService;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.ui.dialog.MaterialDialogUtil;

public class MyChildrenActivity extends BaseActivity {
    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.rv_children)
    RecyclerView mRvChildren;
    @BindView(R.id.fab_bound)
    FloatingActionButton mFabBound;

    /**
     * Starts empty, so the adapter reports zero rows before the first response. Each successful
     * fetch assigns a new list rather than changing this one.
     */
    private List<JsonObject> mChildren = new ArrayList<>();
    private ChildRecyclerViewAdapter mChildRecyclerViewAdapter;

    /**
     * Read once in onCreate. When it is null, neither the add button listener nor fetch is set up,
     * so nothing that sends it runs.
     */
    private String mAccessToken;

    @Inject
    SessionManager mSessionManager;
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    @Inject
    GuardianService mGuardianService;

    public static Intent newIntent(Context context) {
        return new Intent(context, MyChildrenActivity.class);
    }

    /**
     * Adds the isGuide extra, which makes onCreate open the bind dialog at once.
     */
    public static Intent newGuideIntent(Context context) {
        return new Intent(context, MyChildrenActivity.class).putExtra("isGuide", true);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guardian__my_children);

        // Views must be bound before the toolbar and list are configured below; otherwise those
        // fields would still be null.
        ButterKnife.bind(this);

        // Fills mSessionManager, mAppResponseInterceptor and mGuardianService. It must come before
        // the token read and any service call below.
        LorrotroApp.getAppComponent().inject(this);

        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(v -> finish());

        mRvChildren.setLayoutManager(new LinearLayoutManager(this));
        mChildRecyclerViewAdapter = new ChildRecyclerViewAdapter();
        mRvChildren.setAdapter(mChildRecyclerViewAdapter);
        // Leaves a one-pixel gap under every row so the list background shows through as a
        // divider.
        mRvChildren.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 1;
            }
        });

        mAccessToken = mSessionManager.getAccessToken();
        // Without a token the screen stays as an empty list: the add button gets no listener and
        // fetch is never called.
        if (mAccessToken == null)
            return;

        // autoDismiss(false) keeps the dialog open after a validation toast or a failed request so
        // the user can correct the input. Success and Cancel dismiss it explicitly.
        mFabBound.setOnClickListener(v -> new MaterialDialog.Builder(this)
                .autoDismiss(false)
                .title(R.string.txt__bound_child)
                .customView(R.layout.layout_guardian__bound, true)
                .positiveText(R.string.txt__bound)
                .neutralText(R.string.txt__cancel)
                .onPositive((dialog, which) -> {
                    String childUsername = ((EditText) dialog.getCustomView().findViewById(R.id.et_childUsername)).getText().toString();
                    // Empty fields are rejected locally with a toast that names the missing field,
                    // before any network call. The username is checked first, so with both fields
                    // empty only the username message appears.
                    if (Strings.isNullOrEmpty(childUsername)) {
                        Toast.makeText(this,
                                String.format(getString(R.string.msg__field_required), getString(R.string.txt__child_username)),
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    String childPassword = ((EditText) dialog.getCustomView().findViewById(R.id.et_childPassword)).getText().toString();
                    if (Strings.isNullOrEmpty(childPassword)) {
                        Toast.makeText(this,
                                String.format(getString(R.string.msg__field_required), getString(R.string.txt__child_password)),
                                Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Puts the positive button into its loading state. On failure the error
                    // callback restores it with the Bind label so the user can try again.
                    MaterialDialogUtil.loading(dialog, DialogAction.POSITIVE);

                    // The request runs on the io scheduler, and results arrive on the main thread.
                    // Because concatMap comes after observeOn, the interceptor and both callbacks
                    // run there too.
                    mGuardianService.boundChild(mAccessToken,
                            ImmutableMap.<String, Object>builder()
                                    .put("childUsername", childUsername)
                                    .put("childPassword", childPassword)
                                    .build())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .concatMap(mAppResponseInterceptor)
                            .subscribe(r -> {
                                dialog.dismiss();
                                // Reloads the list so the newly bound child appears.
                                fetch();
                            }, new BaseExceptionHandler(this, ex -> MaterialDialogUtil.loaded(dialog, DialogAction.POSITIVE, R.string.txt__bound)));

                })
                .onNeutral((dialog, which) -> dialog.dismiss())
                .show());

        // Only the presence of the extra is checked, not its value. The simulated click runs the
        // listener set just above, so that listener must already be attached.
        if (getIntent().hasExtra("isGuide"))
            mFabBound.performClick();

        fetch();
    }

    /**
     * Loads the children for mAccessToken and swaps them into mChildren. Errors go to
     * BaseExceptionHandler, whose callback finishes the activity. Callers rely on mAccessToken
     * being non-null, which onCreate checks before the first call.
     */
    @SuppressLint("CheckResult")
    private void fetch() {
        mGuardianService.listMyChildren(mAccessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(r -> {
                    // Each element of the children array becomes one JsonObject. For example, a
                    // response with two children yields a two-item list, and getItemCount then
                    // reports two rows.
                    mChildren = Stream.of(r.get("children").getAsJsonArray())
                            .map(JsonElement::getAsJsonObject)
                            .toList();
                    mChildRecyclerViewAdapter.notifyDataSetChanged();
                }, new BaseExceptionHandler(this, ex -> finish()));
    }

    /**
     * Renders one row per entry in mChildren and attaches a click to each row that opens an
     * operations menu whose only item is unbind.
     */
    private class ChildRecyclerViewAdapter extends RecyclerView.Adapter<ChildRecyclerViewHolder> {
        @SuppressLint("InflateParams")
        @NonNull
        @Override
        public ChildRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChildRecyclerViewHolder(getLayoutInflater().inflate(R.layout.layout_guardian__my_children__child, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ChildRecyclerViewHolder holder, int position) {
            // This child object is captured by the click lambdas below, so the unbind request uses
            // the id of the entry this row was bound to.
            JsonObject child = mChildren.get(position);
            holder.mTvRealname.setText(child.get("realname").getAsString());
            holder.itemView.setOnClickListener(v -> new MaterialDialog.Builder(MyChildrenActivity.this)
                    .title(R.string.txt__operation)
                    .items(getString(R.string.txt__unbind))
                    .itemsColorRes(R.color.accent)
                    .itemsCallback((dialog, v1, which, text) -> {
                        // Matches the chosen item by its localized unbind text, not by its index.
                        if (text.equals(getString(R.string.txt__unbind))) {
                            // Confirmation dialog. Like the bind dialog, it stays open until the
                            // request succeeds or the user cancels.
                            new MaterialDialog.Builder(MyChildrenActivity.this)
                                    .autoDismiss(false)
                                    .title(R.string.txt__alert)
                                    .content(String.format(getString(R.string.msg__confirm), getString(R.string.txt__unbind)))
                                    .positiveText(R.string.txt__confirm)
                                    .neutralText(R.string.txt__cancel)
                                    .onPositive((dialog2, which2) -> {
                                        MaterialDialogUtil.loading(dialog2, DialogAction.POSITIVE);

                                        mGuardianService.unbindChild(mAccessToken,
                                                ImmutableMap.<String, Object>builder()
                                                        .put("childId", child.get("id").getAsLong())
                                                        .build())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .concatMap(mAppResponseInterceptor)
                                                .subscribe(r -> {
                                                    dialog2.dismiss();
                                                    // Refreshes the list so the unbound child
                                                    // disappears.
                                                    fetch();
                                                }, new BaseExceptionHandler(MyChildrenActivity.this, ex -> MaterialDialogUtil.loaded(dialog2, DialogAction.POSITIVE, R.string.txt__unbind)));
                                    })
                                    .onNeutral((dialog2, which2) -> dialog2.dismiss())
                                    .show();
                        }
                    })
                    .show());
        }

        @Override
        public int getItemCount() {
            return mChildren.size();
        }
    }

    /**
     * Holds one row's real-name label. ButterKnife fills it from the row view in the constructor.
     */
    static class ChildRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_realname)
        TextView mTvRealname;

        private ChildRecyclerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
