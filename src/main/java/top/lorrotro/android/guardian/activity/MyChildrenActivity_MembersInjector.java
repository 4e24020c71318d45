/*
 * Supplies MyChildrenActivity with its three injected services. Each call to injectMembers reads
 * every provider again and assigns the result, in the order session manager, response interceptor,
 * guardian service. The static inject methods each assign one field and can be used on their own,
 * without an instance of this class.
 */
package top.lorrotro.android.guardian.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.GuardianService;
import top.lorrotro.android.session.SessionManager;

public final class MyChildrenActivity_MembersInjector implements MembersInjector<MyChildrenActivity> {
  /**
   * Gives the session manager from which onCreate reads the access token.
   */
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<GuardianService> mGuardianServiceProvider;

  public MyChildrenActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<GuardianService> mGuardianServiceProvider) {
    // The providers are stored without calling them, so no dependency is obtained until
    // injectMembers runs.
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mGuardianServiceProvider = mGuardianServiceProvider;
  }

  /**
   * Works the same as the constructor, behind the MembersInjector interface type.
   */
  public static MembersInjector<MyChildrenActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<GuardianService> mGuardianServiceProvider) {
    return new MyChildrenActivity_MembersInjector(
        mSessionManagerProvider, mAppResponseInterceptorProvider, mGuardianServiceProvider);
  }

  /**
   * All three fields must be set before onCreate reads the token or calls the service, since those
   * steps use them directly.
   */
  @Override
  public void injectMembers(MyChildrenActivity instance) {
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMGuardianService(instance, mGuardianServiceProvider.get());
  }

  public static void injectMSessionManager(
      MyChildrenActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(
      MyChildrenActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMGuardianService(
      MyChildrenActivity instance, GuardianService mGuardianService) {
    instance.mGuardianService = mGuardianService;
  }
}
