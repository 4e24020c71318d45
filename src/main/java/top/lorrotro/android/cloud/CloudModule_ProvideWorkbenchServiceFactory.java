/*
 * Supplies WorkbenchService by delegating to CloudModule. get() on the stored module and the
 * static proxy on a passed-in module both throw NullPointerException with the quoted message if
 * the module yields null.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.facade.WorkbenchService;

/**
 * Supplies WorkbenchService through CloudModule.provideWorkbenchService.
 */
public final class CloudModule_ProvideWorkbenchServiceFactory implements Factory<WorkbenchService> {
  private final CloudModule module;

  public CloudModule_ProvideWorkbenchServiceFactory(CloudModule module) {
    this.module = module;
  }

  @Override
  public WorkbenchService get() {
    // Nothing is cached here, so every get() reaches the module once more.
    return Preconditions.checkNotNull(
        module.provideWorkbenchService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideWorkbenchServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideWorkbenchServiceFactory(module);
  }

  public static WorkbenchService proxyProvideWorkbenchService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideWorkbenchService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
