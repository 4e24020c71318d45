/*
 * Fills the three @Inject fields of RecoverPasswordActivity from providers held since
 * construction. Each time injectMembers runs, it asks every provider for a value, in the order
 * session manager, response interceptor, user service. It then writes each value through the
 * matching static method directly into the activity's package-private field.
 */
package top.lorrotro.android.user.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.UserService;
import top.lorrotro.android.session.SessionManager;

public final class RecoverPasswordActivity_MembersInjector implements MembersInjector<RecoverPasswordActivity> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<UserService> mUserServiceProvider;

  public RecoverPasswordActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<UserService> mUserServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<RecoverPasswordActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<UserService> mUserServiceProvider) {
    return new RecoverPasswordActivity_MembersInjector(
        mSessionManagerProvider, mAppResponseInterceptorProvider, mUserServiceProvider);
  }

  @Override
  public void injectMembers(RecoverPasswordActivity instance) {
    // get() runs at each injection, so every activity filled by this injector receives whatever
    // its provider returns at that moment.
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMUserService(instance, mUserServiceProvider.get());
  }

  public static void injectMSessionManager(
      RecoverPasswordActivity instance, SessionManager mSessionManager) {
    // A plain field write; the static methods let one field be set without touching the other
    // providers.
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(
      RecoverPasswordActivity instance,
      AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMUserService(
      RecoverPasswordActivity instance, UserService mUserService) {
    instance.mUserService = mUserService;
  }
}
