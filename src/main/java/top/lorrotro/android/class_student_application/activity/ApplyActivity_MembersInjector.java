/*
 * Fills the four injected fields of ApplyActivity: session manager, school service, response
 * interceptor and application service. The providers come in through the constructor or create.
 * injectMembers calls get() on each provider once per call and passes the value to a static setter
 * that writes the activity's package-private field. Sharing the activity's package is what lets
 * these setters reach those fields. Whether get() returns a new or a shared object depends on the
 * provider given.
 */
package top.lorrotro.android.class_student_application.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.ClassStudentApplicationService;
import top.lorrotro.android.cloud.service.SchoolService;
import top.lorrotro.android.session.SessionManager;

public final class ApplyActivity_MembersInjector implements MembersInjector<ApplyActivity> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<SchoolService> mSchoolServiceProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<ClassStudentApplicationService> mClassStudentApplicationServiceProvider;

  public ApplyActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<SchoolService> mSchoolServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<ClassStudentApplicationService> mClassStudentApplicationServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mSchoolServiceProvider = mSchoolServiceProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mClassStudentApplicationServiceProvider = mClassStudentApplicationServiceProvider;
  }

  /**
   * Same as the constructor, but returned as the MembersInjector interface.
   */
  public static MembersInjector<ApplyActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<SchoolService> mSchoolServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<ClassStudentApplicationService> mClassStudentApplicationServiceProvider) {
    return new ApplyActivity_MembersInjector(
        mSessionManagerProvider,
        mSchoolServiceProvider,
        mAppResponseInterceptorProvider,
        mClassStudentApplicationServiceProvider);
  }

  /**
   * Calling it again fetches from every provider anew and overwrites all four fields. The
   * assignments do not depend on each other, so their order is free.
   */
  @Override
  public void injectMembers(ApplyActivity instance) {
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMSchoolService(instance, mSchoolServiceProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMClassStudentApplicationService(instance, mClassStudentApplicationServiceProvider.get());
  }

  /**
   * Each setter is static and touches one field, so a field can be set without the other three or
   * any provider.
   */
  public static void injectMSessionManager(
      ApplyActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMSchoolService(
      ApplyActivity instance, SchoolService mSchoolService) {
    instance.mSchoolService = mSchoolService;
  }

  public static void injectMAppResponseInterceptor(
      ApplyActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMClassStudentApplicationService(
      ApplyActivity instance,
      ClassStudentApplicationService mClassStudentApplicationService) {
    instance.mClassStudentApplicationService = mClassStudentApplicationService;
  }
}
