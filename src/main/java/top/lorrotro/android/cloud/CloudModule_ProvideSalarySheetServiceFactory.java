/*
 * Supplies SalarySheetService from CloudModule. get() on the stored module and the static proxy
 * with a passed-in module both check the result for null before returning it.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.SalarySheetService;

/**
 * Supplies SalarySheetService through CloudModule.provideSalarySheetService.
 */
public final class CloudModule_ProvideSalarySheetServiceFactory
    implements Factory<SalarySheetService> {
  private final CloudModule module;

  public CloudModule_ProvideSalarySheetServiceFactory(CloudModule module) {
    this.module = module;
  }

  @Override
  public SalarySheetService get() {
    // A null from the module throws NullPointerException with the quoted message. Nothing is
    // cached, so each get() reflects whatever the module returns at that moment.
    return Preconditions.checkNotNull(
        module.provideSalarySheetService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideSalarySheetServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideSalarySheetServiceFactory(module);
  }

  /**
   * Static form for callers holding the module directly.
   */
  public static SalarySheetService proxyProvideSalarySheetService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSalarySheetService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
