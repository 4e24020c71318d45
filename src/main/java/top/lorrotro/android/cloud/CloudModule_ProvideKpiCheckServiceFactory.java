/*
 * Delegates Factory.get() for KpiCheckService to CloudModule.provideKpiCheckService, the one
 * provider in that module without @Singleton.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.gxkpi.KpiCheckService;

public final class CloudModule_ProvideKpiCheckServiceFactory
    implements Factory<KpiCheckService> {
  private final CloudModule module;

  public CloudModule_ProvideKpiCheckServiceFactory(CloudModule module) {
    this.module = module;
  }

  /**
   * Because the module method is unscoped, each call here yields a new Retrofit proxy over the
   * shared client. A null proxy throws NullPointerException.
   */
  @Override
  public KpiCheckService get() {
    return Preconditions.checkNotNull(
        module.provideKpiCheckService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideKpiCheckServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideKpiCheckServiceFactory(module);
  }

  /**
   * Static form with the same per-call creation and null check.
   */
  public static KpiCheckService proxyProvideKpiCheckService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideKpiCheckService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
