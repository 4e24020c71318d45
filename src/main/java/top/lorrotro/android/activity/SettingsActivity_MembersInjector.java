/*
 * Fills SettingsActivity's three injected fields from providers: create or the constructor stores
 * one provider per field, and injectMembers asks each provider for an instance and assigns it
 * through the matching static setter. The static setters can also be called directly with a ready
 * object. Fields are assigned straight onto the instance, so SettingsActivity.onCreate must run
 * injection before its click handlers read them.
 */
package top.lorrotro.android.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.AuthService;
import top.lorrotro.android.session.SessionManager;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AuthService> mAuthServiceProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  public SettingsActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AuthService> mAuthServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAuthServiceProvider = mAuthServiceProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AuthService> mAuthServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider) {
    return new SettingsActivity_MembersInjector(
        mSessionManagerProvider, mAuthServiceProvider, mAppResponseInterceptorProvider);
  }

  /**
   * Each call asks every provider once, so a provider that makes new objects gives each injected
   * activity its own instances.
   */
  @Override
  public void injectMembers(SettingsActivity instance) {
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAuthService(instance, mAuthServiceProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
  }

  public static void injectMSessionManager(
      SettingsActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAuthService(SettingsActivity instance, AuthService mAuthService) {
    instance.mAuthService = mAuthService;
  }

  public static void injectMAppResponseInterceptor(
      SettingsActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }
}
