/*
 * Fills the three @Inject fields of BasicInfoActivity from providers given at construction.
 * injectMembers asks each provider for a value with get() and hands it to the matching static
 * setter, which writes the package-visible field directly. The static setters can also be called
 * on their own to set a single field. No value is checked for null, so whatever a provider returns
 * is stored as is.
 */
package top.lorrotro.android.user.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.UserService;
import top.lorrotro.android.session.SessionManager;

public final class BasicInfoActivity_MembersInjector
    implements MembersInjector<BasicInfoActivity> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<UserService> mUserServiceProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  /**
   * Keeps the providers rather than their values, so every injectMembers call asks them again.
   */
  public BasicInfoActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<UserService> mUserServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mUserServiceProvider = mUserServiceProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
  }

  /**
   * Only calls the constructor, passing the providers in the same order.
   */
  public static MembersInjector<BasicInfoActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<UserService> mUserServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider) {
    return new BasicInfoActivity_MembersInjector(
        mSessionManagerProvider, mUserServiceProvider, mAppResponseInterceptorProvider);
  }

  @Override
  public void injectMembers(BasicInfoActivity instance) {
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMUserService(instance, mUserServiceProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
  }

  public static void injectMSessionManager(
      BasicInfoActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMUserService(
      BasicInfoActivity instance, UserService mUserService) {
    instance.mUserService = mUserService;
  }

  public static void injectMAppResponseInterceptor(
      BasicInfoActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }
}
