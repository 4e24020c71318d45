/*
 * Sets ReceiverFragment's three @Inject fields. The constructor or create stores one provider per
 * dependency. injectMembers asks each provider for an instance at call time and passes it to the
 * matching static setter, which writes the package-private field directly. The setters are public
 * and static, so any one of them can set a single field on its own.
 */
package top.lorrotro.android.notice.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.UserService;
import top.lorrotro.android.session.SessionManager;

public final class ReceiverFragment_MembersInjector implements MembersInjector<ReceiverFragment> {
  /**
   * get() is called on every injectMembers, so the binding's scope decides whether two fragments
   * share one instance.
   */
  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<UserService> mUserServiceProvider;

  public ReceiverFragment_MembersInjector(
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<UserService> mUserServiceProvider) {
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  /**
   * Same as the constructor, but typed as MembersInjector for callers that only need that
   * interface.
   */
  public static MembersInjector<ReceiverFragment> create(
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<UserService> mUserServiceProvider) {
    return new ReceiverFragment_MembersInjector(
        mAppResponseInterceptorProvider, mSessionManagerProvider, mUserServiceProvider);
  }

  @Override
  public void injectMembers(ReceiverFragment instance) {
    // Each provider is consulted only when a fragment is actually injected, in the order of the
    // fragment's field declarations.
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMUserService(instance, mUserServiceProvider.get());
  }

  public static void injectMAppResponseInterceptor(
      ReceiverFragment instance, AppResponseInterceptor mAppResponseInterceptor) {
    // A direct field write, which is why the fragment's injected fields cannot be private.
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMSessionManager(ReceiverFragment instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMUserService(ReceiverFragment instance, UserService mUserService) {
    instance.mUserService = mUserService;
  }
}
