/*
 * Shows one contact group as a searchable list: subgroups first, then members, each section under
 * a title row. onCreate reads the group type, id and name from the launching intent, wires the
 * toolbar, search box and list, then loads with an empty keyword, and each search edit calls fetch
 * again. fetch picks the arch or custom staff group search, rebuilds the shared mItems list from
 * the reply and refreshes the adapter, which tells title strings from JSON rows by their class.
 * Tapping a subgroup opens this activity for it; tapping a member loads a mobile number and offers
 * copy, call or SMS.
 */
package top.lorrotro.android.contacts.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mikepenz.iconics.IconicsDrawable;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.GroupService;
import top.lorrotro.android.cloud.service.UserService;
import top.lorrotro.android.font.Iconfont;
import top.lorrotro.android.session.SessionManager;

public class ContactsContentActivity extends BaseActivity {

    /**
     * Intent extra keys, written by newIntent and read back in onCreate and fetch, so both sides
     * rely on the same keys.
     */
    private static final String EXTRA__GROUP_TYPE = "groupType";
    private static final String EXTRA__GROUP_ID = "groupId";
    private static final String EXTRA__GROUP_NAME = "groupName";

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;

    @BindView(R.id.tv_appbarTitle)
    TextView mTvAppbarTitle;

    @BindView(R.id.sv_keyword)
    FloatingSearchView mSvKeyword;

    @BindView(R.id.rv_contacts)
    RecyclerView mRvContacts;

    @Inject
    SessionManager mSessionManager;

    @Inject
    AppResponseInterceptor mAppResponseInterceptor;

    @Inject
    UserService mUserService;

    @Inject
    GroupService mGroupService;

    /**
     * Read from the session at the start of each fetch; member taps reuse it, so it holds whatever
     * the last fetch read.
     */
    private String mAccessToken;

    /**
     * Flat list behind the adapter: String entries are section titles, JsonElement entries are
     * group or member rows. It is changed only in the fetch reply callback, which runs on the main
     * thread.
     */
    private List<Object> mItems = new ArrayList<>();
    private ContactsRecyclerViewAdapter mContactsRecyclerViewAdapter;

    /**
     * Only one request runs at a time. Calls to fetch made while this is true return without
     * fetching; the running request fetches the latest keyword when it ends.
     */
    private boolean mIsFetching; // 是否正在获取
    /**
     * Latest keyword asked for, set even when a call is skipped, so a finishing request can tell
     * whether the search box changed while it ran.
     */
    private String mKeyword;
    /**
     * Holds the fetch and mobile lookup subscriptions so onDestroy can cancel them together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();



    private class ContactsRecyclerViewAdapter extends RecyclerView.Adapter {

        private static final int VIEW_TYPE__TITLE = 0;
        private static final int VIEW_TYPE__CONTENT = 1;

        @Override
        public int getItemViewType(int position) {
            // The type comes from the item's class alone: a String becomes a title row, anything
            // else a content row.
            return mItems.get(position) instanceof String ? VIEW_TYPE__TITLE : VIEW_TYPE__CONTENT;
        }

        @SuppressLint("InflateParams")
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE__TITLE:
                    return new ContactsTitleRecyclerViewHolder(getLayoutInflater().inflate(
                            R.layout.layout_contacts__title, parent, false));

                case VIEW_TYPE__CONTENT:
                    return new ContactsContentRecyclerViewHolder(getLayoutInflater().inflate(
                            R.layout.layout_contacts__content, parent, false));

                // getItemViewType yields only the two types above, so this branch is not reached.
                default:
                    return null;
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // 标题
            Object item = mItems.get(position);
            // Holder and item always match, because the view type was derived from the same item:
            // title holders get the String, content holders a JsonObject.
            if (holder instanceof ContactsTitleRecyclerViewHolder) {
                ((ContactsTitleRecyclerViewHolder) holder).mTvTitle.setText((String) item);
            }
            // 内容
            else {
                JsonObject  content = (JsonObject) item;
                // Content rows are either group entries, which carry a "group" object, or member
                // entries; holders are reused, so each bind sets icon, text and click listener
                // again, replacing what an earlier row left.
                ContactsContentRecyclerViewHolder contentHolder = (ContactsContentRecyclerViewHolder) holder;
                    // 小组
                if (content.has("group")) {
                    // ARCH_GROUP gets the arch group icon; any other group type gets the custom
                    // staff group icon.
                    contentHolder.mIvIcon.setImageDrawable(content.get("group").getAsJsonObject().get("groupType").getAsString()
                                    .equals("ARCH_GROUP") ?
                            new IconicsDrawable(ContactsContentActivity.this, Iconfont.Icon.xbz_arch_group)
                                    .colorRes(R.color.primary) :
                            new IconicsDrawable(ContactsContentActivity.this, Iconfont.Icon.xbz_custom_staff_group)
                                    .colorRes(R.color.primary));

                    contentHolder.mTvText.setText(content.get("group").getAsJsonObject().get("name").getAsString());
                    // Opens this same activity for the tapped subgroup, passing on its type, id
                    // and name, so browsing goes one level down the group tree per screen.
                    contentHolder.itemView.setOnClickListener(v -> startActivity(
                            ContactsContentActivity.newIntent(
                                    ContactsContentActivity.this, content.get("group").getAsJsonObject().get("groupType").getAsString(),
                                    content.get("group").getAsJsonObject().get("id").getAsLong(),
                                    content.get("group").getAsJsonObject().get("name").getAsString())));
                }

                // 成员
                else {
                    // STAFF and STUDENT get their own icons; any other identity value gets the
                    // guardian icon.
                    String identity = content.get("identity").getAsString();
                    contentHolder.mIvIcon.setImageDrawable(identity.equals("STAFF") ?
                            new IconicsDrawable(ContactsContentActivity.this, Iconfont.Icon.xbz_staff)
                                    .colorRes(R.color.primary) :
                            identity.equals("STUDENT") ?
                                    new IconicsDrawable(ContactsContentActivity.this, Iconfont.Icon.xbz_student)
                                            .colorRes(R.color.primary) :
                                    new IconicsDrawable(ContactsContentActivity.this, Iconfont.Icon.xbz_guardian)
                                            .colorRes(R.color.primary));

                    contentHolder.mTvText.setText(content.get("alias").getAsString());
                    // The number is requested on each tap using the member's user id instead of
                    // being kept in the list; the reply arrives on the main thread and passes the
                    // response interceptor, and failures go to the shared exception handler.
                    contentHolder.itemView.setOnClickListener(v -> mDisposables.add(mUserService.getItsMobile(
                            mAccessToken, content.get("user").getAsJsonObject().get("id").getAsLong())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .concatMap(mAppResponseInterceptor)
                            .subscribe(response -> {

                                String mobile = response.get("mobile").getAsString();

                                new MaterialDialog.Builder(ContactsContentActivity.this)
                                        .title(R.string.txt__operation)
                                        .items(mobile + " （点击复制）", getString(R.string.txt__call_phone), getString(R.string.txt__send_sms))
                                        .itemsColorRes(R.color.accent)
                                        .itemsCallback((dialog, itemView, which, text) -> {
                                            // Dialog items are told apart by their text: call and
                                            // SMS match their string resources, and the remaining
                                            // item, the number itself, copies it to the clipboard.
                                            if (text.equals(getString(R.string.txt__call_phone))) {
                                                // ACTION_CALL dials at once, so CALL_PHONE is
                                                // requested at runtime first; a denial shows a toast
                                                // and starts nothing.
                                                new RxPermissions(ContactsContentActivity.this)
                                                        .request(Manifest.permission.CALL_PHONE)
                                                        .subscribe(granted -> {
                                                            if (!granted) {
                                                                Toast.makeText(ContactsContentActivity.this, R.string.msg__no_permissions, Toast.LENGTH_LONG).show();
                                                                return;
                                                            }
                                                            startActivity(
                                                                    new Intent(Intent.ACTION_CALL)
                                                                            .setData(Uri.parse("tel:" + mobile)));
                                                        });
                                            } else if (text.equals(getString(R.string.txt__send_sms))) {
                                                // No permission is asked here: the smsto: URI hands
                                                // the number to a messaging app.
                                                startActivity(
                                                        new Intent(Intent.ACTION_VIEW)
                                                                .setData(Uri.parse("smsto:" + mobile)));
                                            } else {
                                                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
                                                        .setText(mobile);
                                                // The success message is a format string filled in
                                                // with the copy label.
                                                Toast.makeText(ContactsContentActivity.this,
                                                        String.format(Locale.CHINESE,
                                                                getString(R.string.msg__success), getString(R.string.txt__copy)),
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        })
                                        .show();
                            }, new BaseExceptionHandler(ContactsContentActivity.this))));
                }
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    static class ContactsTitleRecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        private ContactsTitleRecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ContactsContentRecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView mIvIcon;

        @BindView(R.id.tv_text)
        TextView mTvText;

        private ContactsContentRecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Builds the launch intent; fetch calls equals on groupType to choose the search, so it needs
     * a non-null value, and groupId is read back with 0 as the default.
     */
    public static Intent newIntent(Context context, String groupType, long groupId, String groupName) {
        return new Intent(context, ContactsContentActivity.class)
                .putExtra(EXTRA__GROUP_TYPE, groupType)
                .putExtra(EXTRA__GROUP_ID, groupId)
                .putExtra(EXTRA__GROUP_NAME, groupName);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_content);

        // Binding comes after setContentView because it looks views up in the inflated layout;
        // injection follows so the services exist before fetch uses them.
        ButterKnife.bind(this);

        LorrotroApp.getAppComponent().inject(this);

        // Toolbar
        setSupportActionBar(mTbAppbar);
        // Not null here because the toolbar was just set as the action bar; the built-in title is
        // hidden and mTvAppbarTitle shows the group name.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener((v) -> finish());

        mTvAppbarTitle.setText(getIntent().getStringExtra(EXTRA__GROUP_NAME));

        // Every query change calls fetch; edits made while a request runs are folded into one
        // follow-up request by fetch itself.
        mSvKeyword.setOnQueryChangeListener((oldQuery, newQuery) -> fetch(newQuery));

        // 联系人列表
        mRvContacts.setLayoutManager(new LinearLayoutManager(this));
        mContactsRecyclerViewAdapter = new ContactsRecyclerViewAdapter();
        mRvContacts.setAdapter(mContactsRecyclerViewAdapter);
        // Adds a 1 pixel gap under each row; outRect values are in pixels.
        mRvContacts.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 1;
            }
        });

        // The first load uses the empty keyword and runs after the adapter is attached, so the
        // reply has a list to refresh.
        fetch("");
    }


    @SuppressLint("CheckResult")
    private void fetch(String keyword) {

        // The keyword is recorded before the busy check, so a skipped call still leaves it for the
        // running request to pick up.
        mKeyword = keyword;
        if(mIsFetching) return;
        else {
            mIsFetching = true;
        }

        // The token is read again on each fetch; after this, ARCH_GROUP selects the arch group
        // search and any other type the custom staff search, both scoped to the current school and
        // the intent's group id.
        mAccessToken = mSessionManager.getAccessToken();
        // Without a token no request is made, and the flag is reset so a later call can try again.
        if(mAccessToken == null) {
            mIsFetching = false;
            return;
        }

        // 查询建制组 & 查询自定义组
        mDisposables.add((getIntent().getStringExtra(EXTRA__GROUP_TYPE).equals("ARCH_GROUP") ?
            mGroupService.searchArch(
                    mAccessToken, mSessionManager.getCurrentSchoolId(),
                    getIntent().getLongExtra(EXTRA__GROUP_ID, 0), keyword, false)
            :
            mGroupService.searchCustomStaff(
                    mAccessToken, mSessionManager.getCurrentSchoolId(),
                    getIntent().getLongExtra(EXTRA__GROUP_ID ,0), keyword))

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(response -> {

                    // The reply replaces the whole list: old rows go, subgroups with isTerminated
                    // true are left out, and a title is added only when its section has entries;
                    // e.g. 2 live groups, 1 terminated and 0 members give [group title, g1, g2].
                    mItems.clear();

                    // 组
                    List<JsonElement> groups = Stream.of(response.get("groups").getAsJsonArray())
                            .filter(e -> !e.getAsJsonObject().get("isTerminated").getAsBoolean())
                            .toList();
                    if(groups.size() != 0) {
                        // 标题
                        mItems.add(getString(R.string.txt__group));
                        // 内容
                        mItems.addAll(groups);
                    }

                    // 成员
                    JsonArray members = response.get("members").getAsJsonArray();
                    // Members are added in reply order, without filtering.
                    if(members.size() != 0) {
                        // 标题
                        mItems.add(getString(R.string.txt__member));
                        // 内容
                        mItems.addAll(
                                Stream.of(members)
                                        .toList());
                    }

                    // A full refresh, since rows may be added, removed and change type in one
                    // reply.
                    mContactsRecyclerViewAdapter.notifyDataSetChanged();

                    // keyword is this call's argument; e.g. while fetch("a") runs the user types
                    // "ab", which only sets mKeyword, so when "a" returns it differs from "ab" and
                    // fetch("ab") starts.
                    mIsFetching = false;
                    if (!keyword.equals(mKeyword)) fetch(mKeyword);

                }, new BaseExceptionHandler(this, (e) -> {
                    // A failure clears the flag and reruns for a newer keyword the same way, so an
                    // error does not leave later fetches blocked.
                    mIsFetching = false;
                    if (!keyword.equals(mKeyword)) fetch(mKeyword);
                })));
    }

    @Override
    protected void onDestroy() {
        // Cancels outstanding requests before the activity is torn down, so no reply callback
        // updates its views afterwards.
        mDisposables.dispose();
        super.onDestroy();
    }
}
