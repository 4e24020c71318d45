/*
 * Fills AnswerActivity's @Inject fields for Dagger. It keeps one provider per field, and
 * injectMembers takes a value from each provider and assigns it straight to the matching
 * package-visible field of the given activity.
 */
package top.lorrotro.android.gxkpi.kpi_answer.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.gxkpi.KpiAnswerService;
import top.lorrotro.android.session.SessionManager;

public final class AnswerActivity_MembersInjector implements MembersInjector<AnswerActivity> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<KpiAnswerService> mKpiAnswerServiceProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  public AnswerActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<KpiAnswerService> mKpiAnswerServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mKpiAnswerServiceProvider = mKpiAnswerServiceProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
  }

  /**
   * Static factory that takes the same three providers as the constructor.
   */
  public static MembersInjector<AnswerActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<KpiAnswerService> mKpiAnswerServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider) {
    return new AnswerActivity_MembersInjector(
        mSessionManagerProvider, mKpiAnswerServiceProvider, mAppResponseInterceptorProvider);
  }

  /**
   * Calls each provider on every injection, in a fixed order: session manager, answer service,
   * response interceptor. Whether the value is new or shared depends on how each provider is
   * scoped.
   */
  @Override
  public void injectMembers(AnswerActivity instance) {
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMKpiAnswerService(instance, mKpiAnswerServiceProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
  }

  /**
   * These setters write the fields directly, which is why the injected fields in AnswerActivity
   * cannot be private.
   */
  public static void injectMSessionManager(
      AnswerActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMKpiAnswerService(
      AnswerActivity instance, KpiAnswerService mKpiAnswerService) {
    instance.mKpiAnswerService = mKpiAnswerService;
  }

  public static void injectMAppResponseInterceptor(
      AnswerActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }
}
