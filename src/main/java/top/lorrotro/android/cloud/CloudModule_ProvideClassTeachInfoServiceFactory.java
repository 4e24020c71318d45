/*
 * Supplies ClassTeachInfoService from the facade package by delegating get() to
 * CloudModule.provideClassTeachInfoService.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.facade.ClassTeachInfoService;

public final class CloudModule_ProvideClassTeachInfoServiceFactory
    implements Factory<ClassTeachInfoService> {
  private final CloudModule module;

  public CloudModule_ProvideClassTeachInfoServiceFactory(CloudModule module) {
    this.module = module;
  }

  /**
   * Keeps no instance, so repeated calls produce repeated module calls and repeated
   * Retrofit.create calls. A null result throws NullPointerException.
   */
  @Override
  public ClassTeachInfoService get() {
    return Preconditions.checkNotNull(
        module.provideClassTeachInfoService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideClassTeachInfoServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideClassTeachInfoServiceFactory(module);
  }

  /**
   * Static form for code that holds a CloudModule but no factory; it behaves the same as get().
   */
  public static ClassTeachInfoService proxyProvideClassTeachInfoService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideClassTeachInfoService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
