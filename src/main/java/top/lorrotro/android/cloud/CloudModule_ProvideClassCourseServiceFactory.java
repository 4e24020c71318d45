/*
 * Exposes CloudModule.provideClassCourseService through Dagger's Factory interface, holding only
 * the module it delegates to.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.ClassCourseService;

public final class CloudModule_ProvideClassCourseServiceFactory
    implements Factory<ClassCourseService> {
  private final CloudModule module;

  public CloudModule_ProvideClassCourseServiceFactory(CloudModule module) {
    this.module = module;
  }

  /**
   * Delegates on every call with no caching of its own, so each call runs Retrofit.create again
   * through the module. A null result throws NullPointerException.
   */
  @Override
  public ClassCourseService get() {
    return Preconditions.checkNotNull(
        module.provideClassCourseService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideClassCourseServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideClassCourseServiceFactory(module);
  }

  /**
   * Same delegation and null check, taking the module as an argument instead of reading a field.
   */
  public static ClassCourseService proxyProvideClassCourseService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideClassCourseService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
