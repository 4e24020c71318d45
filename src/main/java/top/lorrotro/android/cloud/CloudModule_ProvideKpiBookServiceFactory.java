/*
 * Hands KpiBookService to the component by forwarding Factory.get() to
 * CloudModule.provideKpiBookService.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.gxkpi.KpiBookService;

public final class CloudModule_ProvideKpiBookServiceFactory implements Factory<KpiBookService> {
  private final CloudModule module;

  public CloudModule_ProvideKpiBookServiceFactory(CloudModule module) {
    this.module = module;
  }

  @Override
  public KpiBookService get() {
    return Preconditions.checkNotNull(
        module.provideKpiBookService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideKpiBookServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideKpiBookServiceFactory(module);
  }

  /**
   * Static route with the same check, which takes the module instead of a factory instance.
   */
  public static KpiBookService proxyProvideKpiBookService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideKpiBookService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
