/*
 * Fills the three @Inject fields of SignInActivity from Dagger providers. Each injectMembers call
 * takes one instance from each provider, in the order session manager, response interceptor, auth
 * service, and writes it straight into the package-visible field. The static inject methods set a
 * single field and can be used on their own.
 */
package top.lorrotro.android.auth.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.AuthService;
import top.lorrotro.android.session.SessionManager;

public final class SignInActivity_MembersInjector implements MembersInjector<SignInActivity> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<AuthService> mAuthServiceProvider;

  public SignInActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<AuthService> mAuthServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mAuthServiceProvider = mAuthServiceProvider;
  }

  public static MembersInjector<SignInActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<AuthService> mAuthServiceProvider) {
    return new SignInActivity_MembersInjector(
        mSessionManagerProvider, mAppResponseInterceptorProvider, mAuthServiceProvider);
  }

  @Override
  public void injectMembers(SignInActivity instance) {
    // get() is called on every injection, so whether two activities share an instance depends on
    // each provider's scope, not on this class.
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMAuthService(instance, mAuthServiceProvider.get());
  }

  public static void injectMSessionManager(
      SignInActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(
      SignInActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMAuthService(
      SignInActivity instance, AuthService mAuthService) {
    instance.mAuthService = mAuthService;
  }
}
