/*
 * Fills ApplyActivity's four @Inject fields from providers supplied at construction. injectMembers
 * takes one value from each provider and passes it to a static setter, which writes directly to
 * the activity's package-private field, so those fields cannot be made private. Each setter can
 * also be called alone to set a single field.
 */
package top.lorrotro.android.school_staff_application.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.SchoolService;
import top.lorrotro.android.cloud.service.SchoolStaffApplicationService;
import top.lorrotro.android.session.SessionManager;

public final class ApplyActivity_MembersInjector implements MembersInjector<ApplyActivity> {
  /**
   * Each provider is kept and asked again on every injectMembers call; whether that returns a
   * shared or fresh object depends on its scope.
   */
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<SchoolService> mSchoolServiceProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<SchoolStaffApplicationService> mSchoolStaffApplicationServiceProvider;

  public ApplyActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<SchoolService> mSchoolServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<SchoolStaffApplicationService> mSchoolStaffApplicationServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mSchoolServiceProvider = mSchoolServiceProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mSchoolStaffApplicationServiceProvider = mSchoolStaffApplicationServiceProvider;
  }

  /**
   * Same as the constructor, but returns the injector under its interface type.
   */
  public static MembersInjector<ApplyActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<SchoolService> mSchoolServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<SchoolStaffApplicationService> mSchoolStaffApplicationServiceProvider) {
    return new ApplyActivity_MembersInjector(
        mSessionManagerProvider, 
        mSchoolServiceProvider, 
        mAppResponseInterceptorProvider, 
        mSchoolStaffApplicationServiceProvider);
  }

  @Override
  public void injectMembers(ApplyActivity instance) {
    // The four setters are independent, so their order does not matter. Once all four run, the
    // activity's service fields are set, which onCreate relies on right after injecting.
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMSchoolService(instance, mSchoolServiceProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMSchoolStaffApplicationService(instance, mSchoolStaffApplicationServiceProvider.get());
  }

  /**
   * A plain field write with no check, so whatever the caller passes is stored.
   */
  public static void injectMSessionManager(ApplyActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMSchoolService(ApplyActivity instance, SchoolService mSchoolService) {
    instance.mSchoolService = mSchoolService;
  }

  public static void injectMAppResponseInterceptor(
      ApplyActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMSchoolStaffApplicationService(
      ApplyActivity instance, SchoolStaffApplicationService mSchoolStaffApplicationService) {
    instance.mSchoolStaffApplicationService = mSchoolStaffApplicationService;
  }
}
