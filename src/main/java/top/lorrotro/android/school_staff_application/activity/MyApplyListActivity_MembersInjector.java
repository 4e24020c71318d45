package top.lorrotro.android.school_staff_application.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.SchoolStaffApplicationService;
import top.lorrotro.android.session.SessionManager;

/**
 * Fills the three injected fields of the list screen from their providers. injectMembers asks each
 * provider for a value once per call and hands it to a static setter, so a provider that returns
 * new objects gives each screen its own instance. The static setters assign a single field each
 * and can be called on their own. The fields are package-private, which lets this class, in the
 * same package, write to them directly.
 */
public final class MyApplyListActivity_MembersInjector implements MembersInjector<MyApplyListActivity> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<SchoolStaffApplicationService> mSchoolStaffApplicationServiceProvider;

  public MyApplyListActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<SchoolStaffApplicationService> mSchoolStaffApplicationServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mSchoolStaffApplicationServiceProvider = mSchoolStaffApplicationServiceProvider;
  }

  public static MembersInjector<MyApplyListActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<SchoolStaffApplicationService> mSchoolStaffApplicationServiceProvider) {
    // Only stores the providers; nothing is fetched from them until injectMembers runs.
    return new MyApplyListActivity_MembersInjector(
        mSessionManagerProvider, mAppResponseInterceptorProvider, mSchoolStaffApplicationServiceProvider);
  }

  @Override
  public void injectMembers(MyApplyListActivity instance) {
    // Each injectMembers call asks every provider for a value again; it does not reuse what an
    // earlier call got.
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMSchoolStaffApplicationService(instance, mSchoolStaffApplicationServiceProvider.get());
  }

  /**
   * Overwrites the field with whatever it is given, including null.
   */
  public static void injectMSessionManager(
      MyApplyListActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(
      MyApplyListActivity instance,
      AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMSchoolStaffApplicationService(
      MyApplyListActivity instance,
      SchoolStaffApplicationService mSchoolStaffApplicationService) {
    instance.mSchoolStaffApplicationService = mSchoolStaffApplicationService;
  }
}
