/*
 * Supplies TeacherTeachInfoService from CloudModule. The instance get() and the static proxy
 * perform the same module call and turn a null result into a NullPointerException carrying the
 * quoted message.
 */
package top.lorrotro.android.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import top.lorrotro.android.cloud.service.facade.TeacherTeachInfoService;

/**
 * Supplies TeacherTeachInfoService through CloudModule.provideTeacherTeachInfoService.
 */
public final class CloudModule_ProvideTeacherTeachInfoServiceFactory
    implements Factory<TeacherTeachInfoService> {
  private final CloudModule module;

  public CloudModule_ProvideTeacherTeachInfoServiceFactory(CloudModule module) {
    this.module = module;
  }

  @Override
  public TeacherTeachInfoService get() {
    // Each call reaches the module again, since this class stores only the module and never a
    // service.
    return Preconditions.checkNotNull(
        module.provideTeacherTeachInfoService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Just the constructor behind a static name; the module given here serves every later get().
   */
  public static CloudModule_ProvideTeacherTeachInfoServiceFactory create(CloudModule module) {
    return new CloudModule_ProvideTeacherTeachInfoServiceFactory(module);
  }

  public static TeacherTeachInfoService proxyProvideTeacherTeachInfoService(CloudModule instance) {
    return Preconditions.checkNotNull(
        instance.provideTeacherTeachInfoService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
