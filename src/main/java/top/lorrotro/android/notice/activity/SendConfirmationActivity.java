/*
 * Shows the server's preview of who a notice will reach and lets the user confirm it. newIntent
 * packs the public flag, the cc receiver tokens and the received group ids. onCreate shows the
 * flag, then sends the tokens and ids to the presend call on an IO thread. Back on the main thread
 * it fills in the totals, one tag per cc receiver and the list of received groups. The list
 * adapter reads mReceivedGroups, which the response callback fills before notifying it, and
 * tapping a row opens the member screen for that group.
 */
package top.lorrotro.android.notice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.NoticeService;
import top.lorrotro.android.session.SessionManager;

/**
 * 发送确认
 */
public class SendConfirmationActivity extends BaseActivity {

    /**
     * Public request code for starting this screen for a result. The confirm button answers it
     * with RESULT_OK.
     */
    public static final int REQUEST_CODE__SEND_CONFIRMATION = 50004;

    public static final String EXTRA__IS_PUBLIC = "isPublic";

    public static final String EXTRA__CC_RECEIVER_TOKENS = "ccReceiverTokens";

    public static final String EXTRA__RECEIVED_GROUP_IDS = "receivedGroupIds";

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;

    @Inject
    SessionManager mSessionManager;

    @Inject
    AppResponseInterceptor mAppResponseInterceptor;

    @Inject
    NoticeService mNoticeService;

    @BindView(R.id.cb_public)
    CheckBox mCbPublic;

    @BindView(R.id.tv_totalOfReceivers)
    TextView mTotalOfReceivers;

    @BindView(R.id.tv_numOfCcReceivers)
    TextView mTvNumOfCcReceivers;

    @BindView(R.id.tagview_ccReceivers)
    TagView mTagviewCcReceivers;

    @BindView(R.id.rv_receivedGroups)
    RecyclerView mRvReceivedGroups;

    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * Backing list for the adapter. It starts empty, so the list shows no rows until the presend
     * response arrives.
     */
    private List<JsonObject> mReceivedGroups = new ArrayList<>();

    /**
     * Kept so onDestroy can cancel the request. It stays null when no access token was present.
     */
    private Disposable mDisposable;

    public static Intent newIntent(Context context, boolean isPublic, ArrayList<String> ccReceiverTokens, ArrayList<Long> receivedGroupIds) {
        return new Intent(context, SendConfirmationActivity.class)
                .putExtra(EXTRA__IS_PUBLIC, isPublic)
                .putExtra(EXTRA__CC_RECEIVER_TOKENS, ccReceiverTokens)
                .putExtra(EXTRA__RECEIVED_GROUP_IDS, receivedGroupIds);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notice__send_confirmation);

        // bind
        ButterKnife.bind(this);

        // inject
        LorrotroApp.getAppComponent().inject(this);

        // 设置操作栏
        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(v -> finish());

        mRvReceivedGroups.setLayoutManager(new LinearLayoutManager(this));

        ReceivedGroupRecyclerViewAdapter adapter = new ReceivedGroupRecyclerViewAdapter();
        mRvReceivedGroups.setAdapter(adapter);
        // Adds one pixel of space below every row, on top of whatever offsets the base decoration
        // sets.
        mRvReceivedGroups.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                outRect.bottom = 1;
            }
        });

        // Defaults to unchecked when the extra is absent.
        mCbPublic.setChecked(getIntent().getBooleanExtra(EXTRA__IS_PUBLIC, false));

        String accessToken = mSessionManager.getAccessToken();

        // Without a token nothing is requested, so the totals and tags stay empty. This return
        // also skips the confirm listener set at the end of onCreate.
        if (accessToken == null) {
            return;
        }

        // The request body holds the two extras as passed. Guava's ImmutableMap builder rejects
        // null values, so launching without either extra throws here. The request subscribes on
        // the IO scheduler and is observed on the main thread so the callback can touch views.
        // Each emission passes through the interceptor via concatMap before reaching the callback,
        // and errors go to BaseExceptionHandler.
        mDisposable = mNoticeService
                .presend(accessToken, mSessionManager.getCurrentSchoolId(), ImmutableMap.<String, Object>builder()
                        .put("ccReceiverTokens", getIntent().getSerializableExtra(EXTRA__CC_RECEIVER_TOKENS))
                        .put("receivedGroupIds", getIntent().getSerializableExtra(EXTRA__RECEIVED_GROUP_IDS))
                        .build())

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)

                .subscribe(presend -> {
                    // Both counts are read as numbers. If a key is missing, get returns null and
                    // the callback throws.
                    mTotalOfReceivers.setText(Long.toString(presend.get("totalOfReceivers").getAsLong()));
                    mTvNumOfCcReceivers.setText(String.format(getString(R.string.msg__total_of_cc_receivers),
                            presend.get("numOfCcReceivers").getAsLong()));

                    // init cc receivers tagview
                    JsonArray ccReceivers = presend.get("ccReceivers").getAsJsonArray();

                    // Adds one white-on-primary tag per cc receiver, labelled with that receiver's
                    // alias.
                    for (JsonElement receiver : ccReceivers) {
                        JsonObject ccReceiver = receiver.getAsJsonObject();

                        Tag tag = new Tag(ccReceiver.get("alias").getAsString());

                        tag.layoutColor = getResources().getColor(R.color.primary);
                        tag.tagTextColor = Color.WHITE;

                        mTagviewCcReceivers.addTag(tag);
                    }

                    // Each element of "groupedReceivers" becomes one row. An element that is not
                    // an object throws in getAsJsonObject.
                    List<JsonObject> receivedGroups = Stream.of(presend.get("groupedReceivers").getAsJsonArray())
                            .map(JsonElement::getAsJsonObject)
                            .toList();

                    // The rows are appended to the list rather than replacing it. presend runs
                    // only from onCreate, so the list is filled once per activity instance.
                    mReceivedGroups.addAll(receivedGroups);

                    // A full refresh is needed because the adapter has no other signal that its
                    // backing list grew.
                    adapter.notifyDataSetChanged();
                }, new BaseExceptionHandler(SendConfirmationActivity.this));

        mBtnConfirm.setOnClickListener(v -> {
            // Only this button sets RESULT_OK. Leaving through the toolbar's up arrow or the back
            // key finishes without setting a result.
            setResult(Activity.RESULT_OK);
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate returned early because there was no token.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Holder for one received-group row. Binding runs against the row view, so tv_title resolves
     * within that row.
     */
    static class ReceivedGroupRecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        private ReceivedGroupRecyclerViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * An inner class, so it can read mReceivedGroups and start activities from the enclosing
     * screen.
     */
    public class ReceivedGroupRecyclerViewAdapter extends RecyclerView.Adapter<ReceivedGroupRecyclerViewHolder> {

        @NonNull
        @Override
        public ReceivedGroupRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // With attachToRoot false, RecyclerView attaches the row itself. The parent is passed
            // only so the row's layout params are built for it.
            return new ReceivedGroupRecyclerViewHolder(getLayoutInflater()
                    .inflate(R.layout.layout_notice__received_group_cell, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ReceivedGroupRecyclerViewHolder holder, int position) {

            // mReceivedGroups already holds objects, so getAsJsonObject here returns the same
            // element.
            JsonObject receivedGroup = mReceivedGroups.get(position).getAsJsonObject();

            holder.mTvTitle.setText(receivedGroup.get("receivedGroupName").getAsString());

            // The listener is set again on every bind, so a recycled row always opens the group it
            // currently shows. Each receiver object is copied into a HashMap of its identity and
            // alias strings. The maps are wrapped in an ArrayList so they can travel as a
            // serializable extra.
            holder.itemView.setOnClickListener(v -> startActivity(ReceivedGroupMemberSendConfirmationActivity
                    .newIntent(SendConfirmationActivity.this,
                            receivedGroup.get("receivedGroupName").getAsString(),
                            new ArrayList<>(Stream.of(receivedGroup.get("receivers").getAsJsonArray())
                                    .map(jsonElement -> {
                                        HashMap<String, Object> receiver = new HashMap<>();

                                        receiver.put("identity", jsonElement.getAsJsonObject().get("identity").getAsString());
                                        receiver.put("alias", jsonElement.getAsJsonObject().get("alias").getAsString());

                                        return receiver;
                                    }).toList()))));
        }

        @Override
        public int getItemCount() {
            // The row count follows the backing list, which is 0 until the response arrives.
            return mReceivedGroups.size();
        }
    }
}
