/*
 * Fills MessageFragment's three @Inject fields from the Providers it is given. injectMembers calls
 * get() once on each provider, in the order session manager, response interceptor, notice service.
 * It assigns each result through the matching static method, which sets one package-private field
 * directly. Each injection may receive a fresh or shared instance, depending on how each provider
 * is scoped.
 */
package top.lorrotro.android.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.NoticeService;
import top.lorrotro.android.session.SessionManager;

public final class MessageFragment_MembersInjector implements MembersInjector<MessageFragment> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<NoticeService> mNoticeServiceProvider;

  public MessageFragment_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<NoticeService> mNoticeServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mNoticeServiceProvider = mNoticeServiceProvider;
  }

  public static MembersInjector<MessageFragment> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<NoticeService> mNoticeServiceProvider) {
    return new MessageFragment_MembersInjector(
        mSessionManagerProvider, mAppResponseInterceptorProvider, mNoticeServiceProvider);
  }

  /**
   * Must run before MessageFragment calls fetch, which reads mSessionManager, mNoticeService and
   * mAppResponseInterceptor.
   */
  @Override
  public void injectMembers(MessageFragment instance) {
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMNoticeService(instance, mNoticeServiceProvider.get());
  }

  /**
   * These static setters let a single field be assigned without going through the providers.
   */
  public static void injectMSessionManager(MessageFragment instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(
      MessageFragment instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMNoticeService(MessageFragment instance, NoticeService mNoticeService) {
    instance.mNoticeService = mNoticeService;
  }
}
