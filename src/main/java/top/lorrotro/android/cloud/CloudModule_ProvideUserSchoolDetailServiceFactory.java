/*
 * Wraps CloudModule.provideUserSchoolDetailService as a Factory. Both the instance get() and the
 * static proxy call the module method and fail with NullPointerException, using the quoted
 * message, when the method returns null.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.UserSchoolDetailService;

/**
 * Supplies UserSchoolDetailService through CloudModule.provideUserSchoolDetailService.
 */
public final class CloudModule_ProvideUserSchoolDetailServiceFactory
    implements Factory<UserSchoolDetailService> {
  private final CloudModule module;

  public CloudModule_ProvideUserSchoolDetailServiceFactory(CloudModule module) {
    this.module = module;
  }

  @Override
  public UserSchoolDetailService get() {
    // A new module call is made for every get(), with no caching, so reuse depends on the module.
    return Preconditions.checkNotNull(
        module.provideUserSchoolDetailService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideUserSchoolDetailServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideUserSchoolDetailServiceFactory(module);
  }

  /**
   * For callers that hold a module and need no factory object.
   */
  public static UserSchoolDetailService proxyProvideUserSchoolDetailService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUserSchoolDetailService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
