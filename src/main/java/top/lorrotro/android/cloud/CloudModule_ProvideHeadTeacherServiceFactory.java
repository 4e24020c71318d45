/*
 * Wraps CloudModule.provideHeadTeacherService so Dagger can obtain HeadTeacherService through a
 * Factory.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.HeadTeacherService;

public final class CloudModule_ProvideHeadTeacherServiceFactory
    implements Factory<HeadTeacherService> {
  private final CloudModule module;

  public CloudModule_ProvideHeadTeacherServiceFactory(CloudModule module) {
    this.module = module;
  }

  /**
   * Stores nothing between calls, so each call runs Retrofit.create again through the module. A
   * null result throws NullPointerException.
   */
  @Override
  public HeadTeacherService get() {
    return Preconditions.checkNotNull(
        module.provideHeadTeacherService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideHeadTeacherServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideHeadTeacherServiceFactory(module);
  }

  /**
   * Static helper with the same behaviour, for callers that hold only the module.
   */
  public static HeadTeacherService proxyProvideHeadTeacherService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideHeadTeacherService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
