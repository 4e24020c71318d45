/*
 * Assigns the five injected services of NewActivity from Dagger providers. create or the
 * constructor stores one provider per dependency. injectMembers then takes one value from each
 * provider and writes it through the static per-field methods, which set NewActivity's
 * package-private fields directly.
 */
package top.lorrotro.android.notice.activity;

import com.qiniu.android.storage.UploadManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.FileStorageService;
import top.lorrotro.android.cloud.service.NoticeService;
import top.lorrotro.android.session.SessionManager;

/**
 * Uses no reflection; each field is set by a plain assignment, which is why this class sits in
 * NewActivity's package.
 */
public final class NewActivity_MembersInjector implements MembersInjector<NewActivity> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<FileStorageService> mFileStorageServiceProvider;

  private final Provider<NoticeService> mNoticeServiceProvider;

  private final Provider<UploadManager> mUploadManagerProvider;

  public NewActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<FileStorageService> mFileStorageServiceProvider,
      Provider<NoticeService> mNoticeServiceProvider,
      Provider<UploadManager> mUploadManagerProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mFileStorageServiceProvider = mFileStorageServiceProvider;
    this.mNoticeServiceProvider = mNoticeServiceProvider;
    this.mUploadManagerProvider = mUploadManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<NewActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<FileStorageService> mFileStorageServiceProvider,
      Provider<NoticeService> mNoticeServiceProvider,
      Provider<UploadManager> mUploadManagerProvider) {
    return new NewActivity_MembersInjector(
        mSessionManagerProvider,
        mAppResponseInterceptorProvider,
        mFileStorageServiceProvider,
        mNoticeServiceProvider,
        mUploadManagerProvider);
  }

  /**
   * Each call asks every provider once, so the provider's own scoping decides whether an activity
   * instance gets a shared or a new object; the assignments follow a fixed order.
   */
  @Override
  public void injectMembers(NewActivity instance) {
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMFileStorageService(instance, mFileStorageServiceProvider.get());
    injectMNoticeService(instance, mNoticeServiceProvider.get());
    injectMUploadManager(instance, mUploadManagerProvider.get());
  }

  /**
   * Static so a caller can set a single field without building the whole injector; the four
   * methods below follow the same pattern for their fields.
   */
  public static void injectMSessionManager(NewActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(NewActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMFileStorageService(NewActivity instance, FileStorageService mFileStorageService) {
    instance.mFileStorageService = mFileStorageService;
  }

  public static void injectMNoticeService(NewActivity instance, NoticeService mNoticeService) {
    instance.mNoticeService = mNoticeService;
  }

  public static void injectMUploadManager(NewActivity instance, UploadManager mUploadManager) {
    instance.mUploadManager = mUploadManager;
  }
}
