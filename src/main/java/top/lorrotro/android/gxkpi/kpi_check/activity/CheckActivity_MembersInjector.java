/*
 * Fills CheckActivity's session manager, check service and response interceptor fields from three
 * providers given at construction. injectMembers takes one value from each provider per call, in
 * that order, and hands each to the matching static setter. The static setters can also be called
 * alone to set a single field. They write the activity's package-private fields directly, which is
 * why this class sits in the same package.
 */
package top.lorrotro.android.gxkpi.kpi_check.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.gxkpi.KpiCheckService;
import top.lorrotro.android.session.SessionManager;

public final class CheckActivity_MembersInjector implements MembersInjector<CheckActivity> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<KpiCheckService> mKpiCheckServiceProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  public CheckActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<KpiCheckService> mKpiCheckServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mKpiCheckServiceProvider = mKpiCheckServiceProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
  }

  /**
   * Equivalent to the constructor, but gives callers a factory typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<CheckActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<KpiCheckService> mKpiCheckServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider) {
    return new CheckActivity_MembersInjector(
        mSessionManagerProvider, mKpiCheckServiceProvider, mAppResponseInterceptorProvider);
  }

  @Override
  public void injectMembers(CheckActivity instance) {
    // get() is called on every injection, so whether two activities share an instance depends on
    // how each provider is scoped.
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMKpiCheckService(instance, mKpiCheckServiceProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
  }

  public static void injectMSessionManager(CheckActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMKpiCheckService(
      CheckActivity instance, KpiCheckService mKpiCheckService) {
    instance.mKpiCheckService = mKpiCheckService;
  }

  public static void injectMAppResponseInterceptor(
      CheckActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }
}
