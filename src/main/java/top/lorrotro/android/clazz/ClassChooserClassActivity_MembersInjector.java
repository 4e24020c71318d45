/*
 * Sets the two @Inject fields of ClassChooserClassActivity, the response interceptor and the class
 * service, from their providers. The constructor and create only keep the providers. injectMembers
 * gets one object from each provider and passes it to a static setter that assigns the activity's
 * package-private field.
 */
package top.lorrotro.android.clazz;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.ClassService;

public final class ClassChooserClassActivity_MembersInjector implements MembersInjector<ClassChooserClassActivity> {
  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<ClassService> mClassServiceProvider;

  public ClassChooserClassActivity_MembersInjector(
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<ClassService> mClassServiceProvider) {
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mClassServiceProvider = mClassServiceProvider;
  }

  public static MembersInjector<ClassChooserClassActivity> create(
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<ClassService> mClassServiceProvider) {
    return new ClassChooserClassActivity_MembersInjector(
        mAppResponseInterceptorProvider, mClassServiceProvider);
  }

  @Override
  public void injectMembers(ClassChooserClassActivity instance) {
    // The providers are asked in field order, and again on every call, so injecting twice assigns
    // whatever each provider returns then.
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMClassService(instance, mClassServiceProvider.get());
  }

  public static void injectMAppResponseInterceptor(
      ClassChooserClassActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMClassService(
      ClassChooserClassActivity instance, ClassService mClassService) {
    instance.mClassService = mClassService;
  }
}
