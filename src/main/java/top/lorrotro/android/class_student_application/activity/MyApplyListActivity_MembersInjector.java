/*
 * Fills the three injected fields of the list activity from providers handed in at construction.
 * injectMembers pulls one value from each provider per call and assigns it through the static
 * helpers, which write the activity's package-private fields directly and can also be called on
 * their own. create builds the same injector as the constructor.
 */
package top.lorrotro.android.class_student_application.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.ClassStudentApplicationService;
import top.lorrotro.android.session.SessionManager;

public final class MyApplyListActivity_MembersInjector implements MembersInjector<MyApplyListActivity> {
  /**
   * Providers are held rather than values, so each injection asks for its value afresh; whether
   * the same instance comes back is up to the provider.
   */
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<ClassStudentApplicationService> mClassStudentApplicationServiceProvider;

  public MyApplyListActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<ClassStudentApplicationService> mClassStudentApplicationServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mClassStudentApplicationServiceProvider = mClassStudentApplicationServiceProvider;
  }

  public static MembersInjector<MyApplyListActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<ClassStudentApplicationService> mClassStudentApplicationServiceProvider) {
    return new MyApplyListActivity_MembersInjector(
        mSessionManagerProvider,
        mAppResponseInterceptorProvider,
        mClassStudentApplicationServiceProvider);
  }

  @Override
  public void injectMembers(MyApplyListActivity instance) {
    // Fields are set in a fixed order: session manager, response interceptor, then service.
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMClassStudentApplicationService(instance, mClassStudentApplicationServiceProvider.get());
  }

  /**
   * These helpers need no injector instance; they work only because this class shares the
   * activity's package and its fields are not private.
   */
  public static void injectMSessionManager(
      MyApplyListActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(
      MyApplyListActivity instance,
      AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMClassStudentApplicationService(
      MyApplyListActivity instance,
      ClassStudentApplicationService mClassStudentApplicationService) {
    instance.mClassStudentApplicationService = mClassStudentApplicationService;
  }
}
