/*
 * Supplies an UploadManager by calling StorageModule.provideUploadManager and throws if that
 * returns null.
 */
package top.lorrotro.android.storage;

import com.qiniu.android.storage.UploadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideUploadManagerFactory implements Factory<UploadManager> {
  private final StorageModule module;

  public StorageModule_ProvideUploadManagerFactory(StorageModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every invocation, so this factory itself caches nothing.
   */
  @Override
  public UploadManager get() {
    return Preconditions.checkNotNull(
        module.provideUploadManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StorageModule_ProvideUploadManagerFactory create(StorageModule module) {
    return new StorageModule_ProvideUploadManagerFactory(module);
  }

  /**
   * Same null-checked call as get(), but takes the module instance directly instead of the stored
   * one.
   */
  public static UploadManager proxyProvideUploadManager(StorageModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUploadManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
