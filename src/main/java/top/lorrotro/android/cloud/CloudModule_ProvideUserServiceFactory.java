/*
 * Provides UserService from CloudModule. get() works on the module stored at construction and the
 * static proxy on a module passed in; both return the value only after checking it is not null.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.UserService;

/**
 * Supplies UserService through CloudModule.provideUserService.
 */
public final class CloudModule_ProvideUserServiceFactory implements Factory<UserService> {
  private final CloudModule module;

  public CloudModule_ProvideUserServiceFactory(CloudModule module) {
    this.module = module;
  }

  @Override
  public UserService get() {
    // Asks the module each time and keeps nothing; a null result throws NullPointerException with
    // the quoted message.
    return Preconditions.checkNotNull(
        module.provideUserService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideUserServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideUserServiceFactory(module);
  }

  public static UserService proxyProvideUserService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUserService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
