/*
 * Gives out SchoolService through CloudModule. The instance get() uses the module fixed at
 * construction, the static proxy uses the module it is given, and both reject a null result.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.SchoolService;

/**
 * Supplies SchoolService through CloudModule.provideSchoolService.
 */
public final class CloudModule_ProvideSchoolServiceFactory implements Factory<SchoolService> {
  private final CloudModule module;

  public CloudModule_ProvideSchoolServiceFactory(CloudModule module) {
    this.module = module;
  }

  @Override
  public SchoolService get() {
    // The module is called each time, with no caching here; a null return throws
    // NullPointerException carrying the quoted message.
    return Preconditions.checkNotNull(
        module.provideSchoolService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideSchoolServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideSchoolServiceFactory(module);
  }

  public static SchoolService proxyProvideSchoolService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSchoolService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
