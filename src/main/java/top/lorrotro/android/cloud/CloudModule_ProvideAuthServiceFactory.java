/*
 * Wraps CloudModule.provideAuthService as a Dagger Factory so the component can ask for an
 * AuthService on demand.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.AuthService;

public final class CloudModule_ProvideAuthServiceFactory implements Factory<AuthService> {
  private final CloudModule module;

  public CloudModule_ProvideAuthServiceFactory(CloudModule module) {
    this.module = module;
  }

  /**
   * This class keeps no cached instance, so each call asks the module again. A null result is
   * turned into NullPointerException.
   */
  @Override
  public AuthService get() {
    return Preconditions.checkNotNull(
        module.provideAuthService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideAuthServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideAuthServiceFactory(module);
  }

  /**
   * Static shortcut with the same null check, for callers that hold a module instance directly.
   */
  public static AuthService proxyProvideAuthService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAuthService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
