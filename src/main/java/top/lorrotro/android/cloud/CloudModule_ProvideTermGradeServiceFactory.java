/*
 * Hands out TermGradeService through CloudModule. get() uses the module passed at construction,
 * the static proxy uses a module supplied per call, and both reject a null result.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.TermGradeService;

/**
 * Supplies TermGradeService through CloudModule.provideTermGradeService.
 */
public final class CloudModule_ProvideTermGradeServiceFactory implements Factory<TermGradeService> {
  private final CloudModule module;

  public CloudModule_ProvideTermGradeServiceFactory(CloudModule module) {
    this.module = module;
  }

  @Override
  public TermGradeService get() {
    // A null from the module throws NullPointerException with the quoted message; nothing is
    // cached, so each get() asks again.
    return Preconditions.checkNotNull(
        module.provideTermGradeService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideTermGradeServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideTermGradeServiceFactory(module);
  }

  public static TermGradeService proxyProvideTermGradeService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideTermGradeService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
