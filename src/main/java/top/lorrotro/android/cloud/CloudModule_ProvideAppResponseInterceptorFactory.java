/*
 * Adapts CloudModule.provideAppResponseInterceptor to Dagger's Factory interface, resolving the
 * application through a Provider each time get() runs.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;

public final class CloudModule_ProvideAppResponseInterceptorFactory
    implements Factory<AppResponseInterceptor> {
  private final CloudModule module;

  /**
   * Resolved on every get() call rather than at construction, so the application binding only has
   * to exist when an interceptor is actually requested.
   */
  private final Provider<LorrotroApp> appProvider;

  public CloudModule_ProvideAppResponseInterceptorFactory(
      CloudModule module, Provider<LorrotroApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AppResponseInterceptor get() {
    return Preconditions.checkNotNull(
        module.provideAppResponseInterceptor(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideAppResponseInterceptorFactory create(
      CloudModule module, Provider<LorrotroApp> appProvider) {
    return new CloudModule_ProvideAppResponseInterceptorFactory(module, appProvider);
  }

  /**
   * Static entry that skips the Provider, takes an already resolved app and applies the same null
   * check.
   */
  public static AppResponseInterceptor proxyProvideAppResponseInterceptor(
      CloudModule instance, LorrotroApp app) {
    return Preconditions.checkNotNull(
        instance.provideAppResponseInterceptor(app),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
