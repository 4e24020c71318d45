package top.lorrotro.android.notice.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.NoticeService;
import top.lorrotro.android.session.SessionManager;

public final class ViewActivity_MembersInjector implements MembersInjector<ViewActivity> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<NoticeService> mNoticeServiceProvider;

  public ViewActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<NoticeService> mNoticeServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mNoticeServiceProvider = mNoticeServiceProvider;
  }

  public static MembersInjector<ViewActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<NoticeService> mNoticeServiceProvider) {
    return new ViewActivity_MembersInjector(
        mSessionManagerProvider, mAppResponseInterceptorProvider, mNoticeServiceProvider);
  }

  @Override
  public void injectMembers(ViewActivity instance) {
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMNoticeService(instance, mNoticeServiceProvider.get());
  }

  public static void injectMSessionManager(
      ViewActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(
      ViewActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMNoticeService(
      ViewActivity instance, NoticeService mNoticeService) {
    instance.mNoticeService = mNoticeService;
  }
}
