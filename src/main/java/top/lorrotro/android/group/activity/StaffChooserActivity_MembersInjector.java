/*
 * Sets the three injected fields of StaffChooserActivity from Dagger providers. The providers are
 * fixed at construction, and each injectMembers call asks each provider once for a value and
 * assigns it. Whether that value is a new or shared instance depends on the provider. The static
 * inject methods each set one field and can be called without an injector instance.
 */
package top.lorrotro.android.group.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.GroupService;
import top.lorrotro.android.session.SessionManager;

public final class StaffChooserActivity_MembersInjector implements MembersInjector<StaffChooserActivity> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<GroupService> mGroupServiceProvider;

  public StaffChooserActivity_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<GroupService> mGroupServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mGroupServiceProvider = mGroupServiceProvider;
  }

  /**
   * Factory with the same effect as the constructor.
   */
  public static MembersInjector<StaffChooserActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<GroupService> mGroupServiceProvider) {
    return new StaffChooserActivity_MembersInjector(
        mSessionManagerProvider, mAppResponseInterceptorProvider, mGroupServiceProvider);
  }

  @Override
  public void injectMembers(StaffChooserActivity instance) {
    // Fields are set in declaration order; none of these assignments depends on another.
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMGroupService(instance, mGroupServiceProvider.get());
  }

  public static void injectMSessionManager(
      StaffChooserActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(
      StaffChooserActivity instance,
      AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMGroupService(
      StaffChooserActivity instance, GroupService mGroupService) {
    instance.mGroupService = mGroupService;
  }
}
