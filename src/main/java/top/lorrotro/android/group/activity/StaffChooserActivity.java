/*
 * Lets the user search the current school's staff, tick members, and hand the ticked set back as
 * the activity result. The caller passes the members already chosen through newIntent. Checkbox
 * changes in the list add to or remove from that set, and both the back arrow and the confirm
 * button return it with RESULT_OK. Each query change runs fetch, which finds the root group of the
 * school structure, searches it for the keyword and replaces the list items. Only one search runs
 * at a time; a query typed meanwhile is kept in mKeyword and searched when the running one ends.
 */
package top.lorrotro.android.group.activity;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.google.gson.JsonArray;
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
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.GroupService;
import top.lorrotro.android.font.Iconfont;
import top.lorrotro.android.group.bean.ChosenMember;
import top.lorrotro.android.session.SessionManager;

public class StaffChooserActivity extends BaseActivity {

    public static final int REQUEST_CODE__CHOOSE = 50003;

    /**
     * Same key as the request extra, so the set returns under the name it came in with.
     */
    public static final String RES_EXTRA__CHOSEN_MEMBERS = "chosenMembers";

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;

    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    @BindView(R.id.sv_keyword)
    FloatingSearchView mSvKeyword;

    @BindView(R.id.rv_staff)
    RecyclerView mRvStaff;

    private static final String EXTRA__CHOSEN_MEMBERS = "chosenMembers";

    /**
     * Current search results, one JSON object per staff member with the token, alias and tags keys
     * read by the adapter; each finished search replaces them all.
     */
    private List<JsonObject> mItems = new ArrayList<>();

    /**
     * Selection shared with the rows. Insertion order is kept, and membership goes by ChosenMember
     * equality, so a member found again by a later search shows as ticked.
     */
    private LinkedHashSet<ChosenMember> mChosenMembers;

    private StaffRecyclerViewAdapter mStaffRecyclerViewAdapter;

    @Inject
    SessionManager mSessionManager;

    @Inject
    AppResponseInterceptor mAppResponseInterceptor;

    @Inject
    GroupService mGroupService;

    /**
     * Starts the chooser with the members ticked so far; onCreate reads them back under the same
     * key.
     */
    public static Intent newIntent(Context context, LinkedHashSet<ChosenMember> chosenMembers) {
        return new Intent(context, StaffChooserActivity.class)
                .putExtra(EXTRA__CHOSEN_MEMBERS, chosenMembers);
    }

    /**
     * True from the start of a search until its success or error handler runs; while it is set,
     * fetch only records the keyword.
     */
    private boolean mIsFetching;

    /**
     * The latest non-empty query, fetched when the running request ends if it differs from that
     * request's keyword.
     */
    private String mKeyword;

    /**
     * Holds only the latest search chain, which is disposed in onDestroy so results stop being
     * delivered to a destroyed activity.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group__staff_chooser);

        ButterKnife.bind(this);

        LorrotroApp.getAppComponent().inject(this);

        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Back navigation also confirms, so leaving by the arrow still returns the current
        // selection.
        mTbAppbar.setNavigationOnClickListener(view -> confirm());

        mBtnConfirm.setOnClickListener(view -> confirm());

        // Every query change calls fetch. fetch ignores empty queries, and a query typed while a
        // request is running is fetched once that request ends.
        mSvKeyword.setOnQueryChangeListener((oldQuery, newQuery) -> fetch(newQuery));

        mRvStaff.setLayoutManager(new LinearLayoutManager(this));
        mStaffRecyclerViewAdapter = new StaffRecyclerViewAdapter();
        mRvStaff.setAdapter(mStaffRecyclerViewAdapter);

        mRvStaff.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 1-pixel gap under each row.
                outRect.bottom = 1;
            }
        });

        // Unchecked cast; the extra must be the set that newIntent put there.
        mChosenMembers = (LinkedHashSet<ChosenMember>) getIntent().getSerializableExtra(EXTRA__CHOSEN_MEMBERS);
    }

    /**
     * Returns the whole set, including members ticked before this activity opened and any not
     * shown in the current results.
     */
    private void confirm() {
        setResult(RESULT_OK, new Intent()
                .putExtra(RES_EXTRA__CHOSEN_MEMBERS, mChosenMembers));
        finish();
    }

    private void checkMember(ChosenMember member) {
        mChosenMembers.add(member);
    }

    /**
     * Removes the member only when an equal entry is present; the outcome matches a plain remove,
     * since removing an absent element changes nothing.
     */
    private void uncheckMember(ChosenMember member) {
        Stream.of(mChosenMembers.iterator())
                .findIndexed((index, chosen) -> member.equals(chosen))
                .executeIfPresent(val -> {
                    mChosenMembers.remove(member);
                });
    }

    @SuppressLint("CheckResult")
    private void fetch(String keyword) {
        if (keyword.isEmpty()) {
            return;
        }
        // Keystrokes during a running request are not fetched at once; the latest one is fetched
        // when the request ends.
        mKeyword = keyword;
        // Example: "a" starts a request. Typing "ab" meanwhile sets mKeyword to "ab" and returns
        // here. When "a" ends, "a" differs from "ab", so fetch("ab") runs next.
        if (mIsFetching) {
            return;
        }
        mIsFetching = true;
        String accessToken = mSessionManager.getAccessToken();
        // With no session token no request is sent, and the flag is cleared so later queries can
        // try again.
        if (accessToken == null) {
            mIsFetching = false;
            return;
        }
        // Search within the first (root) group of the whole-school architecture
        mDisposable = mGroupService.searchWholeSchoolArchBySchool(accessToken, mSessionManager.getCurrentSchoolId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .concatMap(wholeSchoolArchResp -> mGroupService.searchArch(accessToken,
                        mSessionManager.getCurrentSchoolId(), wholeSchoolArchResp
                                .get("groups")
                                .getAsJsonArray()
                                .get(0)
                                .getAsJsonObject()
                                .get("group")
                                .getAsJsonObject()
                                .get("id")
                                .getAsLong(), keyword, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .concatMap(mAppResponseInterceptor))
                .subscribe(searchArchResp -> {
                            // Runs on the main thread after the second request, which searched the
                            // group at groups[0].group.id of the first response with this keyword;
                            // both responses pass through mAppResponseInterceptor first.
                            mItems.clear();
                            JsonArray membersJsonArray = searchArchResp.get("members").getAsJsonArray();
                            // An empty members array leaves the list empty, so old results
                            // disappear.
                            if (membersJsonArray.size() != 0) {
                                mItems.addAll(Stream.of(membersJsonArray
                                        .iterator())
                                        .map(JsonElement::getAsJsonObject)
                                        .toList());
                            }
                            mStaffRecyclerViewAdapter.notifyDataSetChanged();
                            // The flag must be cleared before the check below, or the follow-up
                            // fetch would only record the keyword and return.
                            mIsFetching = false;
                            // Compares the keyword captured by this call with mKeyword to tell
                            // whether newer input arrived.
                            if (!keyword.equals(mKeyword)) fetch(mKeyword);
                        },
                        new BaseExceptionHandler(this, err -> {
                            // On failure the list keeps its last results, and a changed query is
                            // still fetched.
                            mIsFetching = false;
                            if (!keyword.equals(mKeyword)) fetch(mKeyword);
                        }));
    }

    @Override
    protected void onDestroy() {
        // Null when no search has started, for example when every query was empty or no token was
        // present.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Shows mItems as rows and ties each row's checkbox to mChosenMembers.
     */
    private class StaffRecyclerViewAdapter extends RecyclerView.Adapter {

        @SuppressLint("InflateParams")
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new StaffRecyclerViewHolder(
                    getLayoutInflater().inflate(R.layout.layout_staff_search__staff,
                            viewGroup,
                            false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
            JsonObject staff = mItems.get(pos);
            StaffRecyclerViewHolder holder = (StaffRecyclerViewHolder) viewHolder;
            // Built fresh on each bind; contains and remove on mChosenMembers find it through
            // ChosenMember equality, not identity.
            ChosenMember member = new ChosenMember(staff.get("token").getAsString(),
                    staff.get("alias").getAsString());
            // The listener is replaced before setChecked. A recycled holder still carries the
            // previous row's listener, which would otherwise add or remove that row's member when
            // the box is set for this one. setChecked may fire the new listener, which only
            // re-adds or re-removes this same member.
            holder.mCbChecked.setOnCheckedChangeListener((btn, isChecked) -> {
                if (isChecked) {
                    checkMember(member);
                } else {
                    uncheckMember(member);
                }
            });
            holder.mCbChecked.setChecked(mChosenMembers.contains(member));
            holder.mIvIcon.setImageDrawable(new IconicsDrawable(StaffChooserActivity.this,
                    Iconfont.Icon.xbz_staff)
                    .colorRes(R.color.primary));
            holder.mTvText.setText(staff.get("alias").getAsString());

            // Recycled holders still show the previous row's tags until they are cleared here.
            holder.mTagviewTags.removeAll();
            for (JsonElement curTagElement : staff.get("tags").getAsJsonArray()) {
                Tag curTag = new Tag(curTagElement.getAsString());
                curTag.tagTextColor = Color.rgb(109, 109, 109);
                curTag.layoutColor = Color.rgb(235, 235, 235);
                curTag.layoutColorPress = Color.rgb(235, 235, 235);
                holder.mTagviewTags.addTag(curTag);
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    /**
     * Views of one staff row, filled by ButterKnife in the constructor.
     */
    static class StaffRecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_checked)
        CheckBox mCbChecked;

        @BindView(R.id.iv_icon)
        ImageView mIvIcon;

        @BindView(R.id.tv_text)
        TextView mTvText;

        @BindView(R.id.tagview_tags)
        TagView mTagviewTags;

        private StaffRecyclerViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
