/*
 * Fills the four injected fields of the salary list screen from providers. injectMembers calls
 * each provider once per call, in order: session manager, response interceptor, school detail
 * service, salary sheet service. Each result is assigned through a public static helper that
 * writes the field directly, so those fields cannot be private. The screen requests injection in
 * onCreate, before any request is made.
 */
package top.lorrotro.android.salary_sheet;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.SalarySheetService;
import top.lorrotro.android.cloud.service.UserSchoolDetailService;
import top.lorrotro.android.session.SessionManager;

@SuppressWarnings("WeakerAccess")
public final class MySalaryListActivity_MembersInjector implements MembersInjector<MySalaryListActivity> {
  /**
   * Providers are stored instead of values, so each injectMembers call takes whatever its
   * providers return at that moment.
   */
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<UserSchoolDetailService> mUserSchoolDetailServiceProvider;

  private final Provider<SalarySheetService> mSalarySheetServiceProvider;

  public MySalaryListActivity_MembersInjector(
          Provider<SessionManager> mSessionManagerProvider,
          Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
          Provider<UserSchoolDetailService> mUserSchoolDetailServiceProvider,
          Provider<SalarySheetService> mSalarySheetServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mUserSchoolDetailServiceProvider = mUserSchoolDetailServiceProvider;
    this.mSalarySheetServiceProvider = mSalarySheetServiceProvider;
  }

  /**
   * Static factory that does the same as the constructor and takes the providers in the same
   * order.
   */
  public static MembersInjector<MySalaryListActivity> create(
          Provider<SessionManager> mSessionManagerProvider,
          Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
          Provider<UserSchoolDetailService> mUserSchoolDetailServiceProvider,
          Provider<SalarySheetService> mSalarySheetServiceProvider) {
    return new MySalaryListActivity_MembersInjector(
        mSessionManagerProvider,
        mAppResponseInterceptorProvider,
        mUserSchoolDetailServiceProvider,
        mSalarySheetServiceProvider);
  }

  /**
   * Calls every provider even if a field already holds a value, so calling this again replaces all
   * four fields.
   */
  @Override
  public void injectMembers(MySalaryListActivity instance) {
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMUserSchoolDetailService(instance, mUserSchoolDetailServiceProvider.get());
    injectMSalarySheetService(instance, mSalarySheetServiceProvider.get());
  }

  /**
   * Each helper sets exactly one field and can be called on its own, without the other three.
   */
  public static void injectMSessionManager(
      MySalaryListActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(
      MySalaryListActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMUserSchoolDetailService(
      MySalaryListActivity instance, UserSchoolDetailService mUserSchoolDetailService) {
    instance.mUserSchoolDetailService = mUserSchoolDetailService;
  }

  public static void injectMSalarySheetService(
      MySalaryListActivity instance, SalarySheetService mSalarySheetService) {
    instance.mSalarySheetService = mSalarySheetService;
  }
}
