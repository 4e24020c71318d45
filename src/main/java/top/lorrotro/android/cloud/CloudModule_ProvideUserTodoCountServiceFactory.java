/*
 * Exposes CloudModule.provideUserTodoCountService as a Factory for UserTodoCountService. The
 * instance get() and the static proxy share one null-checked call and differ only in where the
 * module comes from.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.UserTodoCountService;

/**
 * Supplies UserTodoCountService through CloudModule.provideUserTodoCountService.
 */
public final class CloudModule_ProvideUserTodoCountServiceFactory
    implements Factory<UserTodoCountService> {
  private final CloudModule module;

  public CloudModule_ProvideUserTodoCountServiceFactory(CloudModule module) {
    this.module = module;
  }

  @Override
  public UserTodoCountService get() {
    // Each get() calls the module again; if it returns null, Preconditions throws
    // NullPointerException with the quoted message.
    return Preconditions.checkNotNull(
        module.provideUserTodoCountService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor; the module is held for the factory's life.
   */
  public static CloudModule_ProvideUserTodoCountServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideUserTodoCountServiceFactory(module);
  }

  public static UserTodoCountService proxyProvideUserTodoCountService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUserTodoCountService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
