/*
 * Fills ChangePasswordActivity's three @Inject fields from the providers passed to it.
 * injectMembers calls get() on each provider in turn and passes the result to a static setter that
 * writes the field directly. This works because the fields are package-visible and this class is
 * in the same package. The constructor and create take the providers in the order session manager,
 * interceptor, user service, unlike the BasicInfoActivity injector. Arguments must therefore be
 * matched by type, not by position.
 */
package top.lorrotro.android.user.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.UserService;
import top.lorrotro.android.session.SessionManager;

public final class ChangePasswordActivity_MembersInjector
    implements MembersInjector<ChangePasswordActivity> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<UserService> mUserServiceProvider;

  public ChangePasswordActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<UserService> mUserServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<ChangePasswordActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<UserService> mUserServiceProvider) {
    return new ChangePasswordActivity_MembersInjector(
        mSessionManagerProvider, mAppResponseInterceptorProvider, mUserServiceProvider);
  }

  /**
   * Each call asks the providers again, so a provider that returns new objects gives each activity
   * its own instances.
   */
  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMUserService(instance, mUserServiceProvider.get());
  }

  public static void injectMSessionManager(
      ChangePasswordActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(
      ChangePasswordActivity instance,
      AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMUserService(
      ChangePasswordActivity instance, UserService mUserService) {
    instance.mUserService = mUserService;
  }
}
