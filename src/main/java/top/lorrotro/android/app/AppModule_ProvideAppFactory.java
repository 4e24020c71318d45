/*
 * get and proxyProvideApp both return the app stored in the module, the same object on every call.
 * If that app is null, they throw a NullPointerException with the given message. proxyProvideApp
 * takes the module as an argument instead of holding one.
 */
package top.lorrotro.android.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies LorrotroApp through AppModule.provideApp.
 */
public final class AppModule_ProvideAppFactory implements Factory<LorrotroApp> {
  private final AppModule module;

  public AppModule_ProvideAppFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LorrotroApp get() {
    return Preconditions.checkNotNull(
        module.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideAppFactory create(AppModule module) {
    return new AppModule_ProvideAppFactory(module);
  }

  public static LorrotroApp proxyProvideApp(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
