/*
 * Connects the component to CloudModule.provideClassService by implementing Dagger's Factory for
 * ClassService.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.ClassService;

public final class CloudModule_ProvideClassServiceFactory implements Factory<ClassService> {
  private final CloudModule module;

  public CloudModule_ProvideClassServiceFactory(CloudModule module) {
    this.module = module;
  }

  /**
   * Calls the module afresh each time. Preconditions.checkNotNull throws NullPointerException with
   * the message below if the module returns null.
   */
  @Override
  public ClassService get() {
    return Preconditions.checkNotNull(
        module.provideClassService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static constructor taking the module; the module's constructor must already have built its
   * Retrofit client.
   */
  public static CloudModule_ProvideClassServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideClassServiceFactory(module);
  }

  public static ClassService proxyProvideClassService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideClassService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
