/*
 * Hands out RepairOrderService by delegating to CloudModule. get() uses the module stored at
 * construction, while the static proxy takes the module as an argument. Both refuse a null result.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.RepairOrderService;

/**
 * Supplies RepairOrderService through CloudModule.provideRepairOrderService.
 */
public final class CloudModule_ProvideRepairOrderServiceFactory
    implements Factory<RepairOrderService> {
  private final CloudModule module;

  public CloudModule_ProvideRepairOrderServiceFactory(CloudModule module) {
    this.module = module;
  }

  @Override
  public RepairOrderService get() {
    // Each get() calls the module once more and keeps no instance, so any reuse of one service
    // object depends on the module method.
    return Preconditions.checkNotNull(
        module.provideRepairOrderService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideRepairOrderServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideRepairOrderServiceFactory(module);
  }

  /**
   * Needs no factory object, for callers that already hold the module.
   */
  public static RepairOrderService proxyProvideRepairOrderService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRepairOrderService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
