/*
 * Wraps CloudModule's NoticeService method as a Factory. Both get() on an instance and the static
 * proxy call the module and reject a null result, so a caller can use either one, with or without
 * a factory object.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.NoticeService;

/**
 * Supplies NoticeService through CloudModule.provideNoticeService.
 */
public final class CloudModule_ProvideNoticeServiceFactory implements Factory<NoticeService> {
  private final CloudModule module;

  public CloudModule_ProvideNoticeServiceFactory(CloudModule module) {
    this.module = module;
  }

  @Override
  public NoticeService get() {
    // The module is asked again on every call and nothing is cached here; Preconditions throws
    // NullPointerException with the quoted message if it returns null.
    return Preconditions.checkNotNull(
        module.provideNoticeService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CloudModule_ProvideNoticeServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideNoticeServiceFactory(module);
  }

  public static NoticeService proxyProvideNoticeService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideNoticeService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
