/*
 * Exposes CloudModule.provideSchoolStaffApplicationService as a Factory for
 * SchoolStaffApplicationService. Both the instance get() and the static proxy call the module
 * method and fail with NullPointerException, using the quoted message, when it returns null.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.SchoolStaffApplicationService;

/**
 * Supplies SchoolStaffApplicationService through CloudModule.provideSchoolStaffApplicationService.
 */
public final class CloudModule_ProvideSchoolStaffApplicationServiceFactory
    implements Factory<SchoolStaffApplicationService> {
  private final CloudModule module;

  public CloudModule_ProvideSchoolStaffApplicationServiceFactory(CloudModule module) {
    this.module = module;
  }

  @Override
  public SchoolStaffApplicationService get() {
    // Each get() calls the module afresh and stores nothing, so one shared instance exists only if
    // the module method returns one.
    return Preconditions.checkNotNull(
        module.provideSchoolStaffApplicationService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideSchoolStaffApplicationServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideSchoolStaffApplicationServiceFactory(module);
  }

  /**
   * Lets a caller that holds the module skip creating a factory.
   */
  public static SchoolStaffApplicationService proxyProvideSchoolStaffApplicationService(
      CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSchoolStaffApplicationService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
