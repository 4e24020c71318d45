/*
 * Fills the ten injectable fields of a WorkFragment: a session manager, eight services and a
 * response interceptor. One Provider per field is kept from construction. injectMembers calls each
 * provider's get() once and passes the value to a matching static setter that writes the field.
 * Those setters can also be called alone to set a single field without any provider. The setters
 * only assign, so the order of calls in injectMembers decides only which provider is asked first.
 */
package top.lorrotro.android.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.ClassStudentApplicationService;
import top.lorrotro.android.cloud.service.FutaskService;
import top.lorrotro.android.cloud.service.GuardianService;
import top.lorrotro.android.cloud.service.RepairOrderService;
import top.lorrotro.android.cloud.service.RepairScheduleService;
import top.lorrotro.android.cloud.service.SalarySheetService;
import top.lorrotro.android.cloud.service.SchoolStaffApplicationService;
import top.lorrotro.android.cloud.service.gxkpi.KpiBookService;
import top.lorrotro.android.session.SessionManager;

/**
 * Implements MembersInjector, so it fills an existing fragment instead of constructing one.
 */
public final class WorkFragment_MembersInjector implements MembersInjector<WorkFragment> {
  /**
   * The providers are kept as they are and asked only when injectMembers runs, so the fragment
   * gets whatever each provider returns at injection time, not at the time this injector was
   * built.
   */
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<GuardianService> mGuardianServiceProvider;

  private final Provider<SchoolStaffApplicationService> mSchoolStaffApplicationServiceProvider;

  private final Provider<ClassStudentApplicationService> mClassStudentApplicationServiceProvider;

  private final Provider<SalarySheetService> mSalarySheetServiceProvider;

  private final Provider<RepairScheduleService> mRepairScheduleServiceProvider;

  private final Provider<RepairOrderService> mRepairOrderServiceProvider;

  private final Provider<KpiBookService> mKpiBookServiceProvider;

  private final Provider<FutaskService> mFutaskServiceProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  public WorkFragment_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<GuardianService> mGuardianServiceProvider,
      Provider<SchoolStaffApplicationService> mSchoolStaffApplicationServiceProvider,
      Provider<ClassStudentApplicationService> mClassStudentApplicationServiceProvider,
      Provider<SalarySheetService> mSalarySheetServiceProvider,
      Provider<RepairScheduleService> mRepairScheduleServiceProvider,
      Provider<RepairOrderService> mRepairOrderServiceProvider,
      Provider<KpiBookService> mKpiBookServiceProvider,
      Provider<FutaskService> mFutaskServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider) {
    // Each Provider parameter has its own type argument, so an argument passed in the wrong slot
    // is rejected by type checking rather than injected into the wrong field.
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mGuardianServiceProvider = mGuardianServiceProvider;
    this.mSchoolStaffApplicationServiceProvider = mSchoolStaffApplicationServiceProvider;
    this.mClassStudentApplicationServiceProvider = mClassStudentApplicationServiceProvider;
    this.mSalarySheetServiceProvider = mSalarySheetServiceProvider;
    this.mRepairScheduleServiceProvider = mRepairScheduleServiceProvider;
    this.mRepairOrderServiceProvider = mRepairOrderServiceProvider;
    this.mKpiBookServiceProvider = mKpiBookServiceProvider;
    this.mFutaskServiceProvider = mFutaskServiceProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
  }

  public static MembersInjector<WorkFragment> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<GuardianService> mGuardianServiceProvider,
      Provider<SchoolStaffApplicationService> mSchoolStaffApplicationServiceProvider,
      Provider<ClassStudentApplicationService> mClassStudentApplicationServiceProvider,
      Provider<SalarySheetService> mSalarySheetServiceProvider,
      Provider<RepairScheduleService> mRepairScheduleServiceProvider,
      Provider<RepairOrderService> mRepairOrderServiceProvider,
      Provider<KpiBookService> mKpiBookServiceProvider,
      Provider<FutaskService> mFutaskServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider) {
    // Only calls the constructor, but returns the MembersInjector interface so callers need not
    // name this class.
    return new WorkFragment_MembersInjector(
        mSessionManagerProvider,
        mGuardianServiceProvider,
        mSchoolStaffApplicationServiceProvider,
        mClassStudentApplicationServiceProvider,
        mSalarySheetServiceProvider,
        mRepairScheduleServiceProvider,
        mRepairOrderServiceProvider,
        mKpiBookServiceProvider,
        mFutaskServiceProvider,
        mAppResponseInterceptorProvider);
  }

  @Override
  public void injectMembers(WorkFragment instance) {
    // Each provider is asked exactly once per call. Calling injectMembers twice on one fragment
    // asks every provider again and overwrites all ten fields. A null from a provider is written
    // as it is, because this class adds no null checks.
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMGuardianService(instance, mGuardianServiceProvider.get());
    injectMSchoolStaffApplicationService(instance, mSchoolStaffApplicationServiceProvider.get());
    injectMClassStudentApplicationService(instance, mClassStudentApplicationServiceProvider.get());
    injectMSalarySheetService(instance, mSalarySheetServiceProvider.get());
    injectMRepairScheduleService(instance, mRepairScheduleServiceProvider.get());
    injectMRepairOrderService(instance, mRepairOrderServiceProvider.get());
    injectMKpiBookService(instance, mKpiBookServiceProvider.get());
    injectMFutaskService(instance, mFutaskServiceProvider.get());
    // The interceptor is set last; once this returns, all ten fields hold values from this round.
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
  }

  /**
   * These setters write straight into the fragment, so its fields cannot be private. Each one only
   * assigns, and passing null clears that one field.
   */
  public static void injectMSessionManager(WorkFragment instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMGuardianService(
      WorkFragment instance, GuardianService mGuardianService) {
    instance.mGuardianService = mGuardianService;
  }

  public static void injectMSchoolStaffApplicationService(
      WorkFragment instance, SchoolStaffApplicationService mSchoolStaffApplicationService) {
    instance.mSchoolStaffApplicationService = mSchoolStaffApplicationService;
  }

  public static void injectMClassStudentApplicationService(
      WorkFragment instance, ClassStudentApplicationService mClassStudentApplicationService) {
    instance.mClassStudentApplicationService = mClassStudentApplicationService;
  }

  public static void injectMSalarySheetService(
      WorkFragment instance, SalarySheetService mSalarySheetService) {
    instance.mSalarySheetService = mSalarySheetService;
  }

  public static void injectMRepairScheduleService(
      WorkFragment instance, RepairScheduleService mRepairScheduleService) {
    instance.mRepairScheduleService = mRepairScheduleService;
  }

  public static void injectMRepairOrderService(
      WorkFragment instance, RepairOrderService mRepairOrderService) {
    instance.mRepairOrderService = mRepairOrderService;
  }

  public static void injectMKpiBookService(WorkFragment instance, KpiBookService mKpiBookService) {
    instance.mKpiBookService = mKpiBookService;
  }

  public static void injectMFutaskService(WorkFragment instance, FutaskService mFutaskService) {
    instance.mFutaskService = mFutaskService;
  }

  public static void injectMAppResponseInterceptor(
      WorkFragment instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }
}
