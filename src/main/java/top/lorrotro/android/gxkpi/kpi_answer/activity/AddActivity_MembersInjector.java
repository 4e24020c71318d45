/*
 * Fills the three injected fields of an AddActivity from providers. The constructor and create
 * keep one provider per dependency; injectMembers calls get on each provider every time it runs
 * and passes the result to the matching static setter, which assigns the activity's
 * package-visible field directly. Until this runs on an instance, those fields are null.
 */
package top.lorrotro.android.gxkpi.kpi_answer.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.gxkpi.KpiAnswerService;
import top.lorrotro.android.session.SessionManager;

public final class AddActivity_MembersInjector implements MembersInjector<AddActivity> {
  /**
   * Each provider is asked for its instance only when injectMembers runs, not when this object is
   * built.
   */
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<KpiAnswerService> mKpiAnswerServiceProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  public AddActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<KpiAnswerService> mKpiAnswerServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mKpiAnswerServiceProvider = mKpiAnswerServiceProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
  }

  public static MembersInjector<AddActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<KpiAnswerService> mKpiAnswerServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider) {
    return new AddActivity_MembersInjector(mSessionManagerProvider, mKpiAnswerServiceProvider, mAppResponseInterceptorProvider);
  }

  @Override
  public void injectMembers(AddActivity instance) {
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMKpiAnswerService(instance, mKpiAnswerServiceProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
  }

  /**
   * The setters are public and static so one field can be set from an instance at hand without a
   * provider.
   */
  public static void injectMSessionManager(AddActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMKpiAnswerService(AddActivity instance, KpiAnswerService mKpiAnswerService) {
    instance.mKpiAnswerService = mKpiAnswerService;
  }

  public static void injectMAppResponseInterceptor(AddActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }
}
