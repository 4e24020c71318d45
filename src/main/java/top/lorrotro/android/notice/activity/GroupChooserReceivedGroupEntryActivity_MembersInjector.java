/*
 * Fills the session manager, response interceptor and notice service fields of a
 * GroupChooserReceivedGroupEntryActivity from Dagger providers. The constructor and create only
 * store the providers. injectMembers asks each provider for one value per call and hands it to a
 * static setter, which assigns the activity's package-visible field directly. The setters can be
 * called alone to replace a single field.
 */
package top.lorrotro.android.notice.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.NoticeService;
import top.lorrotro.android.session.SessionManager;

public final class GroupChooserReceivedGroupEntryActivity_MembersInjector implements MembersInjector<GroupChooserReceivedGroupEntryActivity> {
  /**
   * Only providers are kept, and each one is asked for its value again on every injectMembers
   * call.
   */
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<NoticeService> mNoticeServiceProvider;

  public GroupChooserReceivedGroupEntryActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<NoticeService> mNoticeServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mNoticeServiceProvider = mNoticeServiceProvider;
  }

  public static MembersInjector<GroupChooserReceivedGroupEntryActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<NoticeService> mNoticeServiceProvider) {
    return new GroupChooserReceivedGroupEntryActivity_MembersInjector(mSessionManagerProvider, mAppResponseInterceptorProvider, mNoticeServiceProvider);
  }

  @Override
  public void injectMembers(GroupChooserReceivedGroupEntryActivity instance) {
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMNoticeService(instance, mNoticeServiceProvider.get());
  }

  public static void injectMSessionManager(GroupChooserReceivedGroupEntryActivity instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(GroupChooserReceivedGroupEntryActivity instance,
      AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMNoticeService(GroupChooserReceivedGroupEntryActivity instance,
      NoticeService mNoticeService) {
    instance.mNoticeService = mNoticeService;
  }
}
