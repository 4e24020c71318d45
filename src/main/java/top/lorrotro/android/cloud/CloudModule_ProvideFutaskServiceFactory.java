/*
 * Turns CloudModule.provideFutaskService into a Dagger Factory so FutaskService can be requested
 * from the graph.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.FutaskService;

public final class CloudModule_ProvideFutaskServiceFactory implements Factory<FutaskService> {
  private final CloudModule module;

  public CloudModule_ProvideFutaskServiceFactory(CloudModule module) {
    this.module = module;
  }

  /**
   * Delegates per call with no stored instance. A null result stops injection with
   * NullPointerException.
   */
  @Override
  public FutaskService get() {
    return Preconditions.checkNotNull(
        module.provideFutaskService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation helper taking the module that all later get() calls will use.
   */
  public static CloudModule_ProvideFutaskServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideFutaskServiceFactory(module);
  }

  /**
   * Performs the same checked delegation without constructing a factory.
   */
  public static FutaskService proxyProvideFutaskService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideFutaskService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
