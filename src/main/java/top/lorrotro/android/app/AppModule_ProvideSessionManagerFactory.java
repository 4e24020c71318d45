/*
 * Builds a SessionManager by asking six providers for its dependencies and passing them to
 * AppModule.provideSessionManager in that method's parameter order. The factory holds the
 * providers, not the instances, so each get() pulls the instances at call time. Because the module
 * method constructs a new SessionManager each time, this class by itself keeps no single instance.
 * proxyProvideSessionManager skips the providers and takes the module and all six values directly.
 */
package top.lorrotro.android.app;

import com.securepreferences.SecurePreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.SchoolService;
import top.lorrotro.android.cloud.service.UserService;
import top.lorrotro.android.cloud.service.UserTodoCountService;
import top.lorrotro.android.cloud.service.facade.WorkbenchService;
import top.lorrotro.android.session.SessionManager;

/**
 * Supplies SessionManager through AppModule.provideSessionManager, taking each dependency from its
 * provider on every call.
 */
public final class AppModule_ProvideSessionManagerFactory implements Factory<SessionManager> {
  private final AppModule module;

  /**
   * Each provider field feeds one parameter of provideSessionManager. All six types differ, so a
   * mix-up between two of them would not compile.
   */
  private final Provider<SecurePreferences> appPreferencesProvider;

  private final Provider<AppResponseInterceptor> appResponseInterceptorProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<UserTodoCountService> userTodoCountServiceProvider;

  private final Provider<SchoolService> schoolServiceProvider;

  private final Provider<WorkbenchService> workbenchServiceProvider;

  public AppModule_ProvideSessionManagerFactory(
      AppModule module,
      Provider<SecurePreferences> appPreferencesProvider,
      Provider<AppResponseInterceptor> appResponseInterceptorProvider,
      Provider<UserService> userServiceProvider,
      Provider<UserTodoCountService> userTodoCountServiceProvider,
      Provider<SchoolService> schoolServiceProvider,
      Provider<WorkbenchService> workbenchServiceProvider) {
    this.module = module;
    this.appPreferencesProvider = appPreferencesProvider;
    this.appResponseInterceptorProvider = appResponseInterceptorProvider;
    this.userServiceProvider = userServiceProvider;
    this.userTodoCountServiceProvider = userTodoCountServiceProvider;
    this.schoolServiceProvider = schoolServiceProvider;
    this.workbenchServiceProvider = workbenchServiceProvider;
  }

  @Override
  public SessionManager get() {
    // Providers are read left to right, preferences first and workbench service last, so one that
    // throws stops the rest from being asked. A null from the module throws a NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(
        module.provideSessionManager(
            appPreferencesProvider.get(),
            appResponseInterceptorProvider.get(),
            userServiceProvider.get(),
            userTodoCountServiceProvider.get(),
            schoolServiceProvider.get(),
            workbenchServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideSessionManagerFactory create(
      AppModule module,
      Provider<SecurePreferences> appPreferencesProvider,
      Provider<AppResponseInterceptor> appResponseInterceptorProvider,
      Provider<UserService> userServiceProvider,
      Provider<UserTodoCountService> userTodoCountServiceProvider,
      Provider<SchoolService> schoolServiceProvider,
      Provider<WorkbenchService> workbenchServiceProvider) {
    return new AppModule_ProvideSessionManagerFactory(
        module,
        appPreferencesProvider,
        appResponseInterceptorProvider,
        userServiceProvider,
        userTodoCountServiceProvider,
        schoolServiceProvider,
        workbenchServiceProvider);
  }

  public static SessionManager proxyProvideSessionManager(
      AppModule instance,
      SecurePreferences appPreferences,
      AppResponseInterceptor appResponseInterceptor,
      UserService userService,
      UserTodoCountService userTodoCountService,
      SchoolService schoolService,
      WorkbenchService workbenchService) {
    // Runs the same null check as get, but consults no provider, so the caller decides whether the
    // arguments are shared or fresh.
    return Preconditions.checkNotNull(
        instance.provideSessionManager(
            appPreferences,
            appResponseInterceptor,
            userService,
            userTodoCountService,
            schoolService,
            workbenchService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
