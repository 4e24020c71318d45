/*
 * Sets MyReportedListActivity's three @Inject fields. The fields are declared in PendingActivity
 * and inherited, and they are written directly because both classes share a package. The
 * constructor or create stores one provider per dependency. injectMembers takes a fresh get() from
 * each provider and passes it to the matching static setter.
 */
package top.lorrotro.android.repair_order.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.RepairOrderService;
import top.lorrotro.android.session.SessionManager;

public final class MyReportedListActivity_MembersInjector implements MembersInjector<MyReportedListActivity> {
  /**
   * One provider per injected field; scoping in the component decides whether repeated get() calls
   * return the same object.
   */
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<RepairOrderService> mRepairOrderServiceProvider;

  public MyReportedListActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<RepairOrderService> mRepairOrderServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mRepairOrderServiceProvider = mRepairOrderServiceProvider;
  }

  public static MembersInjector<MyReportedListActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<RepairOrderService> mRepairOrderServiceProvider) {
    return new MyReportedListActivity_MembersInjector(
        mSessionManagerProvider, mAppResponseInterceptorProvider, mRepairOrderServiceProvider);
  }

  @Override
  public void injectMembers(MyReportedListActivity instance) {
    // Each instance is obtained only when an activity is injected, not when the injector is built.
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMRepairOrderService(instance, mRepairOrderServiceProvider.get());
  }

  public static void injectMSessionManager(
      MyReportedListActivity instance, SessionManager mSessionManager) {
    // This field is inherited from PendingActivity; listPage and viewIntent in the subclass use it
    // for the school id.
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(
      MyReportedListActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMRepairOrderService(
      MyReportedListActivity instance, RepairOrderService mRepairOrderService) {
    // The subclass calls listMyReported on this service instead of listPending.
    instance.mRepairOrderService = mRepairOrderService;
  }
}
