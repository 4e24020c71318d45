/*
 * Implements Dagger's Factory for FileStorageService by forwarding to
 * CloudModule.provideFileStorageService.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.FileStorageService;

public final class CloudModule_ProvideFileStorageServiceFactory
    implements Factory<FileStorageService> {
  private final CloudModule module;

  public CloudModule_ProvideFileStorageServiceFactory(CloudModule module) {
    this.module = module;
  }

  /**
   * The null check makes a null proxy fail at the point of request instead of being injected
   * silently. No result is cached here, so every call goes to the module.
   */
  @Override
  public FileStorageService get() {
    return Preconditions.checkNotNull(
        module.provideFileStorageService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideFileStorageServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideFileStorageServiceFactory(module);
  }

  /**
   * Lets callers skip the factory object while keeping the same check.
   */
  public static FileStorageService proxyProvideFileStorageService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideFileStorageService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
