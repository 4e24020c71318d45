/*
 * Fills the three injected fields of an AggregatedStatisticsActivity: its session manager,
 * response interceptor and notice service. The constructor and create both just keep the three
 * Dagger providers. injectMembers then takes one value from each provider and passes it to the
 * matching static setter, which writes it straight into the activity's package-visible field. Each
 * static setter can also be called alone to set a single field without the others.
 */
package top.lorrotro.android.notice.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.NoticeService;
import top.lorrotro.android.session.SessionManager;

public final class AggregatedStatisticsActivity_MembersInjector implements MembersInjector<AggregatedStatisticsActivity> {
  /**
   * Providers are kept rather than values, so each injectMembers call gets whatever the provider
   * returns at that moment.
   */
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<NoticeService> mNoticeServiceProvider;

  public AggregatedStatisticsActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<NoticeService> mNoticeServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mNoticeServiceProvider = mNoticeServiceProvider;
  }

  public static MembersInjector<AggregatedStatisticsActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<NoticeService> mNoticeServiceProvider) {
    return new AggregatedStatisticsActivity_MembersInjector(mSessionManagerProvider, mAppResponseInterceptorProvider, mNoticeServiceProvider);
  }

  @Override
  public void injectMembers(AggregatedStatisticsActivity instance) {
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMNoticeService(instance, mNoticeServiceProvider.get());
  }

  public static void injectMSessionManager(AggregatedStatisticsActivity instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(AggregatedStatisticsActivity instance,
      AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMNoticeService(AggregatedStatisticsActivity instance,
      NoticeService mNoticeService) {
    instance.mNoticeService = mNoticeService;
  }
}
