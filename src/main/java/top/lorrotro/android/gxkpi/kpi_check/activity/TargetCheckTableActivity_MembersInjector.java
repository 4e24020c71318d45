/*
 * Sets the three injected fields of a TargetCheckTableActivity from the providers it was built
 * with. injectMembers asks each provider for one value per call and passes it to the matching
 * static setter, which writes the field directly; whether two activities share an instance depends
 * on the providers.
 */
package top.lorrotro.android.gxkpi.kpi_check.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.gxkpi.KpiCheckService;
import top.lorrotro.android.session.SessionManager;

public final class TargetCheckTableActivity_MembersInjector implements MembersInjector<TargetCheckTableActivity> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<KpiCheckService> mKpiCheckServiceProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  /**
   * Only stores the providers; none is asked for a value until injectMembers runs.
   */
  public TargetCheckTableActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<KpiCheckService> mKpiCheckServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mKpiCheckServiceProvider = mKpiCheckServiceProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
  }

  public static MembersInjector<TargetCheckTableActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<KpiCheckService> mKpiCheckServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider) {
    return new TargetCheckTableActivity_MembersInjector(
        mSessionManagerProvider, mKpiCheckServiceProvider, mAppResponseInterceptorProvider);
  }

  @Override
  public void injectMembers(TargetCheckTableActivity instance) {
    // Order of assignment: session manager, check service, response interceptor.
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMKpiCheckService(instance, mKpiCheckServiceProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
  }

  /**
   * These setters write package-private fields directly, so the fields must stay visible within
   * the package for injection to work.
   */
  public static void injectMSessionManager(
      TargetCheckTableActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMKpiCheckService(
      TargetCheckTableActivity instance, KpiCheckService mKpiCheckService) {
    instance.mKpiCheckService = mKpiCheckService;
  }

  public static void injectMAppResponseInterceptor(
      TargetCheckTableActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }
}
