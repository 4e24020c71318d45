/*
 * Fills the five @Inject fields of DetailInfoActivity from providers. The providers are captured
 * once, either by the constructor or through create. Each time injectMembers runs, it asks every
 * provider for a value and stores that value straight into the activity's package-private field.
 * The static per-field methods do the same for a single field, and injectMembers calls them in
 * this order: session manager, user service, file storage service, response interceptor, upload
 * manager.
 */
package top.lorrotro.android.user.activity;

import com.qiniu.android.storage.UploadManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.FileStorageService;
import top.lorrotro.android.cloud.service.UserService;
import top.lorrotro.android.session.SessionManager;

public final class DetailInfoActivity_MembersInjector implements MembersInjector<DetailInfoActivity> {
  /**
   * Each provider is asked for a value every time injectMembers runs; whether that gives a new or
   * a shared instance depends on how the provider is bound.
   */
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<UserService> mUserServiceProvider;

  private final Provider<FileStorageService> mFileStorageServiceProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<UploadManager> mUploadManagerProvider;

  public DetailInfoActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<UserService> mUserServiceProvider,
      Provider<FileStorageService> mFileStorageServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<UploadManager> mUploadManagerProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mUserServiceProvider = mUserServiceProvider;
    this.mFileStorageServiceProvider = mFileStorageServiceProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mUploadManagerProvider = mUploadManagerProvider;
  }

  /**
   * Static factory with the same effect as the constructor, returned as the MembersInjector
   * interface.
   */
  public static MembersInjector<DetailInfoActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<UserService> mUserServiceProvider,
      Provider<FileStorageService> mFileStorageServiceProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<UploadManager> mUploadManagerProvider) {
    return new DetailInfoActivity_MembersInjector(
        mSessionManagerProvider,
        mUserServiceProvider,
        mFileStorageServiceProvider,
        mAppResponseInterceptorProvider,
        mUploadManagerProvider);
  }

  @Override
  public void injectMembers(DetailInfoActivity instance) {
    // Each get() is called at injection time, not when the injector is built, so providers are
    // resolved only when an activity is actually being filled.
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMUserService(instance, mUserServiceProvider.get());
    injectMFileStorageService(instance, mFileStorageServiceProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMUploadManager(instance, mUploadManagerProvider.get());
  }

  public static void injectMSessionManager(
      DetailInfoActivity instance, SessionManager mSessionManager) {
    // This direct field write works because the injector sits in the activity's package and the
    // @Inject fields are package-private.
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMUserService(
      DetailInfoActivity instance, UserService mUserService) {
    instance.mUserService = mUserService;
  }

  public static void injectMFileStorageService(
      DetailInfoActivity instance, FileStorageService mFileStorageService) {
    instance.mFileStorageService = mFileStorageService;
  }

  public static void injectMAppResponseInterceptor(
      DetailInfoActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMUploadManager(
      DetailInfoActivity instance, UploadManager mUploadManager) {
    instance.mUploadManager = mUploadManager;
  }
}
