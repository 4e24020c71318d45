package top.lorrotro.android.notice.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.NoticeService;
import top.lorrotro.android.session.SessionManager;

public final class MySentListActivity_MembersInjector implements MembersInjector<MySentListActivity> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<NoticeService> mNoticeServiceProvider;

  public MySentListActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<NoticeService> mNoticeServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mNoticeServiceProvider = mNoticeServiceProvider;
  }

  public static MembersInjector<MySentListActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<NoticeService> mNoticeServiceProvider) {
    return new MySentListActivity_MembersInjector(
        mSessionManagerProvider, mAppResponseInterceptorProvider, mNoticeServiceProvider);
  }

  @Override
  public void injectMembers(MySentListActivity instance) {
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMNoticeService(instance, mNoticeServiceProvider.get());
  }

  public static void injectMSessionManager(
      MySentListActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(
      MySentListActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMNoticeService(
      MySentListActivity instance, NoticeService mNoticeService) {
    instance.mNoticeService = mNoticeService;
  }
}
