/*
 * Serves GuardianService from the graph by wrapping CloudModule.provideGuardianService in a Dagger
 * Factory.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.GuardianService;

public final class CloudModule_ProvideGuardianServiceFactory implements Factory<GuardianService> {
  private final CloudModule module;

  public CloudModule_ProvideGuardianServiceFactory(CloudModule module) {
    this.module = module;
  }

  /**
   * Calls into the module each time and throws NullPointerException with the message below if it
   * returns null, so consumers never receive a null GuardianService.
   */
  @Override
  public GuardianService get() {
    return Preconditions.checkNotNull(
        module.provideGuardianService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideGuardianServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideGuardianServiceFactory(module);
  }

  /**
   * Static path taking the module explicitly, with the same check.
   */
  public static GuardianService proxyProvideGuardianService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGuardianService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
