/*
 * Turns CloudModule.provideSchoolCourseService into a Factory. The instance get() and the static
 * proxy both call that method and throw NullPointerException with the quoted message when it
 * yields null.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.SchoolCourseService;

/**
 * Supplies SchoolCourseService through CloudModule.provideSchoolCourseService.
 */
public final class CloudModule_ProvideSchoolCourseServiceFactory
    implements Factory<SchoolCourseService> {
  private final CloudModule module;

  public CloudModule_ProvideSchoolCourseServiceFactory(CloudModule module) {
    this.module = module;
  }

  @Override
  public SchoolCourseService get() {
    // Every get() repeats the module call; this class holds only the module reference, never a
    // service.
    return Preconditions.checkNotNull(
        module.provideSchoolCourseService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the constructor, so the same module passed here is used by every later get().
   */
  public static CloudModule_ProvideSchoolCourseServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideSchoolCourseServiceFactory(module);
  }

  public static SchoolCourseService proxyProvideSchoolCourseService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSchoolCourseService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
