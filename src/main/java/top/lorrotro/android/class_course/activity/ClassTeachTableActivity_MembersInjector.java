/*
 * Fills the activity's injected fields from six providers. The constructor and create only store
 * the providers. injectMembers asks each provider for an instance and hands it to one static
 * setter per field, which writes the field directly. Those writes work because the activity's
 * injected fields are package-private and both classes share a package.
 */
package top.lorrotro.android.class_course.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.ClassCourseService;
import top.lorrotro.android.cloud.service.HeadTeacherService;
import top.lorrotro.android.cloud.service.SchoolCourseService;
import top.lorrotro.android.cloud.service.facade.ClassTeachInfoService;
import top.lorrotro.android.session.SessionManager;

public final class ClassTeachTableActivity_MembersInjector
    implements MembersInjector<ClassTeachTableActivity> {
  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<ClassTeachInfoService> mClassTeachInfoServiceProvider;

  private final Provider<HeadTeacherService> mHeadTeacherServiceProvider;

  private final Provider<SchoolCourseService> mSchoolCourseServiceProvider;

  private final Provider<ClassCourseService> mClassCourseServiceProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  /**
   * Only stores the providers; no instance is requested until injectMembers runs.
   */
  public ClassTeachTableActivity_MembersInjector(
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<ClassTeachInfoService> mClassTeachInfoServiceProvider,
      Provider<HeadTeacherService> mHeadTeacherServiceProvider,
      Provider<SchoolCourseService> mSchoolCourseServiceProvider,
      Provider<ClassCourseService> mClassCourseServiceProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mClassTeachInfoServiceProvider = mClassTeachInfoServiceProvider;
    this.mHeadTeacherServiceProvider = mHeadTeacherServiceProvider;
    this.mSchoolCourseServiceProvider = mSchoolCourseServiceProvider;
    this.mClassCourseServiceProvider = mClassCourseServiceProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  /**
   * Static factory that builds the injector from the same six providers, in the same order as the
   * constructor.
   */
  public static MembersInjector<ClassTeachTableActivity> create(
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<ClassTeachInfoService> mClassTeachInfoServiceProvider,
      Provider<HeadTeacherService> mHeadTeacherServiceProvider,
      Provider<SchoolCourseService> mSchoolCourseServiceProvider,
      Provider<ClassCourseService> mClassCourseServiceProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    return new ClassTeachTableActivity_MembersInjector(
        mAppResponseInterceptorProvider,
        mClassTeachInfoServiceProvider,
        mHeadTeacherServiceProvider,
        mSchoolCourseServiceProvider,
        mClassCourseServiceProvider,
        mSessionManagerProvider);
  }

  /**
   * Calls get() once per provider on each injection, in a fixed order ending with the session
   * manager. Whether that yields a new or shared instance depends on how each provider is bound.
   */
  @Override
  public void injectMembers(ClassTeachTableActivity instance) {
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMClassTeachInfoService(instance, mClassTeachInfoServiceProvider.get());
    injectMHeadTeacherService(instance, mHeadTeacherServiceProvider.get());
    injectMSchoolCourseService(instance, mSchoolCourseServiceProvider.get());
    injectMClassCourseService(instance, mClassCourseServiceProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }

  /**
   * Each static setter assigns one field and nothing else, so a single dependency can be set
   * without the other providers.
   */
  public static void injectMAppResponseInterceptor(
      ClassTeachTableActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMClassTeachInfoService(
      ClassTeachTableActivity instance, ClassTeachInfoService mClassTeachInfoService) {
    instance.mClassTeachInfoService = mClassTeachInfoService;
  }

  public static void injectMHeadTeacherService(
      ClassTeachTableActivity instance, HeadTeacherService mHeadTeacherService) {
    instance.mHeadTeacherService = mHeadTeacherService;
  }

  public static void injectMSchoolCourseService(
      ClassTeachTableActivity instance, SchoolCourseService mSchoolCourseService) {
    instance.mSchoolCourseService = mSchoolCourseService;
  }

  public static void injectMClassCourseService(
      ClassTeachTableActivity instance, ClassCourseService mClassCourseService) {
    instance.mClassCourseService = mClassCourseService;
  }

  public static void injectMSessionManager(
      ClassTeachTableActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }
}
