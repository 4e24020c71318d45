/*
 * Adapts CloudModule.provideStudentStudiedInfoService into a Factory for
 * StudentStudiedInfoService. The instance get() uses the stored module, the static proxy uses a
 * module passed in, and both throw NullPointerException with the quoted message if the module
 * returns null.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.facade.StudentStudiedInfoService;

/**
 * Supplies StudentStudiedInfoService through CloudModule.provideStudentStudiedInfoService.
 */
public final class CloudModule_ProvideStudentStudiedInfoServiceFactory
    implements Factory<StudentStudiedInfoService> {
  private final CloudModule module;

  public CloudModule_ProvideStudentStudiedInfoServiceFactory(CloudModule module) {
    this.module = module;
  }

  @Override
  public StudentStudiedInfoService get() {
    // No result is kept between calls, so each get() goes back to the module.
    return Preconditions.checkNotNull(
        module.provideStudentStudiedInfoService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideStudentStudiedInfoServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideStudentStudiedInfoServiceFactory(module);
  }

  /**
   * Static form for callers that already hold a module.
   */
  public static StudentStudiedInfoService proxyProvideStudentStudiedInfoService(
      CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideStudentStudiedInfoService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
