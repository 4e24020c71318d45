/*
 * Builds the app's object graph and fills the injectable fields of the application, its activities
 * and its fragments. A Builder collects an AppModule, a CloudModule and a StorageModule, and
 * build() refuses to go on unless all three are set. The private constructor then runs
 * initialize(), which wraps every binding except the KPI check service in a DoubleCheck provider.
 * As a result, each service, the session manager, the response interceptor, the preferences and
 * the upload manager is made on first request and reused for the life of this component. Each
 * public inject overload forwards to a private helper that reads the providers it needs and passes
 * the values to that type's MembersInjector; two overloads do nothing.
 */
package top.lorrotro.android.component;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.qiniu.android.storage.UploadManager;
import com.securepreferences.SecurePreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import top.lorrotro.android.activity.SettingsActivity;
import top.lorrotro.android.activity.SettingsActivity_MembersInjector;
import top.lorrotro.android.activity.WorkbenchActivity;
import top.lorrotro.android.activity.WorkbenchActivity_MembersInjector;
import top.lorrotro.android.app.AppModule;
import top.lorrotro.android.app.AppModule_ProvideAppFactory;
import top.lorrotro.android.app.AppModule_ProvideAppPreferencesFactory;
import top.lorrotro.android.app.AppModule_ProvideSessionManagerFactory;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.app.LorrotroApp_MembersInjector;
import top.lorrotro.android.auth.activity.SignInActivity;
import top.lorrotro.android.auth.activity.SignInActivity_MembersInjector;
import top.lorrotro.android.class_course.activity.ClassTeachTableActivity;
import top.lorrotro.android.class_course.activity.ClassTeachTableActivity_MembersInjector;
import top.lorrotro.android.class_course.activity.StudentStudiedTableActivity;
import top.lorrotro.android.class_course.activity.StudentStudiedTableActivity_MembersInjector;
import top.lorrotro.android.class_course.activity.TeacherTeachTableActivity;
import top.lorrotro.android.class_course.activity.TeacherTeachTableActivity_MembersInjector;
import top.lorrotro.android.clazz.ClassChooserClassActivity;
import top.lorrotro.android.clazz.ClassChooserClassActivity_MembersInjector;
import top.lorrotro.android.clazz.ClassChooserTermGradeEntryActivity;
import top.lorrotro.android.clazz.ClassChooserTermGradeEntryActivity_MembersInjector;
import top.lorrotro.android.cloud.CloudModule;
import top.lorrotro.android.cloud.CloudModule_ProvideAppResponseInterceptorFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideAuthServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideClassCourseServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideClassServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideClassStudentApplicationServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideClassTeachInfoServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideContactsServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideFileStorageServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideFutaskServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideGroupServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideGuardianServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideHeadTeacherServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideKpiAnswerServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideKpiBookServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideKpiCheckServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideNoticeServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideRepairCategoryServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideRepairOrderServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideRepairScheduleServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideSalarySheetServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideSchoolCourseServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideSchoolServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideSchoolStaffApplicationServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideStudentServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideStudentStudiedInfoServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideTeacherTeachInfoServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideTermGradeServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideUserSchoolDetailServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideUserServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideUserTodoCountServiceFactory;
import top.lorrotro.android.cloud.CloudModule_ProvideWorkbenchServiceFactory;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.AuthService;
import top.lorrotro.android.cloud.service.ClassCourseService;
import top.lorrotro.android.cloud.service.ClassService;
import top.lorrotro.android.cloud.service.ClassStudentApplicationService;
import top.lorrotro.android.cloud.service.ContactsService;
import top.lorrotro.android.cloud.service.FileStorageService;
import top.lorrotro.android.cloud.service.FutaskService;
import top.lorrotro.android.cloud.service.GroupService;
import top.lorrotro.android.cloud.service.GuardianService;
import top.lorrotro.android.cloud.service.HeadTeacherService;
import top.lorrotro.android.cloud.service.NoticeService;
import top.lorrotro.android.cloud.service.RepairCategoryService;
import top.lorrotro.android.cloud.service.RepairOrderService;
import top.lorrotro.android.cloud.service.RepairScheduleService;
import top.lorrotro.android.cloud.service.SalarySheetService;
import top.lorrotro.android.cloud.service.SchoolCourseService;
import top.lorrotro.android.cloud.service.SchoolService;
import top.lorrotro.android.cloud.service.SchoolStaffApplicationService;
import top.lorrotro.android.cloud.service.StudentService;
import top.lorrotro.android.cloud.service.TermGradeService;
import top.lorrotro.android.cloud.service.UserSchoolDetailService;
import top.lorrotro.android.cloud.service.UserService;
import top.lorrotro.android.cloud.service.UserTodoCountService;
import top.lorrotro.android.cloud.service.facade.ClassTeachInfoService;
import top.lorrotro.android.cloud.service.facade.StudentStudiedInfoService;
import top.lorrotro.android.cloud.service.facade.TeacherTeachInfoService;
import top.lorrotro.android.cloud.service.facade.WorkbenchService;
import top.lorrotro.android.cloud.service.gxkpi.KpiAnswerService;
import top.lorrotro.android.cloud.service.gxkpi.KpiBookService;
import top.lorrotro.android.contacts.activity.ContactsContentActivity;
import top.lorrotro.android.contacts.activity.ContactsContentActivity_MembersInjector;
import top.lorrotro.android.contacts.activity.ContactsEntryActivity;
import top.lorrotro.android.contacts.activity.ContactsEntryActivity_MembersInjector;
import top.lorrotro.android.fragment.FileUploaderFragment;
import top.lorrotro.android.fragment.FileUploaderFragment_MembersInjector;
import top.lorrotro.android.fragment.MessageFragment;
import top.lorrotro.android.fragment.MessageFragment_MembersInjector;
import top.lorrotro.android.fragment.MineFragment;
import top.lorrotro.android.fragment.MineFragment_MembersInjector;
import top.lorrotro.android.fragment.WorkFragment;
import top.lorrotro.android.fragment.WorkFragment_MembersInjector;
import top.lorrotro.android.futask.activity.MyUploadedListActivity;
import top.lorrotro.android.futask.activity.MyUploadedListActivity_MembersInjector;
import top.lorrotro.android.futask.activity.UploadListActivity;
import top.lorrotro.android.futask.activity.UploadListActivity_MembersInjector;
import top.lorrotro.android.group.activity.GroupChooserGroupActivity;
import top.lorrotro.android.group.activity.GroupChooserGroupActivity_MembersInjector;
import top.lorrotro.android.group.activity.StaffChooserActivity;
import top.lorrotro.android.group.activity.StaffChooserActivity_MembersInjector;
import top.lorrotro.android.guardian.activity.MyChildrenActivity;
import top.lorrotro.android.guardian.activity.MyChildrenActivity_MembersInjector;
import top.lorrotro.android.guardian.activity.MyGuardiansActivity;
import top.lorrotro.android.guardian.activity.MyGuardiansActivity_MembersInjector;
import top.lorrotro.android.gxkpi.kpi_answer.activity.AddActivity;
import top.lorrotro.android.gxkpi.kpi_answer.activity.AddActivity_MembersInjector;
import top.lorrotro.android.gxkpi.kpi_answer.activity.AnswerActivity;
import top.lorrotro.android.gxkpi.kpi_answer.activity.AnswerActivity_MembersInjector;
import top.lorrotro.android.gxkpi.kpi_check.activity.CheckActivity;
import top.lorrotro.android.gxkpi.kpi_check.activity.CheckActivity_MembersInjector;
import top.lorrotro.android.gxkpi.kpi_check.activity.TargetCheckTableActivity;
import top.lorrotro.android.gxkpi.kpi_check.activity.TargetCheckTableActivity_MembersInjector;
import top.lorrotro.android.help.activity.KeepaliveGuideActivity;
import top.lorrotro.android.notice.activity.AggregatedStatisticsActivity;
import top.lorrotro.android.notice.activity.AggregatedStatisticsActivity_MembersInjector;
import top.lorrotro.android.notice.activity.GroupChooserReceivedGroupEntryActivity;
import top.lorrotro.android.notice.activity.GroupChooserReceivedGroupEntryActivity_MembersInjector;
import top.lorrotro.android.notice.activity.GroupedStatisticsDetailActivity;
import top.lorrotro.android.notice.activity.GroupedStatisticsDetailActivity_MembersInjector;
import top.lorrotro.android.notice.activity.MySentListActivity;
import top.lorrotro.android.notice.activity.MySentListActivity_MembersInjector;
import top.lorrotro.android.notice.activity.NewActivity;
import top.lorrotro.android.notice.activity.NewActivity_MembersInjector;
import top.lorrotro.android.notice.activity.ReceivedGroupMemberSendConfirmationActivity;
import top.lorrotro.android.notice.activity.SendConfirmationActivity;
import top.lorrotro.android.notice.activity.SendConfirmationActivity_MembersInjector;
import top.lorrotro.android.notice.activity.ViewActivity;
import top.lorrotro.android.notice.activity.ViewActivity_MembersInjector;
import top.lorrotro.android.notice.fragment.ReceiverFragment;
import top.lorrotro.android.notice.fragment.ReceiverFragment_MembersInjector;
import top.lorrotro.android.repair_order.activity.MyReportedListActivity;
import top.lorrotro.android.repair_order.activity.MyReportedListActivity_MembersInjector;
import top.lorrotro.android.repair_order.activity.PendingActivity;
import top.lorrotro.android.repair_order.activity.PendingActivity_MembersInjector;
import top.lorrotro.android.repair_order.activity.ReportActivity;
import top.lorrotro.android.repair_order.activity.ReportActivity_MembersInjector;
import top.lorrotro.android.salary_sheet.MySalaryListActivity;
import top.lorrotro.android.salary_sheet.MySalaryListActivity_MembersInjector;
import top.lorrotro.android.school_course.SchoolCourseChooserActivity;
import top.lorrotro.android.school_course.SchoolCourseChooserActivity_MembersInjector;
import top.lorrotro.android.school_staff_application.activity.ApplyActivity;
import top.lorrotro.android.school_staff_application.activity.ApplyActivity_MembersInjector;
import top.lorrotro.android.school_staff_application.activity.MyApplyListActivity;
import top.lorrotro.android.school_staff_application.activity.MyApplyListActivity_MembersInjector;
import top.lorrotro.android.school_staff_application.activity.UncheckedListActivity;
import top.lorrotro.android.school_staff_application.activity.UncheckedListActivity_MembersInjector;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.storage.StorageModule;
import top.lorrotro.android.storage.StorageModule_ProvideUploadManagerFactory;
import top.lorrotro.android.user.activity.BasicInfoActivity;
import top.lorrotro.android.user.activity.BasicInfoActivity_MembersInjector;
import top.lorrotro.android.user.activity.ChangePasswordActivity;
import top.lorrotro.android.user.activity.ChangePasswordActivity_MembersInjector;
import top.lorrotro.android.user.activity.DetailInfoActivity;
import top.lorrotro.android.user.activity.DetailInfoActivity_MembersInjector;
import top.lorrotro.android.user.activity.RecoverPasswordActivity;
import top.lorrotro.android.user.activity.RecoverPasswordActivity_MembersInjector;
import top.lorrotro.android.user.activity.SignUpActivity;
import top.lorrotro.android.user.activity.SignUpActivity_MembersInjector;

/**
 * The warning suppression covers every member of the class. The provider fields and cloudModule
 * are assigned only inside initialize(), which only the constructor calls, so every inject call on
 * one component sees the same fixed set of shared instances.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // The one response interceptor for this component. Its factory takes the application provider.
  // The cached instance goes to the session-manager factory and to every private helper except the
  // application and MineFragment helpers, so all of them share one object.
  private Provider<AppResponseInterceptor> provideAppResponseInterceptorProvider;

  // The user service goes to the session-manager factory. It is also read directly by the sign-up,
  // password recovery, password change, workbench, basic info, detail info, contacts content and
  // receiver-fragment helpers.
  private Provider<UserService> provideUserServiceProvider;

  // No helper reads this provider; its only consumer here is the session-manager factory in
  // initialize().
  private Provider<UserTodoCountService> provideUserTodoCountServiceProvider;

  // Passed to the session-manager factory and read by both ApplyActivity helpers and the workbench
  // helper, which all get the same cached instance.
  private Provider<SchoolService> provideSchoolServiceProvider;

  // Like the to-do count provider, this is handed only to the session-manager factory.
  // WorkbenchActivity's helper does not receive it.
  private Provider<WorkbenchService> provideWorkbenchServiceProvider;

  // Built lazily from six other providers when first requested. The cached instance reaches the
  // application and every helper except the sign-up helper and the two class-chooser helpers.
  private Provider<SessionManager> provideSessionManagerProvider;

  // Read only by the sign-in and settings helpers, so both screens hold the same AuthService
  // object.
  private Provider<AuthService> provideAuthServiceProvider;

  // Read by the three school_staff_application helpers and by WorkFragment.
  private Provider<SchoolStaffApplicationService> provideSchoolStaffApplicationServiceProvider;

  // Read by the three class_student_application helpers, whose names carry a 2 suffix, and by
  // WorkFragment.
  private Provider<ClassStudentApplicationService> provideClassStudentApplicationServiceProvider;

  // Read by MessageFragment and by seven notice activities: View, New, SendConfirmation,
  // GroupChooserReceivedGroupEntry, MySentList, AggregatedStatistics and GroupedStatisticsDetail.
  private Provider<NoticeService> provideNoticeServiceProvider;

  // Shared by WorkFragment, MyChildrenActivity and MyGuardiansActivity.
  private Provider<GuardianService> provideGuardianServiceProvider;

  // Shared by WorkFragment and MySalaryListActivity.
  private Provider<SalarySheetService> provideSalarySheetServiceProvider;

  // WorkFragment is its only reader.
  private Provider<RepairScheduleService> provideRepairScheduleServiceProvider;

  // Read by WorkFragment and by four repair_order screens: Report, MyReportedList, Pending and
  // that package's ViewActivity.
  private Provider<RepairOrderService> provideRepairOrderServiceProvider;

  // WorkFragment is its only reader.
  private Provider<KpiBookService> provideKpiBookServiceProvider;

  // Shared by WorkFragment, MyUploadedListActivity and UploadListActivity.
  private Provider<FutaskService> provideFutaskServiceProvider;

  // Read by exactly the five helpers that also receive the upload manager: DetailInfo, New,
  // Report, FileUploaderFragment and UploadList.
  private Provider<FileStorageService> provideFileStorageServiceProvider;

  // Read only by the term-grade class-chooser helper.
  private Provider<TermGradeService> provideTermGradeServiceProvider;

  // Read only by the class-chooser class helper.
  private Provider<ClassService> provideClassServiceProvider;

  // Shared by GroupChooserGroupActivity, StaffChooserActivity and ContactsContentActivity.
  private Provider<GroupService> provideGroupServiceProvider;

  // ContactsEntryActivity is its only reader.
  private Provider<ContactsService> provideContactsServiceProvider;

  // TeacherTeachTableActivity is its only reader.
  private Provider<TeacherTeachInfoService> provideTeacherTeachInfoServiceProvider;

  // StudentStudiedTableActivity reads this together with the plain student service below.
  private Provider<StudentStudiedInfoService> provideStudentStudiedInfoServiceProvider;

  private Provider<StudentService> provideStudentServiceProvider;

  // ClassTeachTableActivity is the only reader of this, the head-teacher service and the
  // class-course service.
  private Provider<ClassTeachInfoService> provideClassTeachInfoServiceProvider;

  private Provider<HeadTeacherService> provideHeadTeacherServiceProvider;

  // Shared by ClassTeachTableActivity and SchoolCourseChooserActivity.
  private Provider<SchoolCourseService> provideSchoolCourseServiceProvider;

  private Provider<ClassCourseService> provideClassCourseServiceProvider;

  // MySalaryListActivity is its only reader.
  private Provider<UserSchoolDetailService> provideUserSchoolDetailServiceProvider;

  // ReportActivity is its only reader.
  private Provider<RepairCategoryService> provideRepairCategoryServiceProvider;

  // Shared by the KPI AnswerActivity and AddActivity helpers.
  private Provider<KpiAnswerService> provideKpiAnswerServiceProvider;

  // Kept from the builder because the KPI check service has no provider field. The
  // TargetCheckTable and Check helpers pass this module to the factory's proxy method on each
  // injection, so nothing in this class caches that service.
  private CloudModule cloudModule;

  // Consumed only by the session-manager factory; no helper reads it directly.
  private Provider<SecurePreferences> provideAppPreferencesProvider;

  // The application object from AppModule. Its only consumer here is the interceptor factory.
  private Provider<LorrotroApp> provideAppProvider;

  // Shared by the same five helpers that read the file storage service.
  private Provider<UploadManager> provideUploadManagerProvider;

  // Private, so builder().build() is the only way to get a component, and build() calls this only
  // after all three modules are checked non-null. The component is fully wired before any inject
  // call can reach it.
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  // Each call returns a new Builder whose three module fields start out null.
  public static Builder builder() {
    return new Builder();
  }

  // No module method runs here. DoubleCheck.provider only wraps each factory, and a wrapped
  // factory first runs on that provider's first get(). Order matters where a factory receives
  // another provider field, because a field used before it is assigned would be passed in as null.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Preferences and the application provider come first because factories further down take
    // these fields as arguments.
    this.provideAppPreferencesProvider = DoubleCheck.provider(AppModule_ProvideAppPreferencesFactory.create(builder.appModule));
    this.provideAppProvider = DoubleCheck.provider(AppModule_ProvideAppFactory.create(builder.appModule));
    // Must follow the application provider, which it takes, and must precede the session-manager
    // assignment, which takes this interceptor provider.
    this.provideAppResponseInterceptorProvider = DoubleCheck.provider(CloudModule_ProvideAppResponseInterceptorFactory.create(builder.cloudModule, provideAppProvider));
    // This assignment and the next three (user, to-do count, school, workbench) are all arguments
    // to the session-manager factory, so they have to stay above it.
    this.provideUserServiceProvider = DoubleCheck.provider(CloudModule_ProvideUserServiceFactory.create(builder.cloudModule));
    this.provideUserTodoCountServiceProvider = DoubleCheck.provider(CloudModule_ProvideUserTodoCountServiceFactory.create(builder.cloudModule));
    this.provideSchoolServiceProvider = DoubleCheck.provider(CloudModule_ProvideSchoolServiceFactory.create(builder.cloudModule));
    this.provideWorkbenchServiceProvider = DoubleCheck.provider(CloudModule_ProvideWorkbenchServiceFactory.create(builder.cloudModule));
    // Receives the app module and six provider fields, not their values. These are the same
    // DoubleCheck wrappers the helpers read, so a service used inside the session manager is the
    // very object a screen receives. For example, in the sign-in helper, whichever side first asks
    // for the interceptor creates it, and the other side gets that same object.
    this.provideSessionManagerProvider = DoubleCheck.provider(AppModule_ProvideSessionManagerFactory.create(builder.appModule, provideAppPreferencesProvider, provideAppResponseInterceptorProvider, provideUserServiceProvider, provideUserTodoCountServiceProvider, provideSchoolServiceProvider, provideWorkbenchServiceProvider));
    // From here on, each factory depends only on its module, so these assignments can be reordered
    // freely.
    this.provideAuthServiceProvider = DoubleCheck.provider(CloudModule_ProvideAuthServiceFactory.create(builder.cloudModule));
    this.provideSchoolStaffApplicationServiceProvider = DoubleCheck.provider(CloudModule_ProvideSchoolStaffApplicationServiceFactory.create(builder.cloudModule));
    this.provideClassStudentApplicationServiceProvider = DoubleCheck.provider(CloudModule_ProvideClassStudentApplicationServiceFactory.create(builder.cloudModule));
    this.provideNoticeServiceProvider = DoubleCheck.provider(CloudModule_ProvideNoticeServiceFactory.create(builder.cloudModule));
    this.provideGuardianServiceProvider = DoubleCheck.provider(CloudModule_ProvideGuardianServiceFactory.create(builder.cloudModule));
    this.provideSalarySheetServiceProvider = DoubleCheck.provider(CloudModule_ProvideSalarySheetServiceFactory.create(builder.cloudModule));
    this.provideRepairScheduleServiceProvider = DoubleCheck.provider(CloudModule_ProvideRepairScheduleServiceFactory.create(builder.cloudModule));
    this.provideRepairOrderServiceProvider = DoubleCheck.provider(CloudModule_ProvideRepairOrderServiceFactory.create(builder.cloudModule));
    this.provideKpiBookServiceProvider = DoubleCheck.provider(CloudModule_ProvideKpiBookServiceFactory.create(builder.cloudModule));
    this.provideFutaskServiceProvider = DoubleCheck.provider(CloudModule_ProvideFutaskServiceFactory.create(builder.cloudModule));
    this.provideFileStorageServiceProvider = DoubleCheck.provider(CloudModule_ProvideFileStorageServiceFactory.create(builder.cloudModule));
    // UploadManager comes from storageModule, which build() requires. This factory therefore
    // always has a module to call.
    this.provideUploadManagerProvider = DoubleCheck.provider(StorageModule_ProvideUploadManagerFactory.create(builder.storageModule));
    this.provideTermGradeServiceProvider = DoubleCheck.provider(CloudModule_ProvideTermGradeServiceFactory.create(builder.cloudModule));
    this.provideClassServiceProvider = DoubleCheck.provider(CloudModule_ProvideClassServiceFactory.create(builder.cloudModule));
    this.provideGroupServiceProvider = DoubleCheck.provider(CloudModule_ProvideGroupServiceFactory.create(builder.cloudModule));
    this.provideContactsServiceProvider = DoubleCheck.provider(CloudModule_ProvideContactsServiceFactory.create(builder.cloudModule));
    this.provideTeacherTeachInfoServiceProvider = DoubleCheck.provider(CloudModule_ProvideTeacherTeachInfoServiceFactory.create(builder.cloudModule));
    this.provideStudentStudiedInfoServiceProvider = DoubleCheck.provider(CloudModule_ProvideStudentStudiedInfoServiceFactory.create(builder.cloudModule));
    this.provideStudentServiceProvider = DoubleCheck.provider(CloudModule_ProvideStudentServiceFactory.create(builder.cloudModule));
    this.provideClassTeachInfoServiceProvider = DoubleCheck.provider(CloudModule_ProvideClassTeachInfoServiceFactory.create(builder.cloudModule));
    this.provideHeadTeacherServiceProvider = DoubleCheck.provider(CloudModule_ProvideHeadTeacherServiceFactory.create(builder.cloudModule));
    this.provideSchoolCourseServiceProvider = DoubleCheck.provider(CloudModule_ProvideSchoolCourseServiceFactory.create(builder.cloudModule));
    this.provideClassCourseServiceProvider = DoubleCheck.provider(CloudModule_ProvideClassCourseServiceFactory.create(builder.cloudModule));
    this.provideUserSchoolDetailServiceProvider = DoubleCheck.provider(CloudModule_ProvideUserSchoolDetailServiceFactory.create(builder.cloudModule));
    this.provideRepairCategoryServiceProvider = DoubleCheck.provider(CloudModule_ProvideRepairCategoryServiceFactory.create(builder.cloudModule));
    this.provideKpiAnswerServiceProvider = DoubleCheck.provider(CloudModule_ProvideKpiAnswerServiceFactory.create(builder.cloudModule));
    // Only the module reference is kept, not the builder. Calling a setter on the builder after
    // build() does not change the modules this component uses.
    this.cloudModule = builder.cloudModule;
  }

  // Each overload is chosen by the argument's declared type and forwards to its helper. The
  // returned instance is dropped, which @CanIgnoreReturnValue on the helpers permits.
  @Override
  public void inject(LorrotroApp application) {
    injectLorrotroApp(application);
  }

  @Override
  public void inject(SignInActivity activity) {
    injectSignInActivity(activity);
  }

  @Override
  public void inject(SignUpActivity activity) {
    injectSignUpActivity(activity);
  }

  @Override
  public void inject(RecoverPasswordActivity activity) {
    injectRecoverPasswordActivity(activity);
  }

  @Override
  public void inject(UncheckedListActivity activity) {
    injectUncheckedListActivity(activity);
  }

  @Override
  public void inject(MyApplyListActivity activity) {
    injectMyApplyListActivity(activity);
  }

  @Override
  public void inject(ApplyActivity activity) {
    injectApplyActivity(activity);
  }

  // Written fully qualified because this UncheckedListActivity is the class_student_application
  // one and shares its simple name with the imported school_staff_application class. A reference
  // declared as the imported type selects the other overload.
  @Override
  public void inject(top.lorrotro.android.class_student_application.activity.UncheckedListActivity activity) {
    injectUncheckedListActivity2(activity);
  }

  @Override
  public void inject(top.lorrotro.android.class_student_application.activity.MyApplyListActivity activity) {
    injectMyApplyListActivity2(activity);
  }

  @Override
  public void inject(top.lorrotro.android.class_student_application.activity.ApplyActivity activity) {
    injectApplyActivity2(activity);
  }

  @Override
  public void inject(WorkbenchActivity activity) {
    injectWorkbenchActivity(activity);
  }

  @Override
  public void inject(MessageFragment fragment) {
    injectMessageFragment(fragment);
  }

  @Override
  public void inject(WorkFragment fragment) {
    injectWorkFragment(fragment);
  }

  @Override
  public void inject(MineFragment fragment) {
    injectMineFragment(fragment);
  }

  @Override
  public void inject(SettingsActivity activity) {
    injectSettingsActivity(activity);
  }

  @Override
  public void inject(BasicInfoActivity activity) {
    injectBasicInfoActivity(activity);
  }

  @Override
  public void inject(ChangePasswordActivity activity) {
    injectChangePasswordActivity(activity);
  }

  @Override
  public void inject(DetailInfoActivity activity) {
    injectDetailInfoActivity(activity);
  }

  @Override
  public void inject(MyChildrenActivity activity) {
    injectMyChildrenActivity(activity);
  }

  @Override
  public void inject(MyGuardiansActivity activity) {
    injectMyGuardiansActivity(activity);
  }

  @Override
  public void inject(ClassChooserTermGradeEntryActivity activity) {
    injectClassChooserTermGradeEntryActivity(activity);
  }

  @Override
  public void inject(ClassChooserClassActivity activity) {
    injectClassChooserClassActivity(activity);
  }

  @Override
  public void inject(GroupChooserGroupActivity activity) {
    injectGroupChooserGroupActivity(activity);
  }

  @Override
  public void inject(StaffChooserActivity activity) {
    injectStaffChooserActivity(activity);
  }

  @Override
  public void inject(ContactsEntryActivity activity) {
    injectContactsEntryActivity(activity);
  }

  @Override
  public void inject(ContactsContentActivity activity) {
    injectContactsContentActivity(activity);
  }

  @Override
  public void inject(ViewActivity activity) {
    injectViewActivity(activity);
  }

  @Override
  public void inject(NewActivity activity) {
    injectNewActivity(activity);
  }

  @Override
  public void inject(SendConfirmationActivity activity) {
    injectSendConfirmationActivity(activity);
  }

  @Override
  public void inject(GroupChooserReceivedGroupEntryActivity activity) {
    injectGroupChooserReceivedGroupEntryActivity(activity);
  }

  // The body is empty: no provider is read and no field of the activity is set, so calling this
  // has no effect.
  @Override
  public void inject(KeepaliveGuideActivity activity) {
  }

  @Override
  public void inject(MySentListActivity activity) {
    injectMySentListActivity(activity);
  }

  @Override
  public void inject(AggregatedStatisticsActivity activity) {
    injectAggregatedStatisticsActivity(activity);
  }

  @Override
  public void inject(GroupedStatisticsDetailActivity activity) {
    injectGroupedStatisticsDetailActivity(activity);
  }

  // Like the keepalive guide overload, this reads no provider and writes nothing to the activity.
  @Override
  public void inject(ReceivedGroupMemberSendConfirmationActivity activity) {
  }

  @Override
  public void inject(ReceiverFragment fragment) {
    injectReceiverFragment(fragment);
  }

  @Override
  public void inject(TeacherTeachTableActivity activity) {
    injectTeacherTeachTableActivity(activity);
  }

  @Override
  public void inject(StudentStudiedTableActivity activity) {
    injectStudentStudiedTableActivity(activity);
  }

  @Override
  public void inject(ClassTeachTableActivity activity) {
    injectClassTeachTableActivity(activity);
  }

  @Override
  public void inject(SchoolCourseChooserActivity activity) {
    injectSchoolCourseChooserActivity(activity);
  }

  @Override
  public void inject(MySalaryListActivity activity) {
    injectMySalaryListActivity(activity);
  }

  @Override
  public void inject(ReportActivity activity) {
    injectReportActivity(activity);
  }

  @Override
  public void inject(MyReportedListActivity activity) {
    injectMyReportedListActivity(activity);
  }

  @Override
  public void inject(PendingActivity activity) {
    injectPendingActivity(activity);
  }

  // The repair_order ViewActivity. The notice ViewActivity, imported by its simple name, goes to
  // the earlier overload.
  @Override
  public void inject(top.lorrotro.android.repair_order.activity.ViewActivity activity) {
    injectViewActivity2(activity);
  }

  @Override
  public void inject(AnswerActivity activity) {
    injectAnswerActivity(activity);
  }

  @Override
  public void inject(AddActivity activity) {
    injectAddActivity(activity);
  }

  @Override
  public void inject(FileUploaderFragment fragment) {
    injectFileUploaderFragment(fragment);
  }

  @Override
  public void inject(TargetCheckTableActivity activity) {
    injectTargetCheckTableActivity(activity);
  }

  @Override
  public void inject(CheckActivity activity) {
    injectCheckActivity(activity);
  }

  @Override
  public void inject(MyUploadedListActivity activity) {
    injectMyUploadedListActivity(activity);
  }

  @Override
  public void inject(UploadListActivity activity) {
    injectUploadListActivity(activity);
  }

  // Gives the application its session manager. If this is the first injection, the get() here runs
  // the session-manager factory with its six provider arguments.
  @CanIgnoreReturnValue
  private LorrotroApp injectLorrotroApp(LorrotroApp instance) {
    LorrotroApp_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    return instance;
  }

  // Sets the session manager, interceptor and auth service. The auth service is the same cached
  // object SettingsActivity receives.
  @CanIgnoreReturnValue
  private SignInActivity injectSignInActivity(SignInActivity instance) {
    SignInActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    SignInActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    SignInActivity_MembersInjector.injectMAuthService(instance, provideAuthServiceProvider.get());
    return instance;
  }

  // One of three helpers that never read the session manager, so injecting a sign-up screen does
  // not by itself create one. It gets only the user service and the interceptor.
  @CanIgnoreReturnValue
  private SignUpActivity injectSignUpActivity(SignUpActivity instance) {
    SignUpActivity_MembersInjector.injectMUserService(instance, provideUserServiceProvider.get());
    SignUpActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    return instance;
  }

  // Gets the same three values as the password-change helper: session manager, interceptor and
  // user service.
  @CanIgnoreReturnValue
  private RecoverPasswordActivity injectRecoverPasswordActivity(RecoverPasswordActivity instance) {
    RecoverPasswordActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    RecoverPasswordActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    RecoverPasswordActivity_MembersInjector.injectMUserService(instance, provideUserServiceProvider.get());
    return instance;
  }

  // Sets three fields. The staff-application service here is the same instance MyApplyList, Apply
  // and WorkFragment receive.
  @CanIgnoreReturnValue
  private UncheckedListActivity injectUncheckedListActivity(UncheckedListActivity instance) {
    UncheckedListActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    UncheckedListActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    UncheckedListActivity_MembersInjector.injectMSchoolStaffApplicationService(instance, provideSchoolStaffApplicationServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MyApplyListActivity injectMyApplyListActivity(MyApplyListActivity instance) {
    MyApplyListActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    MyApplyListActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    MyApplyListActivity_MembersInjector.injectMSchoolStaffApplicationService(instance, provideSchoolStaffApplicationServiceProvider.get());
    return instance;
  }

  // Like the unchecked-list helper, plus the school service, which is the same cached object the
  // session-manager factory was given.
  @CanIgnoreReturnValue
  private ApplyActivity injectApplyActivity(ApplyActivity instance) {
    ApplyActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    ApplyActivity_MembersInjector.injectMSchoolService(instance, provideSchoolServiceProvider.get());
    ApplyActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    ApplyActivity_MembersInjector.injectMSchoolStaffApplicationService(instance, provideSchoolStaffApplicationServiceProvider.get());
    return instance;
  }

  // The class_student_application counterpart of the unchecked-list helper. The 2 suffix keeps its
  // name apart from the staff-application helper of the same simple type name.
  @CanIgnoreReturnValue
  private top.lorrotro.android.class_student_application.activity.UncheckedListActivity injectUncheckedListActivity2(
      top.lorrotro.android.class_student_application.activity.UncheckedListActivity instance) {
    top.lorrotro.android.class_student_application.activity.UncheckedListActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    top.lorrotro.android.class_student_application.activity.UncheckedListActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    top.lorrotro.android.class_student_application.activity.UncheckedListActivity_MembersInjector.injectMClassStudentApplicationService(instance, provideClassStudentApplicationServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private top.lorrotro.android.class_student_application.activity.MyApplyListActivity injectMyApplyListActivity2(
      top.lorrotro.android.class_student_application.activity.MyApplyListActivity instance) {
    top.lorrotro.android.class_student_application.activity.MyApplyListActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    top.lorrotro.android.class_student_application.activity.MyApplyListActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    top.lorrotro.android.class_student_application.activity.MyApplyListActivity_MembersInjector.injectMClassStudentApplicationService(instance, provideClassStudentApplicationServiceProvider.get());
    return instance;
  }

  // Mirrors the staff-application ApplyActivity helper with the class-student service in place of
  // the staff one. Both helpers receive the same school service object.
  @CanIgnoreReturnValue
  private top.lorrotro.android.class_student_application.activity.ApplyActivity injectApplyActivity2(
      top.lorrotro.android.class_student_application.activity.ApplyActivity instance) {
    top.lorrotro.android.class_student_application.activity.ApplyActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    top.lorrotro.android.class_student_application.activity.ApplyActivity_MembersInjector.injectMSchoolService(instance, provideSchoolServiceProvider.get());
    top.lorrotro.android.class_student_application.activity.ApplyActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    top.lorrotro.android.class_student_application.activity.ApplyActivity_MembersInjector.injectMClassStudentApplicationService(instance, provideClassStudentApplicationServiceProvider.get());
    return instance;
  }

  // Sets the session manager, interceptor, user service and school service. The workbench service
  // is not among them; it only reaches the session-manager factory.
  @CanIgnoreReturnValue
  private WorkbenchActivity injectWorkbenchActivity(WorkbenchActivity instance) {
    WorkbenchActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    WorkbenchActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    WorkbenchActivity_MembersInjector.injectMUserService(instance, provideUserServiceProvider.get());
    WorkbenchActivity_MembersInjector.injectMSchoolService(instance, provideSchoolServiceProvider.get());
    return instance;
  }

  // Sets the session manager, interceptor and notice service, the last shared with seven notice
  // activities.
  @CanIgnoreReturnValue
  private MessageFragment injectMessageFragment(MessageFragment instance) {
    MessageFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    MessageFragment_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    MessageFragment_MembersInjector.injectMNoticeService(instance, provideNoticeServiceProvider.get());
    return instance;
  }

  // The widest helper, with ten fields: the session manager, the interceptor and eight services.
  // Every value comes from a cached provider, so the order of these calls decides only which get()
  // first creates an instance, not which instance a field receives.
  @CanIgnoreReturnValue
  private WorkFragment injectWorkFragment(WorkFragment instance) {
    WorkFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    WorkFragment_MembersInjector.injectMGuardianService(instance, provideGuardianServiceProvider.get());
    WorkFragment_MembersInjector.injectMSchoolStaffApplicationService(instance, provideSchoolStaffApplicationServiceProvider.get());
    WorkFragment_MembersInjector.injectMClassStudentApplicationService(instance, provideClassStudentApplicationServiceProvider.get());
    WorkFragment_MembersInjector.injectMSalarySheetService(instance, provideSalarySheetServiceProvider.get());
    WorkFragment_MembersInjector.injectMRepairScheduleService(instance, provideRepairScheduleServiceProvider.get());
    WorkFragment_MembersInjector.injectMRepairOrderService(instance, provideRepairOrderServiceProvider.get());
    WorkFragment_MembersInjector.injectMKpiBookService(instance, provideKpiBookServiceProvider.get());
    WorkFragment_MembersInjector.injectMFutaskService(instance, provideFutaskServiceProvider.get());
    WorkFragment_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    return instance;
  }

  // Only the session manager. This and the application helper are the two helpers that skip the
  // interceptor.
  @CanIgnoreReturnValue
  private MineFragment injectMineFragment(MineFragment instance) {
    MineFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    return instance;
  }

  // Session manager, auth service and interceptor. The auth service is the sign-in screen's
  // instance.
  @CanIgnoreReturnValue
  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    SettingsActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    SettingsActivity_MembersInjector.injectMAuthService(instance, provideAuthServiceProvider.get());
    SettingsActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    return instance;
  }

  // Session manager, user service and interceptor, all from shared providers.
  @CanIgnoreReturnValue
  private BasicInfoActivity injectBasicInfoActivity(BasicInfoActivity instance) {
    BasicInfoActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    BasicInfoActivity_MembersInjector.injectMUserService(instance, provideUserServiceProvider.get());
    BasicInfoActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
    ChangePasswordActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    ChangePasswordActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    ChangePasswordActivity_MembersInjector.injectMUserService(instance, provideUserServiceProvider.get());
    return instance;
  }

  // Five fields. The upload manager is the one value here that comes from StorageModule rather
  // than CloudModule or AppModule, and it is paired with the file storage service.
  @CanIgnoreReturnValue
  private DetailInfoActivity injectDetailInfoActivity(DetailInfoActivity instance) {
    DetailInfoActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    DetailInfoActivity_MembersInjector.injectMUserService(instance, provideUserServiceProvider.get());
    DetailInfoActivity_MembersInjector.injectMFileStorageService(instance, provideFileStorageServiceProvider.get());
    DetailInfoActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    DetailInfoActivity_MembersInjector.injectMUploadManager(instance, provideUploadManagerProvider.get());
    return instance;
  }

  // Shares its guardian service with MyGuardiansActivity and WorkFragment.
  @CanIgnoreReturnValue
  private MyChildrenActivity injectMyChildrenActivity(MyChildrenActivity instance) {
    MyChildrenActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    MyChildrenActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    MyChildrenActivity_MembersInjector.injectMGuardianService(instance, provideGuardianServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MyGuardiansActivity injectMyGuardiansActivity(MyGuardiansActivity instance) {
    MyGuardiansActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    MyGuardiansActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    MyGuardiansActivity_MembersInjector.injectMGuardianService(instance, provideGuardianServiceProvider.get());
    return instance;
  }

  // Reads no session manager, only the interceptor and the term-grade service, so injecting this
  // screen creates neither the session manager nor its dependencies.
  @CanIgnoreReturnValue
  private ClassChooserTermGradeEntryActivity injectClassChooserTermGradeEntryActivity(
      ClassChooserTermGradeEntryActivity instance) {
    ClassChooserTermGradeEntryActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    ClassChooserTermGradeEntryActivity_MembersInjector.injectMTermGradeService(instance, provideTermGradeServiceProvider.get());
    return instance;
  }

  // Also skips the session manager and gets the interceptor and class service only.
  @CanIgnoreReturnValue
  private ClassChooserClassActivity injectClassChooserClassActivity(ClassChooserClassActivity instance) {
    ClassChooserClassActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    ClassChooserClassActivity_MembersInjector.injectMClassService(instance, provideClassServiceProvider.get());
    return instance;
  }

  // The group service set here is also used by StaffChooserActivity and ContactsContentActivity.
  @CanIgnoreReturnValue
  private GroupChooserGroupActivity injectGroupChooserGroupActivity(GroupChooserGroupActivity instance) {
    GroupChooserGroupActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    GroupChooserGroupActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    GroupChooserGroupActivity_MembersInjector.injectMGroupService(instance, provideGroupServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private StaffChooserActivity injectStaffChooserActivity(StaffChooserActivity instance) {
    StaffChooserActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    StaffChooserActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    StaffChooserActivity_MembersInjector.injectMGroupService(instance, provideGroupServiceProvider.get());
    return instance;
  }

  // Sets the contacts service, which no other helper reads.
  @CanIgnoreReturnValue
  private ContactsEntryActivity injectContactsEntryActivity(ContactsEntryActivity instance) {
    ContactsEntryActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    ContactsEntryActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    ContactsEntryActivity_MembersInjector.injectMContactsService(instance, provideContactsServiceProvider.get());
    return instance;
  }

  // Combines the user service and the group service with the usual session manager and
  // interceptor.
  @CanIgnoreReturnValue
  private ContactsContentActivity injectContactsContentActivity(ContactsContentActivity instance) {
    ContactsContentActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    ContactsContentActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    ContactsContentActivity_MembersInjector.injectMUserService(instance, provideUserServiceProvider.get());
    ContactsContentActivity_MembersInjector.injectMGroupService(instance, provideGroupServiceProvider.get());
    return instance;
  }

  // Injects the notice ViewActivity, not the repair_order one.
  @CanIgnoreReturnValue
  private ViewActivity injectViewActivity(ViewActivity instance) {
    ViewActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    ViewActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    ViewActivity_MembersInjector.injectMNoticeService(instance, provideNoticeServiceProvider.get());
    return instance;
  }

  // Five fields. The file storage service and upload manager are the same instances the report,
  // detail-info, uploader-fragment and upload-list helpers use.
  @CanIgnoreReturnValue
  private NewActivity injectNewActivity(NewActivity instance) {
    NewActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    NewActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    NewActivity_MembersInjector.injectMFileStorageService(instance, provideFileStorageServiceProvider.get());
    NewActivity_MembersInjector.injectMNoticeService(instance, provideNoticeServiceProvider.get());
    NewActivity_MembersInjector.injectMUploadManager(instance, provideUploadManagerProvider.get());
    return instance;
  }

  // Session manager, interceptor and notice service, the same three as the notice list and
  // statistics helpers that follow.
  @CanIgnoreReturnValue
  private SendConfirmationActivity injectSendConfirmationActivity(SendConfirmationActivity instance) {
    SendConfirmationActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    SendConfirmationActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    SendConfirmationActivity_MembersInjector.injectMNoticeService(instance, provideNoticeServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private GroupChooserReceivedGroupEntryActivity injectGroupChooserReceivedGroupEntryActivity(
      GroupChooserReceivedGroupEntryActivity instance) {
    GroupChooserReceivedGroupEntryActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    GroupChooserReceivedGroupEntryActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    GroupChooserReceivedGroupEntryActivity_MembersInjector.injectMNoticeService(instance, provideNoticeServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MySentListActivity injectMySentListActivity(MySentListActivity instance) {
    MySentListActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    MySentListActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    MySentListActivity_MembersInjector.injectMNoticeService(instance, provideNoticeServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private AggregatedStatisticsActivity injectAggregatedStatisticsActivity(
      AggregatedStatisticsActivity instance) {
    AggregatedStatisticsActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    AggregatedStatisticsActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    AggregatedStatisticsActivity_MembersInjector.injectMNoticeService(instance, provideNoticeServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private GroupedStatisticsDetailActivity injectGroupedStatisticsDetailActivity(
      GroupedStatisticsDetailActivity instance) {
    GroupedStatisticsDetailActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    GroupedStatisticsDetailActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    GroupedStatisticsDetailActivity_MembersInjector.injectMNoticeService(instance, provideNoticeServiceProvider.get());
    return instance;
  }

  // Writes the interceptor before the session manager. This order has no effect on the values,
  // since both come from cached providers.
  @CanIgnoreReturnValue
  private ReceiverFragment injectReceiverFragment(ReceiverFragment instance) {
    ReceiverFragment_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    ReceiverFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    ReceiverFragment_MembersInjector.injectMUserService(instance, provideUserServiceProvider.get());
    return instance;
  }

  // Sets the teacher teach-info service, which no other helper reads.
  @CanIgnoreReturnValue
  private TeacherTeachTableActivity injectTeacherTeachTableActivity(
      TeacherTeachTableActivity instance) {
    TeacherTeachTableActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    TeacherTeachTableActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    TeacherTeachTableActivity_MembersInjector.injectMTeacherTeachInfoService(instance, provideTeacherTeachInfoServiceProvider.get());
    return instance;
  }

  // Four fields, including both student services, which no other helper receives.
  @CanIgnoreReturnValue
  private StudentStudiedTableActivity injectStudentStudiedTableActivity(
      StudentStudiedTableActivity instance) {
    StudentStudiedTableActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    StudentStudiedTableActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    StudentStudiedTableActivity_MembersInjector.injectMStudentStudiedInfoService(instance, provideStudentStudiedInfoServiceProvider.get());
    StudentStudiedTableActivity_MembersInjector.injectMStudentService(instance, provideStudentServiceProvider.get());
    return instance;
  }

  // Six fields with the session manager written last. The school course service is shared with
  // SchoolCourseChooserActivity; the other three services are used only here.
  @CanIgnoreReturnValue
  private ClassTeachTableActivity injectClassTeachTableActivity(ClassTeachTableActivity instance) {
    ClassTeachTableActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    ClassTeachTableActivity_MembersInjector.injectMClassTeachInfoService(instance, provideClassTeachInfoServiceProvider.get());
    ClassTeachTableActivity_MembersInjector.injectMHeadTeacherService(instance, provideHeadTeacherServiceProvider.get());
    ClassTeachTableActivity_MembersInjector.injectMSchoolCourseService(instance, provideSchoolCourseServiceProvider.get());
    ClassTeachTableActivity_MembersInjector.injectMClassCourseService(instance, provideClassCourseServiceProvider.get());
    ClassTeachTableActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SchoolCourseChooserActivity injectSchoolCourseChooserActivity(
      SchoolCourseChooserActivity instance) {
    SchoolCourseChooserActivity_MembersInjector.injectMSchoolCourseService(instance, provideSchoolCourseServiceProvider.get());
    SchoolCourseChooserActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    SchoolCourseChooserActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    return instance;
  }

  // Sets the user school detail service, used only here, and the salary sheet service shared with
  // WorkFragment.
  @CanIgnoreReturnValue
  private MySalaryListActivity injectMySalaryListActivity(MySalaryListActivity instance) {
    MySalaryListActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    MySalaryListActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    MySalaryListActivity_MembersInjector.injectMUserSchoolDetailService(instance, provideUserSchoolDetailServiceProvider.get());
    MySalaryListActivity_MembersInjector.injectMSalarySheetService(instance, provideSalarySheetServiceProvider.get());
    return instance;
  }

  // Six fields. The repair category service is used only here; the repair order service is shared
  // with WorkFragment and three other repair_order screens.
  @CanIgnoreReturnValue
  private ReportActivity injectReportActivity(ReportActivity instance) {
    ReportActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    ReportActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    ReportActivity_MembersInjector.injectMFileStorageService(instance, provideFileStorageServiceProvider.get());
    ReportActivity_MembersInjector.injectMRepairCategoryService(instance, provideRepairCategoryServiceProvider.get());
    ReportActivity_MembersInjector.injectMRepairOrderService(instance, provideRepairOrderServiceProvider.get());
    ReportActivity_MembersInjector.injectMUploadManager(instance, provideUploadManagerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MyReportedListActivity injectMyReportedListActivity(MyReportedListActivity instance) {
    MyReportedListActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    MyReportedListActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    MyReportedListActivity_MembersInjector.injectMRepairOrderService(instance, provideRepairOrderServiceProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private PendingActivity injectPendingActivity(PendingActivity instance) {
    PendingActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    PendingActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    PendingActivity_MembersInjector.injectMRepairOrderService(instance, provideRepairOrderServiceProvider.get());
    return instance;
  }

  // The repair_order ViewActivity helper. The 2 suffix separates it from the notice ViewActivity
  // helper.
  @CanIgnoreReturnValue
  private top.lorrotro.android.repair_order.activity.ViewActivity injectViewActivity2(
      top.lorrotro.android.repair_order.activity.ViewActivity instance) {
    top.lorrotro.android.repair_order.activity.ViewActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    top.lorrotro.android.repair_order.activity.ViewActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    top.lorrotro.android.repair_order.activity.ViewActivity_MembersInjector.injectMRepairOrderService(instance, provideRepairOrderServiceProvider.get());
    return instance;
  }

  // The KPI answer service is the same cached object AddActivity receives.
  @CanIgnoreReturnValue
  private AnswerActivity injectAnswerActivity(AnswerActivity instance) {
    AnswerActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    AnswerActivity_MembersInjector.injectMKpiAnswerService(instance, provideKpiAnswerServiceProvider.get());
    AnswerActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private AddActivity injectAddActivity(AddActivity instance) {
    AddActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    AddActivity_MembersInjector.injectMKpiAnswerService(instance, provideKpiAnswerServiceProvider.get());
    AddActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    return instance;
  }

  // The same file storage and upload manager pair that the activity helpers above receive.
  @CanIgnoreReturnValue
  private FileUploaderFragment injectFileUploaderFragment(FileUploaderFragment instance) {
    FileUploaderFragment_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    FileUploaderFragment_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    FileUploaderFragment_MembersInjector.injectMFileStorageService(instance, provideFileStorageServiceProvider.get());
    FileUploaderFragment_MembersInjector.injectMUploadManager(instance, provideUploadManagerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private TargetCheckTableActivity injectTargetCheckTableActivity(TargetCheckTableActivity instance) {
    TargetCheckTableActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    // Calls the module through the factory's proxy method on each injection rather than reading a
    // provider. Two TargetCheckTable screens therefore cause two module calls, and whether they
    // share an object depends on CloudModule alone.
    TargetCheckTableActivity_MembersInjector.injectMKpiCheckService(instance, CloudModule_ProvideKpiCheckServiceFactory.proxyProvideKpiCheckService(cloudModule));
    TargetCheckTableActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CheckActivity injectCheckActivity(CheckActivity instance) {
    CheckActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    // Same uncached path as the target-check helper: a new call into the stored CloudModule for
    // every CheckActivity injected.
    CheckActivity_MembersInjector.injectMKpiCheckService(instance, CloudModule_ProvideKpiCheckServiceFactory.proxyProvideKpiCheckService(cloudModule));
    CheckActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MyUploadedListActivity injectMyUploadedListActivity(MyUploadedListActivity instance) {
    MyUploadedListActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    MyUploadedListActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    MyUploadedListActivity_MembersInjector.injectMFutaskService(instance, provideFutaskServiceProvider.get());
    return instance;
  }

  // Five fields. The futask service is shared with WorkFragment and MyUploadedListActivity, and
  // the storage pair with the other upload screens.
  @CanIgnoreReturnValue
  private UploadListActivity injectUploadListActivity(UploadListActivity instance) {
    UploadListActivity_MembersInjector.injectMSessionManager(instance, provideSessionManagerProvider.get());
    UploadListActivity_MembersInjector.injectMAppResponseInterceptor(instance, provideAppResponseInterceptorProvider.get());
    UploadListActivity_MembersInjector.injectMFutaskService(instance, provideFutaskServiceProvider.get());
    UploadListActivity_MembersInjector.injectMFileStorageService(instance, provideFileStorageServiceProvider.get());
    UploadListActivity_MembersInjector.injectMUploadManager(instance, provideUploadManagerProvider.get());
    return instance;
  }

  // Collects the three modules through chained setters that return this. Example:
  // builder().appModule(a).cloudModule(c).storageModule(s).build() gives a component; leaving out
  // any one setter makes build() throw.
  public static final class Builder {
    /**
     * Stays null until cloudModule(...) is called with a non-null value.
     */
    private CloudModule cloudModule;

    private AppModule appModule;

    private StorageModule storageModule;

    /**
     * Private, so the static builder() method is the only way to obtain one.
     */
    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null module fails at
     * this call rather than later in build(). Calling it twice keeps the last module given.
     */
    public Builder cloudModule(CloudModule cloudModule) {
      this.cloudModule = Preconditions.checkNotNull(cloudModule);
      return this;
    }

    /**
     * Same rule for the app module: null is rejected here, and a repeat call replaces the earlier
     * value.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder storageModule(StorageModule storageModule) {
      // Same null rejection as the other setters; build() fails if this one is never called.
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    /**
     * Checks AppModule, then CloudModule, then StorageModule, and throws IllegalStateException
     * naming the first missing one. Example: builder().cloudModule(c).build() reports AppModule
     * and never reaches the storage check.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (cloudModule == null) {
        throw new IllegalStateException(CloudModule.class.getCanonicalName() + " must be set");
      }
      // StorageModule has no default either: it needs the app for its upload host setting.
      if (storageModule == null) {
        throw new IllegalStateException(StorageModule.class.getCanonicalName() + " must be set");
      }
      // Each call makes a new component with its own DoubleCheck providers, so two components
      // built from one builder share no cached instances, though they use the same module objects.
      return new DaggerAppComponent(this);
    }
  }
}
