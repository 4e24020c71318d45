/*
 * Sets the three injected fields of a MyUploadedListActivity from the providers it was built with.
 * injectMembers asks each provider for a value once per call and hands it to the matching static
 * setter, which writes the field directly; whether two activities get the same instance depends on
 * the provider, not on this class.
 */
package top.lorrotro.android.futask.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.FutaskService;
import top.lorrotro.android.session.SessionManager;

public final class MyUploadedListActivity_MembersInjector implements MembersInjector<MyUploadedListActivity> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<FutaskService> mFutaskServiceProvider;

  /**
   * Only stores the providers; nothing is asked of them until injectMembers runs.
   */
  public MyUploadedListActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<FutaskService> mFutaskServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mFutaskServiceProvider = mFutaskServiceProvider;
  }

  public static MembersInjector<MyUploadedListActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<FutaskService> mFutaskServiceProvider) {
    return new MyUploadedListActivity_MembersInjector(
        mSessionManagerProvider, mAppResponseInterceptorProvider, mFutaskServiceProvider);
  }

  @Override
  public void injectMembers(MyUploadedListActivity instance) {
    // Fields are filled in declaration order: session manager, response interceptor, then service.
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMFutaskService(instance, mFutaskServiceProvider.get());
  }

  /**
   * The setters write the package-private fields directly, so those fields must stay visible to
   * this package for injection to keep working.
   */
  public static void injectMSessionManager(
      MyUploadedListActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(
      MyUploadedListActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMFutaskService(
      MyUploadedListActivity instance, FutaskService mFutaskService) {
    instance.mFutaskService = mFutaskService;
  }
}
