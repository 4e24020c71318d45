/*
 * Provides GroupService to the component by delegating to CloudModule.provideGroupService behind
 * Dagger's Factory interface.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.GroupService;

public final class CloudModule_ProvideGroupServiceFactory implements Factory<GroupService> {
  private final CloudModule module;

  public CloudModule_ProvideGroupServiceFactory(CloudModule module) {
    this.module = module;
  }

  /**
   * Each call asks the module again, so this class alone does not ensure a single instance. A null
   * result is rejected with NullPointerException.
   */
  @Override
  public GroupService get() {
    return Preconditions.checkNotNull(
        module.provideGroupService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideGroupServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideGroupServiceFactory(module);
  }

  /**
   * Static equivalent of get() for code that holds the module itself.
   */
  public static GroupService proxyProvideGroupService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGroupService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
