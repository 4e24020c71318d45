/*
 * Provides StudentService by delegating to CloudModule. get() and the static proxy run the same
 * null-checked call, differing only in where the module comes from.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.StudentService;

/**
 * Supplies StudentService through CloudModule.provideStudentService.
 */
public final class CloudModule_ProvideStudentServiceFactory implements Factory<StudentService> {
  private final CloudModule module;

  public CloudModule_ProvideStudentServiceFactory(CloudModule module) {
    this.module = module;
  }

  @Override
  public StudentService get() {
    // Called on every get(), with no caching here; a null from the module throws
    // NullPointerException with the quoted message.
    return Preconditions.checkNotNull(
        module.provideStudentService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the constructor and keeps the module for later get() calls.
   */
  public static CloudModule_ProvideStudentServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideStudentServiceFactory(module);
  }

  public static StudentService proxyProvideStudentService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideStudentService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
