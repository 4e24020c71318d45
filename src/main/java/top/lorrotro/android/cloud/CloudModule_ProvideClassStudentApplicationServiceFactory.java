/*
 * Bridges CloudModule.provideClassStudentApplicationService to Dagger's Factory contract so
 * ClassStudentApplicationService can be injected.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.ClassStudentApplicationService;

public final class CloudModule_ProvideClassStudentApplicationServiceFactory
    implements Factory<ClassStudentApplicationService> {
  /**
   * The module whose constructor already built the shared Retrofit client; this factory only reads
   * it and never replaces it.
   */
  private final CloudModule module;

  public CloudModule_ProvideClassStudentApplicationServiceFactory(CloudModule module) {
    this.module = module;
  }

  /**
   * Every call goes back to the module, which calls Retrofit.create. A null value fails with
   * NullPointerException instead of being injected.
   */
  @Override
  public ClassStudentApplicationService get() {
    return Preconditions.checkNotNull(
        module.provideClassStudentApplicationService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideClassStudentApplicationServiceFactory create(
      CloudModule module) {
    return new CloudModule_ProvideClassStudentApplicationServiceFactory(module);
  }

  /**
   * Variant that needs no factory object; it takes the module directly and keeps the same null
   * check.
   */
  public static ClassStudentApplicationService proxyProvideClassStudentApplicationService(
      CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideClassStudentApplicationService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
