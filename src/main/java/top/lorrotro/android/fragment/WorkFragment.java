/*
 * Builds the workbench tab. On each resume, and when the current school is switched manually, it
 * refreshes the user's schools through the session manager. It then either shows a guide for
 * joining a school or loads the current school's details. That details JSON drives the rest of the
 * screen: the school name and term text, the on-duty hint, and refreshFunctions, which turns role
 * flags and privileges into titled categories of function tiles. Each tile is a FunctionItem with
 * an icon, a title, an optional click action and an optional callback run once its view is in the
 * grid; several tiles use that callback to fetch a count and attach a badge. Services are injected
 * in onCreateView, before onResume first uses them, and all requests share one CompositeDisposable
 * released in onDestroy.
 */
package top.lorrotro.android.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.class_course.activity.ClassTeachTableActivity;
import top.lorrotro.android.class_course.activity.StudentStudiedTableActivity;
import top.lorrotro.android.class_course.activity.TeacherTeachTableActivity;
import top.lorrotro.android.class_student_application.activity.UncheckedListActivity;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.ClassStudentApplicationService;
import top.lorrotro.android.cloud.service.FutaskService;
import top.lorrotro.android.cloud.service.GuardianService;
import top.lorrotro.android.cloud.service.RepairOrderService;
import top.lorrotro.android.cloud.service.RepairScheduleService;
import top.lorrotro.android.cloud.service.SalarySheetService;
import top.lorrotro.android.cloud.service.SchoolStaffApplicationService;
import top.lorrotro.android.cloud.service.gxkpi.KpiBookService;
import top.lorrotro.android.contacts.activity.ContactsEntryActivity;
import top.lorrotro.android.event.Event;
import top.lorrotro.android.futask.activity.MyUploadedListActivity;
import top.lorrotro.android.guardian.activity.MyChildrenActivity;
import top.lorrotro.android.gxkpi.kpi_answer.activity.AnswerActivity;
import top.lorrotro.android.gxkpi.kpi_check.activity.TargetCheckTableActivity;
import top.lorrotro.android.notice.activity.MySentListActivity;
import top.lorrotro.android.notice.activity.NewActivity;
import top.lorrotro.android.repair_order.activity.PendingActivity;
import top.lorrotro.android.repair_order.activity.ReportActivity;
import top.lorrotro.android.salary_sheet.MySalaryListActivity;
import top.lorrotro.android.school_staff_application.activity.MyApplyListActivity;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.util.DateUtil;

/**
 * Fragment for the workbench tab. It keeps no arguments, so everything it shows is rebuilt from
 * the session manager and the server each time the screen refreshes.
 */
public class WorkFragment extends BaseFragment {

    /**
     * One grid cell: either a real function tile or a dummy placeholder that only fills out the
     * last row of a category. The renderer tests mDummy first and reads no other field of a dummy.
     */
    private static class FunctionItem {
        private boolean mDummy;
        private Drawable mIcon;
        private String mTitle;
        /**
         * Optional. It receives the tile's inflated view right after that view is added to the
         * grid; the badge tiles use it to start their request and later find the wrapper to
         * decorate.
         */
        private FunctionItemOnLoadedListener mOnLoadedListener;
        /**
         * Optional. A tile whose click listener is null gets no View click listener at all, so
         * tapping it does nothing.
         */
        private FunctionItemOnClickListener mOnClickListener;

        /**
         * Placeholder constructor. It leaves icon, title and both listeners null, and rendering
         * never reads them because it branches on mDummy before touching any of them.
         */
        private FunctionItem() {
            this.mDummy = true;
        }

        /**
         * Real tile constructor. Either listener may be passed as null, and the renderer checks
         * each one separately.
         */
        private FunctionItem(Drawable icon, String title, FunctionItemOnLoadedListener onLoadedListener,
                             FunctionItemOnClickListener onClickListener) {
            this.mDummy = false;
            this.mIcon = icon;
            this.mTitle = title;
            this.mOnLoadedListener = onLoadedListener;
            this.mOnClickListener = onClickListener;
        }
    }

    /**
     * Hook for work that needs the tile's own view, called once per render, after addView.
     */
    interface FunctionItemOnLoadedListener {
        void onLoaded(View view);
    }

    /**
     * Click action with no arguments; the renderer wraps it in a View.OnClickListener on the whole
     * tile view.
     */
    interface FunctionItemOnClickListener {
        void onClick();
    }

    /**
     * A titled group of tiles rendered as one block. mItems must be a mutable list, because the
     * padding step appends dummy items to it in place. A category whose list is empty is dropped
     * before rendering.
     */
    private static class FunctionCategory {
        private String mTitle;
        private List<FunctionItem> mItems;

        private FunctionCategory(String title, List<FunctionItem> items) {
            this.mTitle = title;
            this.mItems = items;
        }
    }

    /**
     * The no-school block and the current-term block are toggled against each other by
     * refreshStatefulUI. After either branch succeeds, exactly one of them is visible.
     */
    @BindView(R.id.layout_noSchool) View mLayoutNoSchool;
    @BindView(R.id.tv_noSchool) TextView mTvNoSchool;
    /**
     * Tapping this guide opens the identity dialog; its click listener is set again on every
     * refresh that finds no current school.
     */
    @BindView(R.id.layoutSchoolApplyGuide) View mLayoutSchoolApplyGuide;
    @BindView(R.id.layout_currentSchoolTerm) View mLayoutCurrentSchoolTerm;
    @BindView(R.id.tv_schoolName) TextView mTvSchoolName;
    @BindView(R.id.tv_currentSchoolTerm) TextView mTvCurrentSchoolTerm;
    /**
     * Visible only after the on-duty request for a teacher or worker answers true; every other
     * outcome of a completed refresh hides it.
     */
    @BindView(R.id.tv_repairScheduleIsOnDutyToday) TextView mTvRepairScheduleIsOnDutyToday;
    /**
     * Holds one inflated block per category, in the order the categories were collected.
     */
    @BindView(R.id.layout_functionCategoryContainer) LinearLayout mLayoutFunctionCategoryContainer;

    // region injections

    @Inject SessionManager mSessionManager;
    /**
     * These fields are filled by the app component in onCreateView, so no code may use them before
     * the view has been created.
     */
    @Inject GuardianService mGuardianService;
    @Inject SchoolStaffApplicationService mSchoolStaffApplicationService;
    @Inject ClassStudentApplicationService mClassStudentApplicationService;
    @Inject RepairScheduleService mRepairScheduleService;
    @Inject RepairOrderService mRepairOrderService;
    @Inject SalarySheetService mSalarySheetService;
    @Inject FutaskService mFutaskService;
    @Inject KpiBookService mKpiBookService;
    /**
     * Applied with concatMap after observeOn in each cloud service chain here. The success
     * handlers receive its output and read it as a JSON object.
     */
    @Inject AppResponseInterceptor mAppResponseInterceptor;

    // endregion

    private String mAccessToken;

    /**
     * The screen's requests, disposed with the fragment so that no answer reaches it once it is
     * gone.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Factory with no arguments; the fragment takes all its state from the session manager when it
     * resumes.
     */
    public static WorkFragment newInstance() {
        return new WorkFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime and paired with the unregister in onDestroy,
        // so manual school switches reach handleAppEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment's container attaches the returned root
        // view itself.
        View rootView = inflater.inflate(R.layout.fragment_workbench__work, container, false);
        // Binding must happen before any code reads the @BindView fields; initStatelessUI and
        // every later refresh depend on it.
        ButterKnife.bind(this, rootView);

        // Injection happens here, before onResume, which is the first caller of the injected
        // services and session manager.
        LorrotroApp.getAppComponent().inject(this);
        // Only text that never depends on the server is set here; everything school-specific waits
        // for refreshStatefulUI.
        initStatelessUI();
        return rootView;
    }

    private void initStatelessUI() {
        // The no-school label is framed by the less-than and greater-than strings. The
        // term-not-begun text is built the same way later.
        mTvNoSchool.setText(getString(R.string.txt__less_than) + getString(R.string.txt__no_school) + getString(R.string.txt__greater_than));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from any activity this screen launched reloads the
        // school data, the tiles and their badges.
        refreshStatefulUI();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops switch events from starting new refreshes. Disposing then
        // cancels outstanding requests so no callback updates this fragment afterwards; after
        // dispose, RxJava disposes any later addition to the composite immediately.
        EventBus.getDefault().unregister(this);
        mDisposables.dispose();
        super.onDestroy();
    }

    // region methods about screen loading

    @SuppressLint("CheckResult")
    private void refreshStatefulUI() {
        // Assumes the host is a BaseActivity, whose loading and loaded calls bracket the refresh.
        BaseActivity activity = (BaseActivity) getActivity();

        // The indicator started here is ended by loaded, either in the no-school branch or in the
        // switchSchool success handler.
        activity.loading();
        // The map discards the school list, so only the completion of the refresh matters. After
        // it completes, the session manager is read for the token and the current school.
        mDisposables.add(mSessionManager.refreshMySchools()
                .map(schools -> true)
                .subscribe(refreshSchoolsResult -> {
                    // The token is read after the school refresh. Every later request from this
                    // screen, including ones fired by tile clicks, therefore uses the token stored
                    // at this point.
                    mAccessToken = mSessionManager.getAccessToken();

                    // A null current school id means the user belongs to no school yet, so the
                    // join guide replaces the school data.
                    if (mSessionManager.getCurrentSchoolId() == null) {
                        activity.loaded();

                        // The dialog lists four identities. The tapped entry is matched by
                        // comparing its text with the same string resources, so the list labels
                        // and the comparisons below must stay in step.
                        mLayoutSchoolApplyGuide.setOnClickListener(view -> new MaterialDialog.Builder(super.getContext())
                                .title(R.string.txt__select_identity)
                                .items(
                                        getString(R.string.txt__teacher),
                                        getString(R.string.txt__worker),
                                        getString(R.string.txt__student),
                                        getString(R.string.txt__guardian)
                                )
                                .itemsColorRes(R.color.accent)
                                .itemsCallback((dialog, view1, position, text) -> {
                                    if (text.equals(getString(R.string.txt__teacher))) {
                                        // Teachers and workers share the staff application list
                                        // and differ only in the role code passed to it.
                                        startActivity(MyApplyListActivity.newGuideIntent(getContext(), "TEACHER"));
                                    } else if (text.equals(getString(R.string.txt__worker))) {
                                        startActivity(MyApplyListActivity.newGuideIntent(getContext(), "WORKER"));
                                    } else if (text.equals(getString(R.string.txt__student))) {
                                        // Students use the class-student application list, named
                                        // by its full package because its simple name matches the
                                        // imported staff MyApplyListActivity.
                                        startActivity(top.lorrotro.android.class_student_application.activity.MyApplyListActivity
                                                .newGuideIntent(getContext()));
                                    } else if (text.equals(getString(R.string.txt__guardian))) {
                                        // Guardians are sent to the children screen instead of an
                                        // application list.
                                        startActivity(MyChildrenActivity.newGuideIntent(getContext()));
                                    }
                                })
                                .show()
                        );
                        // Shows the guide and hides the term block, reversing whatever an earlier
                        // refresh for a school left visible.
                        mLayoutNoSchool.setVisibility(View.VISIBLE);
                        mLayoutCurrentSchoolTerm.setVisibility(View.GONE);
                    } else {
                        // Re-selects the stored current school to fetch its details. The handler
                        // reads school.name, schoolOverview role flags and schoolPrivileges from
                        // the answer, plus currentSchoolTerm when it is present.
                        mDisposables.add(mSessionManager.switchSchool(mSessionManager.getCurrentSchoolId(), true).subscribe(
                                object -> {
                                    activity.loaded();

                                    // The whole handler works from this one object;
                                    // refreshFunctions below receives the same object.
                                    JsonObject currentSchool = object.getAsJsonObject();
                                    mTvSchoolName.setText(currentSchool.get("school").getAsJsonObject().get("name").getAsString());

                                    // school-term
                                    String semesterName = "";
                                    // A present term fills the message with startYear, startYear
                                    // plus one and a semester label, so a startYear of N yields N
                                    // and N+1. FIRST picks the first-semester label; any other
                                    // value picks the second-semester one.
                                    if (currentSchool.has("currentSchoolTerm")) {
                                        semesterName = String.format(getString(R.string.msg__school_term),
                                                currentSchool.get("currentSchoolTerm").getAsJsonObject().get("startYear").getAsInt(),
                                                currentSchool.get("currentSchoolTerm").getAsJsonObject().get("startYear").getAsInt() + 1,
                                                currentSchool.get("currentSchoolTerm").getAsJsonObject().get("semester").getAsString().equals("FIRST") ?
                                                        getString(R.string.txt__first_semester) : getString(R.string.txt__second_semester));
                                    } else {
                                        // A missing currentSchoolTerm is shown as a framed "not
                                        // begun" label instead of a year range.
                                        semesterName = getString(R.string.txt__less_than) + getString(R.string.txt__school_term_not_begin) + getString(R.string.txt__greater_than);
                                    }
                                    // Set in both branches, so text from a previously shown school
                                    // is always replaced.
                                    mTvCurrentSchoolTerm.setText(semesterName);

                                    // show or hide repair-schedule on-duty-today hint
                                    if (currentSchool.get("schoolOverview").getAsJsonObject().get("isTeacher").getAsBoolean()
                                            || currentSchool.get("schoolOverview").getAsJsonObject().get("isWorker").getAsBoolean()) {
                                        // Requested only for teachers or workers. The answer
                                        // toggles the hint whenever it arrives, which may be after
                                        // the tiles below have been drawn.
                                        mDisposables.add(mRepairScheduleService.isOnDutyToday(mAccessToken, mSessionManager.getCurrentSchoolId())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .concatMap(mAppResponseInterceptor)
                                                .subscribe(
                                                        onDutyTodayObject -> mTvRepairScheduleIsOnDutyToday
                                                                .setVisibility(onDutyTodayObject.get("isOnDutyToday").getAsBoolean() ? View.VISIBLE : View.GONE),
                                                        new BaseExceptionHandler(getContext())));
                                    } else {
                                        // Hidden explicitly because an earlier refresh, for a
                                        // school where the user was a teacher or worker, may have
                                        // shown it.
                                        mTvRepairScheduleIsOnDutyToday.setVisibility(View.GONE);
                                    }

                                    // get functions
                                    refreshFunctions(currentSchool);

                                    // The term block is revealed only after the name, term text
                                    // and tiles have been set within this handler.
                                    mLayoutCurrentSchoolTerm.setVisibility(View.VISIBLE);
                                    mLayoutNoSchool.setVisibility(View.GONE);
                                },
                                new BaseExceptionHandler(getContext())
                        ));
                    }
                }, new BaseExceptionHandler(getContext())));
    }

    // endregion

    @SuppressLint({"InflateParams", "CheckResult"})
    private void refreshFunctions(JsonObject currentSchool) {
        // Starts from an empty container, because this method runs on every resume and every
        // school switch; without the clear, categories would stack up.
        mLayoutFunctionCategoryContainer.removeAllViews();

        // Categories are collected first in display order, then empty ones are dropped, the rest
        // padded, and only then rendered.
        List<FunctionCategory> functionCategories = new ArrayList<>();
        // Reused for each category. A category keeps the list it was given, so every new category
        // assigns a fresh ArrayList before adding tiles.
        List<FunctionItem> functionItems;

        // region common functions

        functionItems = new ArrayList<>();

        // 通讯录
        functionItems.add(new FunctionItem(
                getResources().getDrawable(R.drawable.func_common__contacts),
                getString(R.string.txt__contacts),
                null,
                () -> startActivity(ContactsEntryActivity.newIntent(getContext()))
        ));

        // kpi-答题
        if (currentSchool.get("school").getAsJsonObject().get("modGxkpiEnabled").getAsBoolean()
                && currentSchool.get("schoolOverview").getAsJsonObject().get("isTeacher").getAsBoolean()) {
            // Both KPI tiles require the school's KPI module and a teacher role. Tapping this one
            // lists the user's KPI books, then the chosen book's items, and opens AnswerActivity
            // with that item's id, name and formDesc.
            functionItems.add(new FunctionItem(
                    getResources().getDrawable(R.drawable.func_common__kpi_answer),
                    getString(R.string.txt__gxkpi__answer),
                    null,
                    () -> mDisposables.add(mKpiBookService.listByAnswererId(mAccessToken, mSessionManager.getCurrentSchoolId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .concatMap(mAppResponseInterceptor)
                            .subscribe(
                                    object -> {
                                        // The dialog's positions match this list's positions,
                                        // because the dialog items are mapped from kpiBooks in the
                                        // same order.
                                        List<JsonObject> kpiBooks = Stream.of(object.get("kpiBooks").getAsJsonArray())
                                                .map(JsonElement::getAsJsonObject)
                                                .toList();
                                        new MaterialDialog.Builder(getContext())
                                                .title(R.string.txt__please_select)
                                                .items(Stream.of(kpiBooks)
                                                        .map(item -> item.get("name").getAsString())
                                                        .toList())
                                                .itemsCallback((dialog, view, selectedIndex, text) -> {
                                                    // The second dialog is built from the items of the
                                                    // book at the chosen position, so its positions in
                                                    // turn index kpiItems.
                                                    List<JsonObject> kpiItems = Stream.of(kpiBooks.get(selectedIndex).get("items").getAsJsonArray())
                                                            .map(JsonElement::getAsJsonObject)
                                                            .toList();
                                                    new MaterialDialog.Builder(getContext())
                                                            .title(R.string.txt__please_select)
                                                            .items(Stream.of(kpiItems)
                                                                    .map(item -> item.get("name").getAsString())
                                                                    .toList())
                                                            .itemsCallback((dialog1, view1, selectedIndex1, text1) -> {
                                                                // selectedIndex1 indexes kpiItems, the list that
                                                                // built this second dialog.
                                                                JsonObject kpiItem = kpiItems.get(selectedIndex1);
                                                                // The item's id, name and formDesc are all read
                                                                // here, so each listed item must carry all three
                                                                // fields.
                                                                startActivity(AnswerActivity.newIntent(getContext(),
                                                                        kpiItem.get("id").getAsLong(),
                                                                        kpiItem.get("name").getAsString(),
                                                                        kpiItem.get("formDesc").getAsString()));
                                                            })
                                                            .show();
                                                })
                                                .show();
                                    },
                                    new BaseExceptionHandler(getContext())
                            ))
            ));

            // kpi-指标考核表
            functionItems.add(new FunctionItem(
                    getResources().getDrawable(R.drawable.func_common__kpi_check),
                    getString(R.string.txt__gxkpi__target_check),
                    null,
                    () -> mDisposables.add(mKpiBookService.listByTargetId(mAccessToken, mSessionManager.getCurrentSchoolId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .concatMap(mAppResponseInterceptor)
                            .subscribe(
                                    object -> {
                                        // only numeric kpi books are listed, so the selected index refers to this list
                                        List<JsonObject> kpiBooks = Stream.of(object.get("kpiBooks").getAsJsonArray())
                                                .map(JsonElement::getAsJsonObject)
                                                .filter(kpiBook -> kpiBook.get("scoreType").getAsString().contentEquals("NUMERIC"))
                                                .toList();
                                        // Lists the names of the numeric books only, in the same
                                        // order as the filtered list.
                                        new MaterialDialog.Builder(getContext())
                                                .title(R.string.txt__please_select)
                                                .items(Stream.of(kpiBooks)
                                                        .map(kpiBook -> kpiBook.get("name").getAsString())
                                                        .toList())
                                                .itemsCallback((dialog, view, selectedIndex, text) -> {
                                                    // The chosen book is captured by the month callback,
                                                    // which reads its id, name, baseScore and checkers.
                                                    JsonObject kpiBook = kpiBooks.get(selectedIndex);
                                                    // Used only to preselect the current year and month
                                                    // when the picker opens.
                                                    Calendar now = new GregorianCalendar();
                                                    // The picked month goes into GregorianCalendar
                                                    // unchanged, the same zero-based convention as the
                                                    // Calendar.MONTH preselection.
                                                    // GregorianCalendar(year, month, 1) therefore names
                                                    // the first day of the picked month, which
                                                    // formatCloudDate turns into the request date.
                                                    new MonthPickerDialog.Builder(getContext(),
                                                            (month, year) -> startActivity(TargetCheckTableActivity.newIntent(getContext(),
                                                                    DateUtil.formatCloudDate(new GregorianCalendar(year, month, 1).getTime()),
                                                                    kpiBook.get("id").getAsLong(),
                                                                    kpiBook.get("name").getAsString(),
                                                                    kpiBook.get("baseScore").getAsString(),
                                                                    (ArrayList<TargetCheckTableActivity.Checker>) Stream.of(new Gson().fromJson(kpiBook.get("checkers").getAsString(), JsonArray.class))
                                                                            .map(checker -> {
                                                                                // The book's checkers field is a JSON string, so it
                                                                                // is parsed again with Gson before each entry is
                                                                                // read here.
                                                                                JsonObject iChecker = checker.getAsJsonObject();
                                                                                // Maps each checker type to a code and a display
                                                                                // label. Three types take their label from string
                                                                                // resources, while CUSTOM_STAFF_GROUP shows the
                                                                                // group's own groupName.
                                                                                switch (iChecker.get("type").getAsString()) {
                                                                                    case "TARGET":
                                                                                        return new TargetCheckTableActivity.Checker("TARGET", getString(R.string.txt__teacher));
                                                                                    case "GRADE_LEADER":
                                                                                        return new TargetCheckTableActivity.Checker("GRADE_LEADER", getString(R.string.txt__grade_leader));
                                                                                    case "LPG_LEADER":
                                                                                        return new TargetCheckTableActivity.Checker("LPG_LEADER", getString(R.string.txt__lpg_leader));
                                                                                    case "CUSTOM_STAFF_GROUP":
                                                                                        return new TargetCheckTableActivity.Checker("CUSTOM_STAFF_GROUP", iChecker.get("groupName").getAsString());
                                                                                    // Any checker type other than these four maps to
                                                                                    // null in the list passed to the activity.
                                                                                    default:
                                                                                        return null;
                                                                                }
                                                                            })
                                                                            .toList())),
                                                            now.get(Calendar.YEAR),
                                                            now.get(Calendar.MONTH))
                                                            .build()
                                                            .show();
                                                })
                                                .show();
                                    },
                                    new BaseExceptionHandler(getContext())
                            ))
            ));
        }

        // 文件上传
        functionItems.add(new FunctionItem(
                getResources().getDrawable(R.drawable.func_common__file_upload),
                getString(R.string.txt__file_upload),
                view -> mDisposables.add(mFutaskService.existsByUploaderId(mAccessToken, mSessionManager.getCurrentSchoolId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .concatMap(mAppResponseInterceptor)
                        .subscribe(
                                futasksExistObject -> {
                                    // The tile is decorated only when the server reports that
                                    // uploads exist; otherwise it is left plain.
                                    if (futasksExistObject.get("exists").getAsBoolean()) {
                                        // The badge is bound to the wrapper inside the tile view
                                        // that onLoaded received, not to the tile root.
                                        View wrapper = view.findViewById(R.id.layout_wrapper);
                                        // A new badge view is created per render. Because
                                        // refreshFunctions rebuilds every tile view, badges from a
                                        // previous refresh are discarded with their tiles.
                                        QBadgeView badgeView = new QBadgeView(getContext());
                                        badgeView.bindTarget(wrapper)
                                                .setBadgePadding(6, true)
                                                .setBadgeText("");
                                    }
                                },
                                new BaseExceptionHandler(getContext())
                        )),
                () -> startActivity(MyUploadedListActivity.newIntent(getContext()))
        ));

        // 报修
        if (currentSchool.get("schoolOverview").getAsJsonObject().get("isTeacher").getAsBoolean()
                || currentSchool.get("schoolOverview").getAsJsonObject().get("isWorker").getAsBoolean()
                || currentSchool.get("schoolOverview").getAsJsonObject().get("isStudent").getAsBoolean()) {
            // Repair reporting is offered to teachers, workers and students.
            functionItems.add(new FunctionItem(
                    getResources().getDrawable(R.drawable.func_common__repair),
                    getString(R.string.txt__report_repair),
                    null,
                    () -> startActivity(ReportActivity.newIntent(getContext()))
            ));
        }

        // 我的工资
        if (currentSchool.get("schoolOverview").getAsJsonObject().get("isTeacher").getAsBoolean()
                || currentSchool.get("schoolOverview").getAsJsonObject().get("isWorker").getAsBoolean()) {
            // Salary is for teachers and workers; the tile is badged when the newest salary sheet
            // is reported unread.
            functionItems.add(new FunctionItem(
                    getResources().getDrawable(R.drawable.func_common__salary),
                    getString(R.string.txt__my_salary),
                    view -> mDisposables.add(mSalarySheetService.haveNewestUnread(mAccessToken, mSessionManager.getCurrentSchoolId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .concatMap(mAppResponseInterceptor)
                            .subscribe(
                                    haveNewestUnreadObject -> {
                                        // haveNewestUnread false leaves the tile without a badge.
                                        if (haveNewestUnreadObject.get("haveNewestUnread").getAsBoolean()) {
                                            View wrapper = view.findViewById(R.id.layout_wrapper);
                                            QBadgeView badgeView = new QBadgeView(getContext());
                                            badgeView.bindTarget(wrapper)
                                                    .setBadgePadding(6, true)
                                                    .setBadgeText("");
                                        }
                                    },
                                    new BaseExceptionHandler(getContext())
                            )),
                    () -> startActivity(MySalaryListActivity.newIntent(getContext()))
            ));
        }

        // The common category always holds contacts and file upload, so the empty filter below
        // never removes it.
        functionCategories.add(new FunctionCategory(
                getString(R.string.txt__common),
                functionItems
        ));

        // endregion

        // region notice functions

        if (currentSchool.get("schoolOverview").getAsJsonObject().get("isTeacher").getAsBoolean()
                || currentSchool.get("schoolOverview").getAsJsonObject().get("isWorker").getAsBoolean()) {
            // The notice category exists only for teachers and workers and always has both tiles.
            functionItems = new ArrayList<>();

            // 写通知
            functionItems.add(new FunctionItem(
                    getResources().getDrawable(R.drawable.func_notice__new),
                    getString(R.string.txt__write_notice),
                    null,
                    () -> startActivity(NewActivity.newIntent(getContext()))
            ));

            // 我的发布
            functionItems.add(new FunctionItem(
                    getResources().getDrawable(R.drawable.func_notice__my_sent),
                    getString(R.string.txt__my_sent),
                    null,
                    () -> startActivity(MySentListActivity.newIntent(getContext()))
            ));

            // Added only inside the role check, unlike the teach-table category.
            functionCategories.add(new FunctionCategory(
                    getString(R.string.txt__notice),
                    functionItems)
            );
        }

        // endregion

        // region teach table management

        functionItems = new ArrayList<>();

        // 教师课程表
        if (currentSchool.get("schoolOverview").getAsJsonObject().get("isTeacher").getAsBoolean()) {
            // The teacher timetable is for teachers.
            functionItems.add(new FunctionItem(
                    getResources().getDrawable(R.drawable.func_class_course_teacher_teach_table),
                    getString(R.string.txt__teacher_teach_table),
                    null,
                    () -> startActivity(TeacherTeachTableActivity.newIntent(getContext()))
            ));
        }

        // 学生课表
        if (currentSchool.get("schoolOverview").getAsJsonObject().get("isStudent").getAsBoolean()) {
            // The student timetable reuses the teacher timetable icon.
            functionItems.add(new FunctionItem(
                    getResources().getDrawable(R.drawable.func_class_course_teacher_teach_table),
                    getString(R.string.txt__student_studied_table),
                    null,
                    () -> startActivity(StudentStudiedTableActivity.newIntent(getContext()))
            ));
        }

        // 班级课表
        if (currentSchool.get("schoolOverview").getAsJsonObject().get("isTeacher").getAsBoolean()) {
            // The class timetable is also for teachers, so a teacher sees both the teacher and
            // class tiles.
            functionItems.add(new FunctionItem(
                    getResources().getDrawable(R.drawable.func_class_course_class_teach_table),
                    getString(R.string.txt__class_teach_table),
                    null,
                    () -> startActivity(ClassTeachTableActivity.newIntent(getContext()))
            ));
        }

        // Added even when no role flag matched and the list is empty; the empty-category filter
        // below removes it in that case.
        functionCategories.add(new FunctionCategory(
                getString(R.string.txt__teach_table_management),
                functionItems
        ));

        // endregion

        // region repair management

        if (currentSchool.get("schoolOverview").getAsJsonObject().get("isTeacher").getAsBoolean()
                || currentSchool.get("schoolOverview").getAsJsonObject().get("isWorker").getAsBoolean()) {
            // Repair management holds the pending-orders tile and the personal duty-schedule tile.
            functionItems = new ArrayList<>();

            // 待处理
            functionItems.add(new FunctionItem(
                    getResources().getDrawable(R.drawable.func_common__todo),
                    getString(R.string.txt__pending_repair_order),
                    view -> mDisposables.add(mRepairOrderService.listPending(mAccessToken, mSessionManager.getCurrentSchoolId(), null)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .concatMap(mAppResponseInterceptor)
                            .subscribe(
                                    repairOrderListObject -> {
                                        // Only the size of the pending list is used; the badge
                                        // appears when it has at least one order.
                                        List<JsonObject> repairOrders = Stream.of(repairOrderListObject.get("repairOrders").getAsJsonArray())
                                                .map(JsonElement::getAsJsonObject)
                                                .toList();
                                        // An empty list leaves the tile without a badge.
                                        if (repairOrders.size() != 0) {
                                            View wrapper = view.findViewById(R.id.layout_wrapper);
                                            QBadgeView badgeView = new QBadgeView(getContext());
                                            badgeView.bindTarget(wrapper)
                                                    .setBadgePadding(6, true)
                                                    .setBadgeText("");
                                        }
                                    },
                                    new BaseExceptionHandler(getContext())
                            )),
                    () -> startActivity(PendingActivity.newIntent(getContext()))
            ));

            // 我的值日安排
            functionItems.add(new FunctionItem(
                    getResources().getDrawable(R.drawable.func_common__schedule),
                    getString(R.string.txt__my_repair_schedule),
                    null,
                    () -> mDisposables.add(mRepairScheduleService.listMy(mAccessToken, mSessionManager.getCurrentSchoolId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .concatMap(mAppResponseInterceptor)
                            .subscribe(
                                    object -> new MaterialDialog.Builder(getContext())
                                            .title(R.string.txt__my_repair_schedule)
                                            .content(object.get("repairSchedules").getAsJsonArray().size() == 0 ?
                                                    getString(R.string.msg__no_repair_schedule) :
                                                    Joiner.on("\n\n").join(
                                                            Stream.of(object.get("repairSchedules").getAsJsonArray())
                                                                    .map(JsonElement::getAsJsonObject)
                                                                    .groupBy(repairSchedule -> repairSchedule.get("category").getAsJsonObject().get("id").getAsLong())
                                                                    .map(entry -> {
                                                                        // Each group holds the schedules of one category, so
                                                                        // the category name is taken from the first entry.
                                                                        List<JsonObject> sections = entry.getValue();
                                                                        // One line per category: its name, a full-width
                                                                        // colon and newline, then its entries joined by "、".
                                                                        // Groups are separated by a blank line. For example,
                                                                        // two entries on day 1 AM and day 3 PM give the
                                                                        // week_day names at index 0 and 2 with the AM and PM
                                                                        // labels, since dayOfTheWeek is one-based and the
                                                                        // array is zero-based.
                                                                        return sections.get(0).get("category").getAsJsonObject().get("name").getAsString()
                                                                                + "：\n"
                                                                                + Joiner.on("、")
                                                                                .join(Stream.of(sections)
                                                                                        .map(repairSchedule -> String.format(
                                                                                                Locale.CHINESE,
                                                                                                "%s（%s）",
                                                                                                getResources().getStringArray(R.array.week_day)[repairSchedule.get("dayOfTheWeek").getAsInt() - 1],
                                                                                                getString(repairSchedule.get("meridiem").getAsString().equals("AM") ? R.string.txt__am : R.string.txt__pm)
                                                                                        ))
                                                                                        .toList());
                                                                    })
                                                                    .toList()
                                                    ))
                                            .show(),
                                    new BaseExceptionHandler(getContext())
                            ))
            ));

            // Added inside the teacher-or-worker check, so its two tiles appear together.
            functionCategories.add(new FunctionCategory(
                    getString(R.string.txt__repair_management),
                    functionItems
            ));
        }

        // endregion

        // region student-join application management

        if (currentSchool.get("schoolOverview").getAsJsonObject().get("isAnyHeadTeacher").getAsBoolean()) {
            // Shown when the user heads any class; the tile reviews students' applications to
            // join.
            functionItems = new ArrayList<>();

            // 待审核
            functionItems.add(new FunctionItem(
                    getResources().getDrawable(R.drawable.func_common__todo),
                    getString(R.string.txt__wait_check),
                    view -> mDisposables.add(mClassStudentApplicationService.searchUnchecked(mAccessToken, mSessionManager.getCurrentSchoolId(), null)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .concatMap(mAppResponseInterceptor)
                            .subscribe(
                                    uncheckedListObject -> {
                                        // The unchecked applications are fetched only to count
                                        // them for the badge.
                                        List<JsonObject> applications = Stream.of(uncheckedListObject.get("items").getAsJsonArray())
                                                .map(JsonElement::getAsJsonObject)
                                                .toList();
                                        // Zero pending applications leaves the tile plain.
                                        if (applications.size() != 0) {
                                            View wrapper = view.findViewById(R.id.layout_wrapper);
                                            QBadgeView badgeView = new QBadgeView(getContext());
                                            badgeView.bindTarget(wrapper)
                                                    .setBadgePadding(6, true)
                                                    .setBadgeText("");
                                        }
                                    },
                                    new BaseExceptionHandler(getContext())
                            )),
                    () -> startActivity(UncheckedListActivity.newIntent(getContext()))
            ));

            // Opens nothing itself; the tile's click action opens the class-student unchecked
            // list.
            functionCategories.add(new FunctionCategory(
                    getString(R.string.txt__student_join_application),
                    functionItems
            ));
        }

        // endregion

        // region teacher-join application management

        List<String> effectivePrivileges = Stream.of(currentSchool.get("schoolPrivileges").getAsJsonArray())
                .map(JsonElement::getAsString)
                .toList();

        // Privilege strings are matched exactly. TEACHER__MANAGEMENT adds the teacher-join review
        // tile, and WORKER__MANAGEMENT further down adds the worker one; each opens the staff
        // unchecked list with its role code.
        if (Stream.of(effectivePrivileges).anyMatch(effectivePrivilege -> effectivePrivilege.equals("TEACHER__MANAGEMENT"))) {
            functionItems = new ArrayList<>();

            // 待审核
            functionItems.add(new FunctionItem(
                    getResources().getDrawable(R.drawable.func_common__todo),
                    getString(R.string.txt__wait_check),
                    view -> mDisposables.add(mSchoolStaffApplicationService.searchUncheckedForTeacher(mAccessToken, mSessionManager.getCurrentSchoolId(), null)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .concatMap(mAppResponseInterceptor)
                            .subscribe(
                                    uncheckedListObject -> {
                                        // Counts unchecked teacher applications, so a non-empty
                                        // answer badges the tile.
                                        List<JsonObject> applications = Stream.of(uncheckedListObject.get("items").getAsJsonArray())
                                                .map(JsonElement::getAsJsonObject)
                                                .toList();
                                        // Same badge rule as the other review tiles: any pending
                                        // item adds it.
                                        if (applications.size() != 0) {
                                            View wrapper = view.findViewById(R.id.layout_wrapper);
                                            QBadgeView badgeView = new QBadgeView(getContext());
                                            badgeView.bindTarget(wrapper)
                                                    .setBadgePadding(6, true)
                                                    .setBadgeText("");
                                        }
                                    },
                                    new BaseExceptionHandler(getContext())
                            )),
                    () -> startActivity(top.lorrotro.android.school_staff_application.activity.UncheckedListActivity.newIntent(
                            getContext(), "TEACHER")
                    )
            ));

            // Teacher-join and worker-join review are separate categories, so a user holding both
            // privileges sees two blocks.
            functionCategories.add(new FunctionCategory(
                    getString(R.string.txt__teacher_join_application),
                    functionItems
            ));
        }

        // endregion

        // region worker-join application management

        if (Stream.of(effectivePrivileges).anyMatch(effectivePrivilege -> effectivePrivilege.equals("WORKER__MANAGEMENT"))) {
            // The worker review mirrors the teacher one, differing only in the search method and
            // the WORKER role code.
            functionItems = new ArrayList<>();

            // 待审核
            functionItems.add(new FunctionItem(
                    getResources().getDrawable(R.drawable.func_common__todo),
                    getString(R.string.txt__wait_check),
                    view -> mDisposables.add(mSchoolStaffApplicationService.searchUncheckedForWorker(mAccessToken, mSessionManager.getCurrentSchoolId(), null)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .concatMap(mAppResponseInterceptor)
                            .subscribe(
                                    uncheckedListObject -> {
                                        // Counts unchecked worker applications for the badge.
                                        List<JsonObject> applications = Stream.of(uncheckedListObject.get("items").getAsJsonArray())
                                                .map(JsonElement::getAsJsonObject)
                                                .toList();
                                        // Any pending worker application badges the tile.
                                        if (applications.size() != 0) {
                                            View wrapper = view.findViewById(R.id.layout_wrapper);
                                            QBadgeView badgeView = new QBadgeView(getContext());
                                            badgeView.bindTarget(wrapper)
                                                    .setBadgePadding(6, true)
                                                    .setBadgeText("");
                                        }
                                    },
                                    new BaseExceptionHandler(getContext())
                            )),
                    () -> startActivity(top.lorrotro.android.school_staff_application.activity.UncheckedListActivity.newIntent(
                            getContext(), "WORKER")
                    )
            ));

            // The last category collected, so it is rendered at the bottom.
            functionCategories.add(new FunctionCategory(
                    getString(R.string.txt__worker_join_application),
                    functionItems
            ));
        }

        // endregion

        // region compute and align

        functionCategories = Stream.of(functionCategories)
                .filterNot(category -> category.mItems.isEmpty())
                .toList();
        // Pads each category's item count to a multiple of four. The loop bound re-reads the size
        // after every append, so 5 items grow to 6, 7, then 8 and stop when 8 % 4 is 0; 3 items
        // grow to 4 and stop.
        for (FunctionCategory category : functionCategories) {
            // Dummies are appended to the category's own list, which is why every category list
            // must be mutable.
            for (int i = 0; i < category.mItems.size() % 4; i++) category.mItems.add(new FunctionItem());
        }

        // endregion

        // render function categories and items
        Stream.of(functionCategories).forEach(category -> {
            // Inflated with a null parent, so the layout root's own params are ignored and addView
            // at the end supplies the container's default params.
            ViewGroup functionCategoryContainerView = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_work_function_category, null);
            ((TextView) functionCategoryContainerView.findViewById(R.id.tv_title)).setText(category.mTitle);

            // Expected to be the support GridLayout, since every cell added to it gets
            // GridLayout.LayoutParams.
            ViewGroup functionContainerView = functionCategoryContainerView.findViewById(R.id.layout_function);
            Stream.of(category.mItems).forEach(item -> {
                // Real tiles get an icon, title and optional listeners; dummies get an empty
                // placeholder view.
                if (!item.mDummy) {
                    ViewGroup functionItemContainerView = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_work_function_item, null);
                    ((ImageView) functionItemContainerView.findViewById(R.id.iv_icon)).setImageDrawable(item.mIcon);
                    ((TextView) functionItemContainerView.findViewById(R.id.tv_title)).setText(item.mTitle);
                    // A tile without a click action is left without any View click listener.
                    if (item.mOnClickListener != null)
                        functionItemContainerView.setOnClickListener(viewInside -> item.mOnClickListener.onClick());
                    // Zero width plus a weight of 1 with FILL makes the columns share the row
                    // width equally, whatever the title lengths.
                    GridLayout.LayoutParams param = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
                    param.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f);
                    functionContainerView.addView(functionItemContainerView, param);
                    // Called after addView, so the badge request starts with the tile already in
                    // the grid and its wrapper reachable through the passed view.
                    if (item.mOnLoadedListener != null) item.mOnLoadedListener.onLoaded(functionItemContainerView);
                } else {
                    // Dummies get the same weighted params as real tiles, so the real tiles of a
                    // short last row keep the same width as those in full rows.
                    GridLayout.LayoutParams param = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
                    param.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f);
                    functionContainerView.addView(getLayoutInflater().inflate(R.layout.layout_work_function_dummy_item, null), param);
                }
            });

            // Blocks are appended in the filtered category order.
            mLayoutFunctionCategoryContainer.addView(functionCategoryContainerView);
        });
    }

    // region event subscribers

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAppEvent(Event event) {
        // Only the manual school switch triggers a reload; any other action is ignored.
        switch (event.getAction()) {
            case SESSION__CURRENT_SCHOOL_SWITCHED_MANUALLY:
                // Reloads from the school refresh onward, so tiles and term text follow the newly
                // selected school.
                refreshStatefulUI();
                break;
        }
    }

    // endregion
}
