/*
 * Sets the four injected fields of StudentStudiedTableActivity from providers held since
 * construction. create and the constructor only store the providers, and nothing is fetched until
 * injectMembers runs. injectMembers asks each provider once per call and assigns the result
 * through the matching static setter. The activity reads these fields in onCreate and in later
 * callbacks, so injection must finish before refreshStatefulUI or onActivityResult use them.
 */
package top.lorrotro.android.class_course.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.StudentService;
import top.lorrotro.android.cloud.service.facade.StudentStudiedInfoService;
import top.lorrotro.android.session.SessionManager;

public final class StudentStudiedTableActivity_MembersInjector
    implements MembersInjector<StudentStudiedTableActivity> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<StudentStudiedInfoService> mStudentStudiedInfoServiceProvider;

  private final Provider<StudentService> mStudentServiceProvider;

  public StudentStudiedTableActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<StudentStudiedInfoService> mStudentStudiedInfoServiceProvider,
      Provider<StudentService> mStudentServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mStudentStudiedInfoServiceProvider = mStudentStudiedInfoServiceProvider;
    this.mStudentServiceProvider = mStudentServiceProvider;
  }

  /**
   * A factory equivalent to the constructor that takes the providers in the same order.
   */
  public static MembersInjector<StudentStudiedTableActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<StudentStudiedInfoService> mStudentStudiedInfoServiceProvider,
      Provider<StudentService> mStudentServiceProvider) {
    return new StudentStudiedTableActivity_MembersInjector(
        mSessionManagerProvider,
        mAppResponseInterceptorProvider,
        mStudentStudiedInfoServiceProvider,
        mStudentServiceProvider);
  }

  /**
   * Each call pulls values from the providers again, so whether the activity gets a shared or a
   * new object depends on how each provider is configured.
   */
  @Override
  public void injectMembers(StudentStudiedTableActivity instance) {
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMStudentStudiedInfoService(instance, mStudentStudiedInfoServiceProvider.get());
    injectMStudentService(instance, mStudentServiceProvider.get());
  }

  /**
   * The static setters each write one field directly and need no provider, so a single dependency
   * can be set on an activity instance.
   */
  public static void injectMSessionManager(
      StudentStudiedTableActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(
      StudentStudiedTableActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMStudentStudiedInfoService(
      StudentStudiedTableActivity instance,
      StudentStudiedInfoService mStudentStudiedInfoService) {
    instance.mStudentStudiedInfoService = mStudentStudiedInfoService;
  }

  public static void injectMStudentService(
      StudentStudiedTableActivity instance, StudentService mStudentService) {
    instance.mStudentService = mStudentService;
  }
}
