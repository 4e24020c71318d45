package top.lorrotro.android.notice.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.NoticeService;
import top.lorrotro.android.notice.fragment.ReceiverFragment;
import top.lorrotro.android.session.SessionManager;

/**
 * Who in one receiving group of a notice has read it and who has not, as two pages of receivers.
 */
public class GroupedStatisticsDetailActivity extends BaseActivity {

    private static final String EXTRA__NOTICE_ID = "noticeId";
    private static final String EXTRA__RECEIVED_GROUP_ID = "receivedGroupId";
    private static final String EXTRA__RECEIVED_GROUP_NAME = "receivedGroupName";

    public static Intent newIntent(Context context, long noticeId, long receivedGroupId, String receivedGroupName) {
        return new Intent(context, GroupedStatisticsDetailActivity.class)
                .putExtra(EXTRA__NOTICE_ID, noticeId)
                .putExtra(EXTRA__RECEIVED_GROUP_ID, receivedGroupId)
                .putExtra(EXTRA__RECEIVED_GROUP_NAME, receivedGroupName);
    }

    @Inject
    SessionManager mSessionManager;
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    @Inject
    NoticeService mNoticeService;

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.tv_appbarTitle)
    TextView mTvAppbarTitle;
    @BindView(R.id.tl_receivers)
    TabLayout mTlReceivers;
    @BindView(R.id.vp_receivers)
    ViewPager mVpReceivers;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice__grouped_statistics_detail);
        ButterKnife.bind(this);
        LorrotroApp.getAppComponent().inject(this);

        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(view -> finish());
        mTvAppbarTitle.setText(getIntent().getStringExtra(EXTRA__RECEIVED_GROUP_NAME));

        String accessToken = mSessionManager.getAccessToken();
        if (accessToken == null) {
            return;
        }
        long noticeId = getIntent().getLongExtra(EXTRA__NOTICE_ID, 0);
        mNoticeService.listReceiverByReceivedGroupId(
                accessToken,
                mSessionManager.getCurrentSchoolId(),
                noticeId,
                getIntent().getLongExtra(EXTRA__RECEIVED_GROUP_ID, 0)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(response -> {
                    // Page 0 lists the unread receivers and page 1 the read ones, as the tab texts
                    // below assume.
                    Fragment[] fragments = {
                            ReceiverFragment.newInstance(noticeId, toReceivers(response.get("unreadReceivers").getAsJsonArray())),
                            ReceiverFragment.newInstance(noticeId, toReceivers(response.get("readReceivers").getAsJsonArray()))
                    };
                    mVpReceivers.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            return fragments[position];
                        }

                        @Override
                        public int getCount() {
                            return fragments.length;
                        }
                    });
                    mTlReceivers.setupWithViewPager(mVpReceivers);
                    //noinspection ConstantConditions
                    mTlReceivers.getTabAt(0).setText(R.string.txt__num_of_unread_receivers);
                    //noinspection ConstantConditions
                    mTlReceivers.getTabAt(1).setText(R.string.txt__num_of_read_receivers);
                }, new BaseExceptionHandler(this));
    }

    /**
     * The maps ReceiverFragment reads: receiverId, identity, alias, and readAt when present.
     */
    private static Map[] toReceivers(JsonArray receivers) {
        return Stream.of(receivers)
                .map(element -> {
                    JsonObject receiver = element.getAsJsonObject();
                    ImmutableMap.Builder<String, Object> builder = ImmutableMap.<String, Object>builder()
                            .put("receiverId", receiver.get("receiverId").getAsLong())
                            .put("identity", receiver.get("identity").getAsString())
                            .put("alias", receiver.get("alias").getAsString());
                    if (receiver.has("readAt")) {
                        builder.put("readAt", receiver.get("readAt").getAsString());
                    }
                    return builder.build();
                })
                .toList()
                .toArray(new Map[0]);
    }
}
