/*
 * Exposes CloudModule.provideRepairCategoryService as a Factory. The instance get() and the static
 * proxy both call that module method and throw NullPointerException with the quoted message if it
 * returns null.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.RepairCategoryService;

/**
 * Supplies RepairCategoryService through CloudModule.provideRepairCategoryService.
 */
public final class CloudModule_ProvideRepairCategoryServiceFactory
    implements Factory<RepairCategoryService> {
  private final CloudModule module;

  public CloudModule_ProvideRepairCategoryServiceFactory(CloudModule module) {
    this.module = module;
  }

  @Override
  public RepairCategoryService get() {
    // Nothing is cached here, so whether callers share one RepairCategoryService is decided by the
    // module method alone.
    return Preconditions.checkNotNull(
        module.provideRepairCategoryService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor; the module reference is kept for the factory's whole life.
   */
  public static CloudModule_ProvideRepairCategoryServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideRepairCategoryServiceFactory(module);
  }

  public static RepairCategoryService proxyProvideRepairCategoryService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRepairCategoryService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
