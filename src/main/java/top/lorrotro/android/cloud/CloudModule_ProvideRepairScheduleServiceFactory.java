/*
 * Adapts CloudModule.provideRepairScheduleService to the Factory interface. The instance method
 * and the static proxy run the same module call and turn a null result into a NullPointerException
 * with the quoted message.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.RepairScheduleService;

/**
 * Supplies RepairScheduleService through CloudModule.provideRepairScheduleService.
 */
public final class CloudModule_ProvideRepairScheduleServiceFactory
    implements Factory<RepairScheduleService> {
  private final CloudModule module;

  public CloudModule_ProvideRepairScheduleServiceFactory(CloudModule module) {
    this.module = module;
  }

  @Override
  public RepairScheduleService get() {
    // A new call to the module is made for every get(), and this class stores no result.
    return Preconditions.checkNotNull(
        module.provideRepairScheduleService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; the module must be the one whose provider method should be
   * used.
   */
  public static CloudModule_ProvideRepairScheduleServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideRepairScheduleServiceFactory(module);
  }

  public static RepairScheduleService proxyProvideRepairScheduleService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRepairScheduleService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
