/*
 * get and proxyProvideAppPreferences both call the module, which builds a new SecurePreferences on
 * each call, so this factory by itself keeps no single instance. A null result throws a
 * NullPointerException with the message shown. The proxy form takes the module as an argument
 * instead of using a stored field.
 */
package top.lorrotro.android.app;

import com.securepreferences.SecurePreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SecurePreferences through AppModule.provideAppPreferences.
 */
public final class AppModule_ProvideAppPreferencesFactory implements Factory<SecurePreferences> {
  private final AppModule module;

  public AppModule_ProvideAppPreferencesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SecurePreferences get() {
    return Preconditions.checkNotNull(
        module.provideAppPreferences(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideAppPreferencesFactory create(AppModule module) {
    return new AppModule_ProvideAppPreferencesFactory(module);
  }

  public static SecurePreferences proxyProvideAppPreferences(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAppPreferences(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
