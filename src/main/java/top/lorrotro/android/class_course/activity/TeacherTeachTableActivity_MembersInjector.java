/*
 * Assigns the session manager, response interceptor and teaching info service of
 * TeacherTeachTableActivity from Dagger providers. The constructor and create store one provider
 * per field. injectMembers calls get() on each provider and hands the result to the matching
 * static setter. The setters write the activity's package-private fields directly, which works
 * because this class is in the activity's package. Whether get() gives a new or a shared instance
 * is up to the provider supplied.
 */
package top.lorrotro.android.class_course.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.facade.TeacherTeachInfoService;
import top.lorrotro.android.session.SessionManager;

public final class TeacherTeachTableActivity_MembersInjector implements MembersInjector<TeacherTeachTableActivity> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<TeacherTeachInfoService> mTeacherTeachInfoServiceProvider;

  public TeacherTeachTableActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<TeacherTeachInfoService> mTeacherTeachInfoServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mTeacherTeachInfoServiceProvider = mTeacherTeachInfoServiceProvider;
  }

  public static MembersInjector<TeacherTeachTableActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<TeacherTeachInfoService> mTeacherTeachInfoServiceProvider) {
    return new TeacherTeachTableActivity_MembersInjector(
        mSessionManagerProvider, mAppResponseInterceptorProvider, mTeacherTeachInfoServiceProvider);
  }

  /**
   * Each call asks every provider again, so injecting twice replaces all three fields. The three
   * assignments are independent, so their order does not matter.
   */
  @Override
  public void injectMembers(TeacherTeachTableActivity instance) {
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMTeacherTeachInfoService(instance, mTeacherTeachInfoServiceProvider.get());
  }

  /**
   * Static, so one field can be set without holding any provider.
   */
  public static void injectMSessionManager(
      TeacherTeachTableActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(
      TeacherTeachTableActivity instance,
      AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMTeacherTeachInfoService(
      TeacherTeachTableActivity instance,
      TeacherTeachInfoService mTeacherTeachInfoService) {
    instance.mTeacherTeachInfoService = mTeacherTeachInfoService;
  }
}
