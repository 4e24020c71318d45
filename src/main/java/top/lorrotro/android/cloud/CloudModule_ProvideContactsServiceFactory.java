/*
 * Makes CloudModule.provideContactsService available to the component as a Factory of
 * ContactsService.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.ContactsService;

public final class CloudModule_ProvideContactsServiceFactory implements Factory<ContactsService> {
  private final CloudModule module;

  public CloudModule_ProvideContactsServiceFactory(CloudModule module) {
    this.module = module;
  }

  /**
   * Forwards to the module on each call and turns a null return into NullPointerException with the
   * message shown, since the provider method does not allow null.
   */
  @Override
  public ContactsService get() {
    return Preconditions.checkNotNull(
        module.provideContactsService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideContactsServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideContactsServiceFactory(module);
  }

  /**
   * Same contract as get(), reached statically with an explicit module argument.
   */
  public static ContactsService proxyProvideContactsService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContactsService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
