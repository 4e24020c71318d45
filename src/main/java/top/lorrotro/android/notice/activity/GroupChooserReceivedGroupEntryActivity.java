/*
 * Shows the current school's arch groups and custom staff groups as one list split into sections.
 * The user ticks whole groups as receivers or opens a group to choose inside it. onCreate binds
 * the views, injects the services and, if a session token exists, requests both group lists
 * together. It zips the two replies into a pair and fills mItems with a title string before each
 * non-empty list, followed by that list's entries. The adapter decides between a title row and a
 * content row from each element's class. Ticking a box adds or removes a group in mChosenGroups,
 * and tapping a row passes that selection to the group screen.
 */
package top.lorrotro.android.notice.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mikepenz.iconics.IconicsDrawable;

import io.reactivex.Observable;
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
import top.lorrotro.android.cloud.service.NoticeService;
import top.lorrotro.android.font.Iconfont;
import top.lorrotro.android.group.activity.GroupChooserBaseActivity;
import top.lorrotro.android.group.activity.GroupChooserGroupActivity;
import top.lorrotro.android.group.bean.ChosenGroup;
import top.lorrotro.android.session.SessionManager;

public class GroupChooserReceivedGroupEntryActivity extends GroupChooserBaseActivity {
    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;

    @BindView(R.id.rv_groups)
    RecyclerView mRvGroups;

    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    @Inject
    SessionManager mSessionManager;

    @Inject
    AppResponseInterceptor mAppResponseInterceptor;

    @Inject
    NoticeService mNoticeService;

    // Section titles (String) followed by their group entries (JsonObject)
    private List<Object> mItems = new ArrayList<>();
    private Disposable mDisposable;

    /**
     * The selection is stored as a Serializable extra under the key "chosenGroups". Whatever reads
     * it must use the same key. A LinkedHashSet keeps groups in the order they were chosen.
     */
    public static Intent newIntent(Context context, LinkedHashSet<ChosenGroup> chosenGroups) {
        return new Intent(context, GroupChooserReceivedGroupEntryActivity.class)
                .putExtra("chosenGroups", chosenGroups);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice__group_chooser_received_group_entry);

        // Views and services must both be in place before the toolbar, button, list setup and
        // request below use them.
        ButterKnife.bind(this);
        LorrotroApp.getAppComponent().inject(this);

        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Up navigation only closes this screen and sets no result here.
        mTbAppbar.setNavigationOnClickListener(view -> this.finish());

        mBtnConfirm.setOnClickListener(view -> confirm());

        mRvGroups.setLayoutManager(new LinearLayoutManager(this));

        GroupsRecyclerViewAdapter adapter = new GroupsRecyclerViewAdapter();
        mRvGroups.setAdapter(adapter);

        // Leaves a 1 px gap below every row, including the last one and the title rows.
        mRvGroups.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                outRect.bottom = 1;
            }
        });

        String accessToken = mSessionManager.getAccessToken();

        // With no token, no request is made and the list stays empty. mDisposable then stays null,
        // and onDestroy allows for that.
        if (accessToken == null) {
            return;
        }

        // Each request subscribes on the io scheduler, so both run at the same time. Each reply
        // goes through the interceptor on the main thread. zip waits for one item from each source
        // before it builds the pair. If either source fails, BaseExceptionHandler gets the error
        // and nothing is added to the list.
        mDisposable = Observable.zip(
                mNoticeService.plattenTargetArchGroups(accessToken, mSessionManager.getCurrentSchoolId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .concatMap(mAppResponseInterceptor),

                mNoticeService.plattenTargetCustomStaffGroups(accessToken, mSessionManager.getCurrentSchoolId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .concatMap(mAppResponseInterceptor),

                (archGroups, customStaffGroups) -> new Pair<>(archGroups, customStaffGroups)
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            // Each reply must contain a "groups" array. If the key is missing, get
                            // returns null and this line throws inside the callback.
                            JsonArray archGroups = result.first.get("groups").getAsJsonArray();

                            // A title is added only when its list is non-empty, so a title is
                            // never shown without entries. Example: 2 arch groups and 0 custom
                            // groups give mItems = [arch title, g1, g2].
                            if (archGroups.size() != 0) {
                                mItems.add(getString(R.string.txt__arch_group));

                                mItems.addAll(
                                        Stream.of(archGroups.iterator())
                                                .toList()
                                );
                            }

                            // The custom staff section always comes after the arch section,
                            // whatever order the two replies arrived in.
                            JsonArray customStaffGroups = result.second.get("groups").getAsJsonArray();

                            if (customStaffGroups.size() != 0) {
                                mItems.add(getString(R.string.txt__custom_staff_group));

                                mItems.addAll(
                                        Stream.of(customStaffGroups.iterator())
                                                .toList()
                                );
                            }

                            // Items were added in bulk, so the whole list is redrawn rather than
                            // individual positions.
                            adapter.notifyDataSetChanged();
                        }
                        , new BaseExceptionHandler(this)
                );
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels the requests that are still running, so their callback can no longer
        // touch the adapter after the activity ends.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Reads mItems directly. String elements become title rows. Every other element is treated as
     * a wrapper JsonObject whose "group" object holds id, name and groupType.
     */
    private class GroupsRecyclerViewAdapter extends RecyclerView.Adapter {
        private static final int VIEW_TYPE__TITLE = 0;
        private static final int VIEW_TYPE__CONTENT = 1;

        @Override
        public int getItemViewType(int position) {
            Object item = mItems.get(position);

            // The row type comes only from the element's class, so mItems must hold only String
            // titles and JsonObject entries. Any other object would reach the JsonObject cast in
            // onBindViewHolder.
            if (item instanceof String) {
                return VIEW_TYPE__TITLE;
            } else {
                return VIEW_TYPE__CONTENT;
            }
        }

        @SuppressLint("InflateParams")
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE__TITLE: {
                    return new GroupChooserTitleRecyclerViewHolder(
                            getLayoutInflater().inflate(R.layout.layout_group_chooser__title, parent, false)
                    );
                }
                case VIEW_TYPE__CONTENT: {
                    return new GroupChooserContentRecyclerViewHolder(
                            getLayoutInflater().inflate(R.layout.layout_group_chooser__content, parent, false)
                    );
                }
                // Reached only for a view type other than the two that getItemViewType returns.
                default: {
                    return null;
                }
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = mItems.get(position);

            // The branch is chosen by the holder's class. This matches the item because the holder
            // was created for the view type taken from the same item.
            if (holder instanceof GroupChooserTitleRecyclerViewHolder) {
                ((GroupChooserTitleRecyclerViewHolder) holder).mTvTitle.setText((String) item);
            } else {
                JsonObject collectionWrapper = (JsonObject) item;
                GroupChooserContentRecyclerViewHolder contentHolder = (GroupChooserContentRecyclerViewHolder) holder;

                // Built from the wrapper's id and name, so the contains check below finds it
                // according to ChosenGroup's own equality.
                ChosenGroup chosenGroup = new ChosenGroup(
                        collectionWrapper.get("group").getAsJsonObject().get("id").getAsLong(),
                        collectionWrapper.get("group").getAsJsonObject().get("name").getAsString()
                );

                // The check box shows whether this group is already in mChosenGroups. Toggling it
                // adds or removes the same group. A reused holder's old listener goes first.
                contentHolder.mCbChecked.setOnCheckedChangeListener(null);
                // Without clearing the listener first, this setChecked call would fire the
                // listener left from the row this holder showed before, and that row's group would
                // be added or removed instead.
                contentHolder.mCbChecked.setChecked(mChosenGroups.contains(chosenGroup));
                contentHolder.mCbChecked.setOnCheckedChangeListener((compoundButton, checked) -> {
                    if (checked) {
                        addChosenGroup(chosenGroup);
                    } else {
                        removeChosenGroup(chosenGroup);
                    }
                });
                // A groupType of "ARCH_GROUP" gets the arch icon. Any other value, including an
                // unknown one, gets the custom staff icon. Both icons use the primary color.
                contentHolder.mIvIcon.setImageDrawable(
                        "ARCH_GROUP".equals(collectionWrapper.get("group").getAsJsonObject().get("groupType").getAsString())
                                ? new IconicsDrawable(GroupChooserReceivedGroupEntryActivity.this, Iconfont.Icon.xbz_arch_group).colorRes(R.color.primary)
                                : new IconicsDrawable(GroupChooserReceivedGroupEntryActivity.this, Iconfont.Icon.xbz_custom_staff_group).colorRes(R.color.primary)
                );
                contentHolder.mTvText.setText(collectionWrapper.get("group").getAsJsonObject().get("name").getAsString());
                // Tapping the row opens the chooser for this group with REQUEST_CODE__CHOOSE,
                // passing the current selection along.
                contentHolder.itemView.setOnClickListener(view -> {
                    // The type, id and name are read from the wrapper when the row is tapped. The
                    // mChosenGroups passed along is the selection at that moment.
                    startActivityForResult(
                            GroupChooserGroupActivity.newIntent(
                                    GroupChooserReceivedGroupEntryActivity.this,
                                    collectionWrapper.get("group").getAsJsonObject().get("groupType").getAsString(),
                                    collectionWrapper.get("group").getAsJsonObject().get("id").getAsLong(),
                                    collectionWrapper.get("group").getAsJsonObject().get("name").getAsString(),
                                    mChosenGroups
                            )
                            , REQUEST_CODE__CHOOSE
                    );
                });
            }
        }

        @Override
        public int getItemCount() {
            // Title rows are counted too. Example: 2 arch groups and 3 custom staff groups give 7
            // rows.
            return mItems.size();
        }
    }

    /**
     * The constructor binds the title view, so a holder is ready to use as soon as it is built.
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
     * The constructor binds all three views, so onBindViewHolder can use them right after
     * onCreateViewHolder.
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
