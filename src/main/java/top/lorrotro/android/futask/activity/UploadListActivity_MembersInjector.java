/*
 * Fills the five injected fields of UploadListActivity from Dagger providers. The constructor or
 * create only stores the providers. injectMembers then takes one value from each provider and
 * assigns it to the matching field, always in the same fixed order. Each static inject method sets
 * just one field, and it can be called on its own. Whether a provider hands out a new object or a
 * shared one is decided by its binding's scope.
 */
package top.lorrotro.android.futask.activity;

import com.qiniu.android.storage.UploadManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.FileStorageService;
import top.lorrotro.android.cloud.service.FutaskService;
import top.lorrotro.android.session.SessionManager;

public final class UploadListActivity_MembersInjector
    implements MembersInjector<UploadListActivity> {
  /**
   * One provider per injected field. None is read before injectMembers runs.
   */
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<FutaskService> mFutaskServiceProvider;

  private final Provider<FileStorageService> mFileStorageServiceProvider;

  private final Provider<UploadManager> mUploadManagerProvider;

  public UploadListActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<FutaskService> mFutaskServiceProvider,
      Provider<FileStorageService> mFileStorageServiceProvider,
      Provider<UploadManager> mUploadManagerProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mFutaskServiceProvider = mFutaskServiceProvider;
    this.mFileStorageServiceProvider = mFileStorageServiceProvider;
    this.mUploadManagerProvider = mUploadManagerProvider;
  }

  /**
   * A factory that just calls the constructor with the same five providers, in the same order.
   */
  public static MembersInjector<UploadListActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<FutaskService> mFutaskServiceProvider,
      Provider<FileStorageService> mFileStorageServiceProvider,
      Provider<UploadManager> mUploadManagerProvider) {
    return new UploadListActivity_MembersInjector(
        mSessionManagerProvider,
        mAppResponseInterceptorProvider,
        mFutaskServiceProvider,
        mFileStorageServiceProvider,
        mUploadManagerProvider);
  }

  /**
   * Must run before the activity uses any of these fields. The activity calls its injection in
   * onCreate, before the first fetch in onResume.
   */
  @Override
  public void injectMembers(UploadListActivity instance) {
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMFutaskService(instance, mFutaskServiceProvider.get());
    injectMFileStorageService(instance, mFileStorageServiceProvider.get());
    injectMUploadManager(instance, mUploadManagerProvider.get());
  }

  /**
   * Writes the field directly, which is possible because the activity's fields are not private.
   */
  public static void injectMSessionManager(UploadListActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(UploadListActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMFutaskService(UploadListActivity instance, FutaskService mFutaskService) {
    instance.mFutaskService = mFutaskService;
  }

  public static void injectMFileStorageService(UploadListActivity instance, FileStorageService mFileStorageService) {
    instance.mFileStorageService = mFileStorageService;
  }

  public static void injectMUploadManager(UploadListActivity instance, UploadManager mUploadManager) {
    instance.mUploadManager = mUploadManager;
  }
}
