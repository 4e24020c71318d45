/*
 * Fills the three injected fields of the list activity from Dagger providers. The component calls
 * injectMembers, which asks each provider for a value at that moment, so whether the activity gets
 * a fresh or a shared instance depends on how the component binds each type. The static setters
 * assign the fields directly, which works because those fields are package-visible and this class
 * sits in the same package.
 */
package top.lorrotro.android.school_staff_application.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.SchoolStaffApplicationService;
import top.lorrotro.android.session.SessionManager;

public final class UncheckedListActivity_MembersInjector implements MembersInjector<UncheckedListActivity> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<SchoolStaffApplicationService> mSchoolStaffApplicationServiceProvider;

  public UncheckedListActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<SchoolStaffApplicationService> mSchoolStaffApplicationServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mSchoolStaffApplicationServiceProvider = mSchoolStaffApplicationServiceProvider;
  }

  @Override
  public void injectMembers(UncheckedListActivity instance) {
    // Fields are filled in the order session manager, response interceptor, service.
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMSchoolStaffApplicationService(instance, mSchoolStaffApplicationServiceProvider.get());
  }

  /**
   * Factory for callers that hold only the providers; no value is fetched until injectMembers
   * runs.
   */
  public static MembersInjector<UncheckedListActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<SchoolStaffApplicationService> mSchoolStaffApplicationServiceProvider) {
    return new UncheckedListActivity_MembersInjector(
        mSessionManagerProvider, mAppResponseInterceptorProvider, mSchoolStaffApplicationServiceProvider);
  }

  public static void injectMSessionManager(
      UncheckedListActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(
      UncheckedListActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMSchoolStaffApplicationService(
      UncheckedListActivity instance, SchoolStaffApplicationService mSchoolStaffApplicationService) {
    instance.mSchoolStaffApplicationService = mSchoolStaffApplicationService;
  }
}
