/*
 * Shows the subgroups of one group, so the user can tick them into a shared selection or open one
 * to browse deeper. On creation it reads the group type, id and name from its intent and queries
 * the group service on an IO thread. It then fills a list with a header string followed by the
 * returned group objects. Ticking a row adds or removes that group through the base class. Tapping
 * a row that is not terminated starts another instance of this screen for a result and passes the
 * current selection down. Selections and confirm come back through the base class's result
 * handling.
 */
package top.lorrotro.android.group.activity;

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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mikepenz.iconics.IconicsDrawable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.GroupService;
import top.lorrotro.android.font.Iconfont;
import top.lorrotro.android.group.bean.ChosenGroup;
import top.lorrotro.android.session.SessionManager;

public class GroupChooserGroupActivity extends GroupChooserBaseActivity {
    /**
     * The extra keys are private, so callers build the intent only through newIntent.
     */
    private static final String EXTRA__GROUP_TYPE = "groupType";
    private static final String EXTRA__GROUP_ID = "groupId";
    private static final String EXTRA__GROUP_NAME = "groupName";

    /**
     * Injected fields are package-private because the members injector in this package assigns
     * them directly.
     */
    @Inject
    SessionManager mSessionManager;
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    @Inject
    GroupService mGroupService;

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.tv_appbarTitle)
    TextView mTvAppbarTitle;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.rv_groups)
    RecyclerView mRvGroups;

    private GroupChooserRecyclerViewAdapter mGroupChooserRecyclerViewAdapter;
    /**
     * Mixed list read by the adapter: a String entry is a section header, and every other entry is
     * a JsonObject for one group.
     */
    private List<Object> mItems = new ArrayList<>();
    private Disposable mDisposable;

    /**
     * Builds the launch intent for one group level; chosenGroups becomes the starting selection
     * that the base class copies in onCreate.
     */
    public static Intent newIntent(Context context, String groupType, long groupId, String groupName,
                                   LinkedHashSet<ChosenGroup> chosenGroups) {
        return new Intent(context, GroupChooserGroupActivity.class)
                .putExtra(EXTRA__GROUP_TYPE, groupType)
                .putExtra(EXTRA__GROUP_ID, groupId)
                .putExtra(EXTRA__GROUP_NAME, groupName)
                .putExtra(EXTRA__CHOSEN_GROUPS, chosenGroups);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, copying the selection and setting the initial result
        // before any view exists.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group__group_chooser_group);
        // Binding must follow setContentView, since the lookups search the window's views.
        ButterKnife.bind(this);

        // Injection must come before mSessionManager and mGroupService are used below.
        LorrotroApp.getAppComponent().inject(this);

        // 初始化 UI
        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(view -> finish());

        mTvAppbarTitle.setText(getIntent().getStringExtra(EXTRA__GROUP_NAME));

        mBtnConfirm.setOnClickListener(view -> {
            confirm();
        });

        mRvGroups.setLayoutManager(new LinearLayoutManager(this));
        mGroupChooserRecyclerViewAdapter = new GroupChooserRecyclerViewAdapter();
        mRvGroups.setAdapter(mGroupChooserRecyclerViewAdapter);
        mRvGroups.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a one-pixel gap under every row.
                outRect.bottom = 1;
            }
        });

        String accessToken = mSessionManager.getAccessToken();
        // Without a token no request is sent and the list stays empty.
        if (accessToken == null) return;

        // Type ARCH_GROUP queries searchArch, and any other type queries searchCustomStaff; a
        // missing id extra becomes 0. Work runs on an IO thread and results arrive on the main
        // thread. Each response goes through the injected interceptor, and errors go to
        // BaseExceptionHandler.
        mDisposable = (getIntent().getStringExtra(EXTRA__GROUP_TYPE).equals("ARCH_GROUP")
                ? mGroupService
                        .searchArch(accessToken, mSessionManager.getCurrentSchoolId(),
                                getIntent().getLongExtra(EXTRA__GROUP_ID, 0), "", false)
                : mGroupService
                        .searchCustomStaff(accessToken, mSessionManager.getCurrentSchoolId(),
                                getIntent().getLongExtra(EXTRA__GROUP_ID, 0), ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(
                        response -> {
                            // Clearing first makes the list reflect only this response.
                            mItems.clear();
                            List<JsonElement> groups = Stream.of(response
                                    .get("groups").getAsJsonArray().iterator()).toList();
                            // Example: two groups give [header, g1, g2] and a count of 3, while
                            // zero groups give an empty list with no header.
                            if (groups.size() != 0) {
                                mItems.add(getString(R.string.txt__group));
                                mItems.addAll(groups);
                            }
                            GroupChooserGroupActivity.this.mGroupChooserRecyclerViewAdapter.notifyDataSetChanged();
                        },
                        new BaseExceptionHandler(this));
    }

    @Override
    protected void onDestroy() {
        if (mDisposable != null) {
            // Disposing stops a pending request from calling back into this destroyed activity and
            // its adapter.
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * A non-static inner class, so it reads mItems and mChosenGroups of the enclosing activity.
     */
    private class GroupChooserRecyclerViewAdapter extends RecyclerView.Adapter {
        private static final int VIEW_TYPE__TITLE = 0;
        private static final int VIEW_TYPE__CONTENT = 1;

        @Override
        public int getItemViewType(int position) {
            // Position 0 of a non-empty list is always the header, since the header is added
            // before the groups.
            return GroupChooserGroupActivity.this.mItems.get(position) instanceof String
                    ? VIEW_TYPE__TITLE
                    : VIEW_TYPE__CONTENT;
        }

        @SuppressLint("InflateParams")
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE__TITLE:
                    // Rows are inflated with the parent for layout params but not attached; the
                    // RecyclerView attaches them.
                    return new GroupChooserTitleRecyclerViewHolder(getLayoutInflater()
                            .inflate(R.layout.layout_group_chooser__title, parent, false));
                case VIEW_TYPE__CONTENT:
                    return new GroupChooserContentRecyclerViewHolder(getLayoutInflater()
                            .inflate(R.layout.layout_group_chooser__content, parent, false));
                default:
                    return null;
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = GroupChooserGroupActivity.this.mItems.get(position);

            if (holder instanceof GroupChooserTitleRecyclerViewHolder)
                ((GroupChooserTitleRecyclerViewHolder) holder).mTvTitle.setText((String) item);
            else {
                JsonObject itemObject = (JsonObject) item;
                GroupChooserContentRecyclerViewHolder groupChooserContentRecyclerViewHolder
                        = ((GroupChooserContentRecyclerViewHolder) holder);

                // 构建 chosenGroup
                ChosenGroup chosenGroup = new ChosenGroup(
                        itemObject.get("group").getAsJsonObject().get("id").getAsLong(),
                        itemObject.get("group").getAsJsonObject().get("name").getAsString());

                // 复用的 ViewHolder 可能还带着上一项的监听器，先移除再设置选中状态
                groupChooserContentRecyclerViewHolder.mCbChecked.setOnCheckedChangeListener(null);
                groupChooserContentRecyclerViewHolder.mCbChecked.setChecked(
                        GroupChooserGroupActivity.this.mChosenGroups.contains(chosenGroup));
                // After the reset above, only user toggles reach this listener, and each one
                // rewrites the activity result through the base class.
                groupChooserContentRecyclerViewHolder.mCbChecked.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked)
                        GroupChooserGroupActivity.this.addChosenGroup(chosenGroup);
                    else
                        GroupChooserGroupActivity.this.removeChosenGroup(chosenGroup);
                });
                // ARCH_GROUP rows get the arch group icon and all others the custom staff icon,
                // both tinted with the primary colour.
                groupChooserContentRecyclerViewHolder.mIvIcon.setImageDrawable(
                        itemObject.get("group").getAsJsonObject().get("groupType").getAsString().equals("ARCH_GROUP")
                                ? new IconicsDrawable(GroupChooserGroupActivity.this, Iconfont.Icon.xbz_arch_group)
                                .colorRes(R.color.primary)
                                : new IconicsDrawable(GroupChooserGroupActivity.this, Iconfont.Icon.xbz_custom_staff_group)
                                .colorRes(R.color.primary)
                );
                groupChooserContentRecyclerViewHolder.mTvText.setText(
                        itemObject.get("group").getAsJsonObject().get("name").getAsString());
                // Tapping the row opens the same chooser one level down for this group, and
                // terminated groups ignore the tap. The child gets the current selection and
                // reports back through onActivityResult in the base class.
                groupChooserContentRecyclerViewHolder.itemView.setOnClickListener(view -> {
                    if (!itemObject.get("isTerminated").getAsBoolean())
                        GroupChooserGroupActivity.this.startActivityForResult(
                                GroupChooserGroupActivity.newIntent(GroupChooserGroupActivity.this,
                                        itemObject.get("group").getAsJsonObject().get("groupType").getAsString(),
                                        itemObject.get("group").getAsJsonObject().get("id").getAsLong(),
                                        itemObject.get("group").getAsJsonObject().get("name").getAsString(),
                                        GroupChooserGroupActivity.this.mChosenGroups),
                                REQUEST_CODE__CHOOSE);
                });
            }
        }

        @Override
        public int getItemCount() {
            // Includes the header row, so three groups give 4.
            return GroupChooserGroupActivity.this.mItems.size();
        }
    }

    /**
     * Static, so holders keep no reference to the activity; each holder binds its own row view in
     * the constructor.
     */
    static class GroupChooserTitleRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        private GroupChooserTitleRecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for one group row: the checkbox drives selection, the icon shows the group type and
     * the text shows the group's name.
     */
    static class GroupChooserContentRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_checked)
        CheckBox mCbChecked;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_text)
        TextView mTvText;

        private GroupChooserContentRecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
