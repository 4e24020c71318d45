/*
 * Fills the three @Inject fields of UncheckedListActivity from Dagger providers. The constructor
 * and create only store the providers, so no object is obtained until injectMembers runs.
 * injectMembers then takes one object from each provider, in the order session manager, response
 * interceptor, service. It hands each object to a static setter that writes the activity's
 * package-private field directly. Every call of injectMembers asks all three providers again.
 */
package top.lorrotro.android.class_student_application.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.ClassStudentApplicationService;
import top.lorrotro.android.session.SessionManager;

public final class UncheckedListActivity_MembersInjector implements MembersInjector<UncheckedListActivity> {
  /**
   * One provider per injected field. Whether get returns a shared object or a new one is up to the
   * provider.
   */
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<ClassStudentApplicationService> mClassStudentApplicationServiceProvider;

  public UncheckedListActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<ClassStudentApplicationService> mClassStudentApplicationServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mClassStudentApplicationServiceProvider = mClassStudentApplicationServiceProvider;
  }

  public static MembersInjector<UncheckedListActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<ClassStudentApplicationService> mClassStudentApplicationServiceProvider) {
    return new UncheckedListActivity_MembersInjector(
        mSessionManagerProvider, mAppResponseInterceptorProvider, mClassStudentApplicationServiceProvider);
  }

  @Override
  public void injectMembers(UncheckedListActivity instance) {
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMClassStudentApplicationService(instance, mClassStudentApplicationServiceProvider.get());
  }

  /**
   * Public and static, so a single field can be set without building the injector. The activity's
   * field must stay non-private for this same-package write to compile. Nothing is checked, so a
   * null argument is stored as given.
   */
  public static void injectMSessionManager(
      UncheckedListActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(
      UncheckedListActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMClassStudentApplicationService(
      UncheckedListActivity instance, ClassStudentApplicationService mClassStudentApplicationService) {
    instance.mClassStudentApplicationService = mClassStudentApplicationService;
  }
}
