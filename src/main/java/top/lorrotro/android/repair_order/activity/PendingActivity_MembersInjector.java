/*
 * Sets PendingActivity's three @Inject fields. The constructor or create stores one provider per
 * dependency. injectMembers takes an instance from each provider at call time and hands it to the
 * matching public static setter, which writes the package-private field directly.
 * MyReportedListActivity has its own injector for the same fields.
 */
package top.lorrotro.android.repair_order.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.RepairOrderService;
import top.lorrotro.android.session.SessionManager;

public final class PendingActivity_MembersInjector implements MembersInjector<PendingActivity> {
  /**
   * get() is called once per injected activity; whether instances are shared depends on how each
   * type is scoped.
   */
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<RepairOrderService> mRepairOrderServiceProvider;

  public PendingActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<RepairOrderService> mRepairOrderServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mRepairOrderServiceProvider = mRepairOrderServiceProvider;
  }

  public static MembersInjector<PendingActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<RepairOrderService> mRepairOrderServiceProvider) {
    return new PendingActivity_MembersInjector(
        mSessionManagerProvider, mAppResponseInterceptorProvider, mRepairOrderServiceProvider);
  }

  @Override
  public void injectMembers(PendingActivity instance) {
    // The order matches the activity's field declarations; all three fields are set before
    // injectMembers returns.
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMRepairOrderService(instance, mRepairOrderServiceProvider.get());
  }

  public static void injectMSessionManager(
      PendingActivity instance, SessionManager mSessionManager) {
    // A direct write, which is why the activity's injected fields are package-private, not
    // private.
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(
      PendingActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMRepairOrderService(
      PendingActivity instance, RepairOrderService mRepairOrderService) {
    instance.mRepairOrderService = mRepairOrderService;
  }
}
