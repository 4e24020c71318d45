/*
 * Wires three tab fragments into a view pager driven by a bottom navigation bar, and keeps the
 * toolbar title and the school-switch label in step with the selected tab. onCreate sets the
 * layout, binds the views and takes the session and services from the app component, and only then
 * builds the pages, so every later step can rely on those fields. A school switch goes through the
 * session manager: it fetches the list, shows a dialog and, after a successful switch, posts an
 * event on the shared EventBus for other screens.
 */
package top.lorrotro.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import top.lorrotro.android.R;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.SchoolService;
import top.lorrotro.android.cloud.service.UserService;
import top.lorrotro.android.event.ActionEnum;
import top.lorrotro.android.event.Event;
import top.lorrotro.android.fragment.MessageFragment;
import top.lorrotro.android.fragment.MineFragment;
import top.lorrotro.android.fragment.WorkFragment;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.ui.view.PoorAHBottomNavigationViewPager;

/**
 * Main screen: the message, work and mine tabs over a bottom navigation bar. It refreshes the
 * to-do count on every resume and lets the user switch the current school from the work tab.
 */
public class WorkbenchActivity extends BaseActivity {

    /**
     * Position of the work tab, the only one that shows the school switch.
     */
    private static final int TAB__WORK = 1;

    /**
     * The intent carries no extras; onCreate always starts on the first tab through selectTab(0).
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, WorkbenchActivity.class);
    }

    @Inject
    SessionManager mSessionManager;
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    @Inject
    UserService mUserService;
    @Inject
    SchoolService mSchoolService;

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.tv_appbarTitle)
    TextView mTvAppbarTitle;
    @BindView(R.id.tv_switchSchool)
    TextView mTvSwitchSchool;
    @BindView(R.id.layout_content)
    PoorAHBottomNavigationViewPager mVpContent;
    @BindView(R.id.bn_workbench)
    AHBottomNavigation mBnWorkbench;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the binder looks the views up by id and
        // fails on a missing required one.
        setContentView(R.layout.activity_workbench);
        ButterKnife.bind(this);
        // Injection comes before onResume, whose to-do refresh reads mSessionManager. The
        // school-switch click listener set up later reads it too.
        LorrotroApp.getAppComponent().inject(this);
        initStatelessUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MessageFragment refreshes its list when the count reports a newer notice.
        mSessionManager.refreshMyTodoCount();
    }

    private void initStatelessUI() {
        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The fragments are created once here, and the adapter hands out these same instances by
        // position. So positions 0, 1 and 2 are message, work and mine, matching TAB__WORK and the
        // order of the navigation items added below.
        Fragment[] fragments = {MessageFragment.newInstance(), WorkFragment.newInstance(), MineFragment.newInstance()};
        // All three pages stay alive, because the work and mine tabs call loading()/loaded() on
        // this activity from their own onResume.
        mVpContent.setOffscreenPageLimit(fragments.length - 1);
        mVpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });

        // Item order must match the fragments array, because selectTab uses one position both for
        // the pager page and for the item whose title goes into the toolbar.
        mBnWorkbench.addItem(new AHBottomNavigationItem(getString(R.string.txt__tab_message), android.R.drawable.ic_dialog_email));
        mBnWorkbench.addItem(new AHBottomNavigationItem(getString(R.string.txt__tab_work), android.R.drawable.ic_menu_agenda));
        mBnWorkbench.addItem(new AHBottomNavigationItem(getString(R.string.txt__tab_mine), android.R.drawable.ic_menu_myplaces));
        mBnWorkbench.setAccentColor(ContextCompat.getColor(this, R.color.primary));
        mBnWorkbench.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        // selectTab runs on every tap, including a tap on the tab already selected, since
        // wasSelected is ignored. Returning true accepts the selection on the bar.
        mBnWorkbench.setOnTabSelectedListener((position, wasSelected) -> {
            selectTab(position);
            return true;
        });
        // Puts the pager, the title and the school label in the first tab's state before the user
        // touches the bar.
        selectTab(0);

        mTvSwitchSchool.setOnClickListener(view -> popupSwitchSchoolDialog());
    }

    /**
     * Keeps three views in step for a position from 0 to 2. With 1, the pager shows the work page,
     * the title reads the work tab's label and the switch label is visible. With 0 or 2, the label
     * is GONE and takes no space in the toolbar.
     */
    private void selectTab(int position) {
        mVpContent.setCurrentItem(position);
        mTvAppbarTitle.setText(mBnWorkbench.getItem(position).getTitle(this));
        mTvSwitchSchool.setVisibility(position == TAB__WORK ? View.VISIBLE : View.GONE);
    }

    /**
     * Lists the user's schools by name; picking one makes it current and tells WorkFragment to
     * reload. With fewer than two schools there is nothing to switch to.
     */
    @SuppressLint("CheckResult")
    private void popupSwitchSchoolDialog() {
        // The school list is fetched anew on each tap. A failed fetch goes to BaseExceptionHandler
        // and no dialog opens.
        mSessionManager.refreshMySchools()
                .subscribe(schools -> {
                    // Example: a user in one school gets the toast and no dialog.
                    if (schools.size() < 2) {
                        Toast.makeText(this, R.string.msg__no_other_school, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The dialog rows are the schools' name fields in list order, so the row index
                    // the callback gets is also the index into schools.
                    new MaterialDialog.Builder(this)
                            .title(R.string.txt__switch_school)
                            .items(Stream.of(schools)
                                    .map(school -> school.getAsJsonObject().get("name").getAsString())
                                    .toList())
                            .itemsColorRes(R.color.accent)
                            .itemsCallback((dialog, itemView, which, text) -> {
                                // Example: with schools [{id 3}, {id 7}] and the second row
                                // picked, which is 1 and schoolId is 7.
                                long schoolId = schools.get(which).getAsJsonObject().get("id").getAsLong();
                                // The event, carrying the new id as its data, is posted only after
                                // the switch succeeds. A failure goes to the exception handler and
                                // nothing is posted.
                                mSessionManager.switchSchool(schoolId, true)
                                        .subscribe(info -> EventBus.getDefault().post(
                                                new Event(ActionEnum.SESSION__CURRENT_SCHOOL_SWITCHED_MANUALLY, schoolId)),
                                                new BaseExceptionHandler(this));
                            })
                            .show();
                }, new BaseExceptionHandler(this));
    }
}
