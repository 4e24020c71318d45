/*
 * Assigns the three @Inject fields of SchoolCourseChooserActivity from providers. injectMembers
 * pulls one value from each provider and hands it to the matching static setter, which writes
 * straight into the activity's package-private field, so those fields cannot be private. The
 * static setters also let a single field be set on its own.
 */
package top.lorrotro.android.school_course;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.SchoolCourseService;
import top.lorrotro.android.session.SessionManager;

public final class SchoolCourseChooserActivity_MembersInjector implements MembersInjector<SchoolCourseChooserActivity> {
  /**
   * Providers are held rather than values, so each injectMembers call asks them afresh; whether
   * that yields a shared or a new object depends on the provider's scope.
   */
  private final Provider<SchoolCourseService> mSchoolCourseServiceProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  public SchoolCourseChooserActivity_MembersInjector(
      Provider<SchoolCourseService> mSchoolCourseServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    this.mSchoolCourseServiceProvider = mSchoolCourseServiceProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  /**
   * Static factory equal to the constructor, taking the same argument order and returning the
   * injector under its interface type.
   */
  public static MembersInjector<SchoolCourseChooserActivity> create(
      Provider<SchoolCourseService> mSchoolCourseServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    return new SchoolCourseChooserActivity_MembersInjector(
        mSchoolCourseServiceProvider, 
        mAppResponseInterceptorProvider, 
        mSessionManagerProvider);
  }

  @Override
  public void injectMembers(SchoolCourseChooserActivity instance) {
    // The setters are independent, so the order of these three calls does not matter.
    injectMSchoolCourseService(instance, mSchoolCourseServiceProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }

  public static void injectMSchoolCourseService(
      SchoolCourseChooserActivity instance, SchoolCourseService mSchoolCourseService) {
    instance.mSchoolCourseService = mSchoolCourseService;
  }

  public static void injectMAppResponseInterceptor(
      SchoolCourseChooserActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMSessionManager(
      SchoolCourseChooserActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }
}
