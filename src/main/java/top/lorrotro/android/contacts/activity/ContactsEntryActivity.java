/*
 * Lists the current school's root-level contact groups and opens a group's contents when one is
 * tapped. onCreate binds the views and injects the services, then asks ContactsService for the
 * root level using the session's access token and school id. The response's archGroups and
 * customStaffGroups arrays are flattened into mItems, each preceded by a title string. The inner
 * adapter reads mItems directly and picks a title or content row from each element's class. The
 * subscription kept in mDisposable is disposed in onDestroy.
 */
package top.lorrotro.android.contacts.activity;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mikepenz.iconics.IconicsDrawable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.ContactsService;
import top.lorrotro.android.font.Iconfont;
import top.lorrotro.android.session.SessionManager;

public class ContactsEntryActivity extends BaseActivity {

    /**
     * These fields are package-private rather than private so the members injector in this package
     * can assign them; they stay null until onCreate calls inject.
     */
    @Inject
    SessionManager mSessionManager;

    @Inject
    AppResponseInterceptor mAppResponseInterceptor;

    @Inject
    ContactsService mContactsService;

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;

    @BindView(R.id.rv_contacts)
    RecyclerView mRvContacts;

    // Section titles (String) followed by their group entries (JsonObject)
    private List<Object> mItems = new ArrayList<>();
    /**
     * Holds the single load request; it stays null when there is no access token, which is why
     * onDestroy checks it.
     */
    private Disposable mDisposable;

    public static Intent newIntent(Context context) {
        return new Intent(context, ContactsEntryActivity.class);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_entry);
        // Binding and injection must come before the toolbar and the session manager are used
        // below; otherwise mTbAppbar and mSessionManager would still be null.
        ButterKnife.bind(this);
        LorrotroApp.getAppComponent().inject(this);

        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(v -> finish());

        mRvContacts.setLayoutManager(new LinearLayoutManager(this));
        final ContactsRecyclerViewAdapter adapter = new ContactsRecyclerViewAdapter();
        mRvContacts.setAdapter(adapter);
        mRvContacts.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a one-pixel gap below every row.
                outRect.bottom = 1;
            }
        });

        String accessToken = mSessionManager.getAccessToken();
        // Without a token nothing is requested, the list stays empty and mDisposable stays null.
        if (accessToken == null) {
            return;
        }
        // The request runs on the io scheduler and is switched to the main thread before
        // concatMap, so the interceptor and the subscriber both run on the main thread; errors go
        // to BaseExceptionHandler.
        mDisposable = mContactsService.searchRootLevel(accessToken, mSessionManager.getCurrentSchoolId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(
                        response -> {
                            // Each non-empty array adds its section title and then its elements in
                            // order, and an empty array adds nothing, not even a title. For
                            // example, two arch groups and no custom groups give [arch title,
                            // group1, group2], shown as a title row and two content rows.
                            JsonArray archGroupsArray = response.get("archGroups").getAsJsonArray();
                            if (archGroupsArray.size() != 0) {
                                mItems.add(getString(R.string.txt__arch_group));
                                mItems.addAll(Stream.of(archGroupsArray.iterator()).toList());
                            }

                            JsonArray customStaffGroupsArray = response.get("customStaffGroups").getAsJsonArray();
                            if (customStaffGroupsArray.size() != 0) {
                                mItems.add(getString(R.string.txt__custom_staff_group));
                                mItems.addAll(Stream.of(customStaffGroupsArray.iterator()).toList());
                            }

                            adapter.notifyDataSetChanged();
                        },
                        new BaseExceptionHandler(this)
                );
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a late response from reaching the subscriber, which would otherwise
        // update the adapter of a destroyed screen.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * The adapter shares mItems with the activity, and the view type is decided per position from
     * the element's class, so any String becomes a title row.
     */
    private class ContactsRecyclerViewAdapter extends RecyclerView.Adapter {

        private static final int VIEW_TYPE__TITLE = 0x00;
        private static final int VIEW_TYPE__CONTENT = 0x01;

        @Override
        public int getItemViewType(int position) {
            return (mItems.get(position) instanceof String) ? VIEW_TYPE__TITLE : VIEW_TYPE__CONTENT;
        }

        @SuppressLint("InflateParams")
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE__TITLE:
                    return new ContactsTitleRecyclerViewHolder(getLayoutInflater()
                            .inflate(R.layout.layout_contacts__title, parent, false));
                case VIEW_TYPE__CONTENT:
                    return new ContactsContentRecyclerViewHolder(getLayoutInflater()
                            .inflate(R.layout.layout_contacts__content, parent, false));
            }
            return null;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = mItems.get(position);

            // Dispatching on the holder class matches getItemViewType, because each view type
            // builds exactly one holder class.
            if (holder instanceof ContactsTitleRecyclerViewHolder) {
                ((ContactsTitleRecyclerViewHolder) holder).mTvTitle.setText((String) item);
            } else {
                // Each group element wraps a nested "group" object; its groupType, id and name
                // drive the icon, the label and the screen opened on a tap.
                JsonObject group = (JsonObject) item;
                ContactsContentRecyclerViewHolder contentHolder = (ContactsContentRecyclerViewHolder) holder;

                // Only the exact groupType "ARCH_GROUP" gets the arch icon; any other value gets
                // the custom staff icon, and both are tinted with the primary color.
                contentHolder.mIvIcon.setImageDrawable(group.get("group").getAsJsonObject().get("groupType").getAsString().equals("ARCH_GROUP") ?
                        new IconicsDrawable(ContactsEntryActivity.this, Iconfont.Icon.xbz_arch_group)
                                .colorRes(R.color.primary) : new IconicsDrawable(ContactsEntryActivity.this, Iconfont.Icon.xbz_custom_staff_group)
                        .colorRes(R.color.primary)
                );
                contentHolder.mTvText.setText(group.get("group").getAsJsonObject().get("name").getAsString());

                // The listener is replaced on every bind, so a recycled row always opens the group
                // it currently shows.
                contentHolder.itemView.setOnClickListener(v -> {
                    startActivity(ContactsContentActivity.newIntent(ContactsEntryActivity.this,
                            group.get("group").getAsJsonObject().get("groupType").getAsString(),
                            group.get("group").getAsJsonObject().get("id").getAsLong(),
                            group.get("group").getAsJsonObject().get("name").getAsString()
                    ));
                });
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

        private ContactsTitleRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ContactsContentRecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView mIvIcon;

        @BindView(R.id.tv_text)
        TextView mTvText;

        private ContactsContentRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
