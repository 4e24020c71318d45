/*
 * Fills SignUpActivity's two injected fields from providers. injectMembers takes one value from
 * each provider every time it runs, so whether instances are shared depends on the providers it
 * was given. The static per-field setters let one field be set directly, and they can write the
 * fields because those fields are package-private in the same package.
 */
package top.lorrotro.android.user.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.UserService;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  private final Provider<UserService> mUserServiceProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  public SignUpActivity_MembersInjector(
      Provider<UserService> mUserServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider) {
    this.mUserServiceProvider = mUserServiceProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
  }

  public static MembersInjector<SignUpActivity> create(
      Provider<UserService> mUserServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider) {
    return new SignUpActivity_MembersInjector(
        mUserServiceProvider, mAppResponseInterceptorProvider);
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    // The service is set before the interceptor; neither depends on the other.
    injectMUserService(instance, mUserServiceProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
  }

  public static void injectMUserService(SignUpActivity instance, UserService mUserService) {
    instance.mUserService = mUserService;
  }

  public static void injectMAppResponseInterceptor(
      SignUpActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }
}
