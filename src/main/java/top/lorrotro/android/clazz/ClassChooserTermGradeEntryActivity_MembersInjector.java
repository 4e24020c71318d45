/*
 * Sets the two @Inject fields of ClassChooserTermGradeEntryActivity, the response interceptor and
 * the term grade service. The constructor or create keeps the providers. injectMembers asks each
 * provider for an object and writes it through the static setters below.
 */
package top.lorrotro.android.clazz;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.TermGradeService;

public final class ClassChooserTermGradeEntryActivity_MembersInjector implements MembersInjector<ClassChooserTermGradeEntryActivity> {
  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<TermGradeService> mTermGradeServiceProvider;

  public ClassChooserTermGradeEntryActivity_MembersInjector(
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<TermGradeService> mTermGradeServiceProvider) {
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mTermGradeServiceProvider = mTermGradeServiceProvider;
  }

  public static MembersInjector<ClassChooserTermGradeEntryActivity> create(
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<TermGradeService> mTermGradeServiceProvider) {
    return new ClassChooserTermGradeEntryActivity_MembersInjector(
        mAppResponseInterceptorProvider, mTermGradeServiceProvider);
  }

  @Override
  public void injectMembers(ClassChooserTermGradeEntryActivity instance) {
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMTermGradeService(instance, mTermGradeServiceProvider.get());
  }

  /**
   * These static setters write the package-private fields directly, so one field can be set
   * without the other. They check nothing, so a null argument is stored as given.
   */
  public static void injectMAppResponseInterceptor(
      ClassChooserTermGradeEntryActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMTermGradeService(
      ClassChooserTermGradeEntryActivity instance, TermGradeService mTermGradeService) {
    instance.mTermGradeService = mTermGradeService;
  }
}
