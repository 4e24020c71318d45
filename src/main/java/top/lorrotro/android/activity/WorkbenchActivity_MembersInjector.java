/*
 * Sets the four injected fields of WorkbenchActivity from Dagger providers. injectMembers asks
 * each provider for an instance, in a fixed order, and hands it to the matching static method,
 * which assigns the activity field directly. That direct assignment is why those fields cannot be
 * private. create and the constructor are interchangeable ways to build the injector.
 */
package top.lorrotro.android.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.SchoolService;
import top.lorrotro.android.cloud.service.UserService;
import top.lorrotro.android.session.SessionManager;

public final class WorkbenchActivity_MembersInjector implements MembersInjector<WorkbenchActivity> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<UserService> mUserServiceProvider;

  private final Provider<SchoolService> mSchoolServiceProvider;

  public WorkbenchActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<UserService> mUserServiceProvider,
      Provider<SchoolService> mSchoolServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mUserServiceProvider = mUserServiceProvider;
    this.mSchoolServiceProvider = mSchoolServiceProvider;
  }

  public static MembersInjector<WorkbenchActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<UserService> mUserServiceProvider,
      Provider<SchoolService> mSchoolServiceProvider) {
    return new WorkbenchActivity_MembersInjector(
        mSessionManagerProvider,
        mAppResponseInterceptorProvider,
        mUserServiceProvider,
        mSchoolServiceProvider);
  }

  /**
   * Each call takes a fresh get() from every provider. Whether that yields a shared or a new
   * object depends on how the provider was set up, not on this class.
   */
  @Override
  public void injectMembers(WorkbenchActivity instance) {
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMUserService(instance, mUserServiceProvider.get());
    injectMSchoolService(instance, mSchoolServiceProvider.get());
  }

  /**
   * Usable on its own to set only this one field, with no provider involved.
   */
  public static void injectMSessionManager(
      WorkbenchActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(
      WorkbenchActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMUserService(WorkbenchActivity instance, UserService mUserService) {
    instance.mUserService = mUserService;
  }

  public static void injectMSchoolService(WorkbenchActivity instance, SchoolService mSchoolService) {
    instance.mSchoolService = mSchoolService;
  }
}
