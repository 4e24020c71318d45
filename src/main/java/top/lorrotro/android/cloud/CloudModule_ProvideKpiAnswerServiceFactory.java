/*
 * Adapts CloudModule.provideKpiAnswerService from the gxkpi package to Dagger's Factory interface.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.gxkpi.KpiAnswerService;

public final class CloudModule_ProvideKpiAnswerServiceFactory
    implements Factory<KpiAnswerService> {
  private final CloudModule module;

  public CloudModule_ProvideKpiAnswerServiceFactory(CloudModule module) {
    this.module = module;
  }

  /**
   * Delegates every time without caching. A null return raises NullPointerException using the
   * message below rather than reaching the consumer.
   */
  @Override
  public KpiAnswerService get() {
    return Preconditions.checkNotNull(
        module.provideKpiAnswerService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideKpiAnswerServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideKpiAnswerServiceFactory(module);
  }

  /**
   * Static variant that takes the module, with the same null handling.
   */
  public static KpiAnswerService proxyProvideKpiAnswerService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideKpiAnswerService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
