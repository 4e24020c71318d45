/*
 * Fills ReportActivity's six @Inject fields through Dagger's MembersInjector contract. The
 * constructor, or create, stores one Provider per field. injectMembers then asks each provider for
 * a value and passes it to the matching static inject method, which writes the field directly.
 * Those direct writes need the fields to be non-private and this class to share ReportActivity's
 * package.
 */
package top.lorrotro.android.repair_order.activity;

import com.qiniu.android.storage.UploadManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.FileStorageService;
import top.lorrotro.android.cloud.service.RepairCategoryService;
import top.lorrotro.android.cloud.service.RepairOrderService;
import top.lorrotro.android.session.SessionManager;

public final class ReportActivity_MembersInjector implements MembersInjector<ReportActivity> {
  private final Provider<SessionManager> mSessionManagerProvider;
  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;
  private final Provider<FileStorageService> mFileStorageServiceProvider;
  private final Provider<RepairCategoryService> mRepairCategoryServiceProvider;
  private final Provider<RepairOrderService> mRepairOrderServiceProvider;
  private final Provider<UploadManager> mUploadManagerProvider;

  /**
   * Only stores the providers. No value is fetched until injectMembers runs.
   */
  public ReportActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<FileStorageService> mFileStorageServiceProvider,
      Provider<RepairCategoryService> mRepairCategoryServiceProvider,
      Provider<RepairOrderService> mRepairOrderServiceProvider,
      Provider<UploadManager> mUploadManagerProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mFileStorageServiceProvider = mFileStorageServiceProvider;
    this.mRepairCategoryServiceProvider = mRepairCategoryServiceProvider;
    this.mRepairOrderServiceProvider = mRepairOrderServiceProvider;
    this.mUploadManagerProvider = mUploadManagerProvider;
  }

  /**
   * Static factory that takes the same arguments as the constructor and adds nothing else.
   */
  public static MembersInjector<ReportActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<FileStorageService> mFileStorageServiceProvider,
      Provider<RepairCategoryService> mRepairCategoryServiceProvider,
      Provider<RepairOrderService> mRepairOrderServiceProvider,
      Provider<UploadManager> mUploadManagerProvider) {
    return new ReportActivity_MembersInjector(
        mSessionManagerProvider,
        mAppResponseInterceptorProvider,
        mFileStorageServiceProvider,
        mRepairCategoryServiceProvider,
        mRepairOrderServiceProvider,
        mUploadManagerProvider);
  }

  @Override
  public void injectMembers(ReportActivity instance) {
    // Each get() is called once per injection, in field order. Whether it returns a new object or
    // a shared one depends on the provider's binding.
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMFileStorageService(instance, mFileStorageServiceProvider.get());
    injectMRepairCategoryService(instance, mRepairCategoryServiceProvider.get());
    injectMRepairOrderService(instance, mRepairOrderServiceProvider.get());
    injectMUploadManager(instance, mUploadManagerProvider.get());
  }

  /**
   * These static setters let a single field be assigned without building the injector. Each one
   * overwrites whatever value the field held before.
   */
  public static void injectMSessionManager(ReportActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(ReportActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMFileStorageService(ReportActivity instance, FileStorageService mFileStorageService) {
    instance.mFileStorageService = mFileStorageService;
  }

  public static void injectMRepairCategoryService(ReportActivity instance, RepairCategoryService mRepairCategoryService) {
    instance.mRepairCategoryService = mRepairCategoryService;
  }

  public static void injectMRepairOrderService(ReportActivity instance, RepairOrderService mRepairOrderService) {
    instance.mRepairOrderService = mRepairOrderService;
  }

  public static void injectMUploadManager(ReportActivity instance, UploadManager mUploadManager) {
    instance.mUploadManager = mUploadManager;
  }
}
