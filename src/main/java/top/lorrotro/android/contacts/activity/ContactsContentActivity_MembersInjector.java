/*
 * Fills the activity's injected fields, session manager, response interceptor, user service and
 * group service, from four providers. create and the constructor only keep the providers;
 * injectMembers asks each provider for a value at call time and hands it to the matching static
 * setter, which writes the activity field directly. The static setters can also set a single field
 * without an injector instance.
 */
package top.lorrotro.android.contacts.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.GroupService;
import top.lorrotro.android.cloud.service.UserService;
import top.lorrotro.android.session.SessionManager;

public final class ContactsContentActivity_MembersInjector implements MembersInjector<ContactsContentActivity> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

  private final Provider<UserService> mUserServiceProvider;

  private final Provider<GroupService> mGroupServiceProvider;

  /**
   * The providers are only stored; no value is obtained until injectMembers runs.
   */
  public ContactsContentActivity_MembersInjector(Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<UserService> mUserServiceProvider, Provider<GroupService> mGroupServiceProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
    this.mUserServiceProvider = mUserServiceProvider;
    this.mGroupServiceProvider = mGroupServiceProvider;
  }

  public static MembersInjector<ContactsContentActivity> create(
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
      Provider<UserService> mUserServiceProvider, Provider<GroupService> mGroupServiceProvider) {
    return new ContactsContentActivity_MembersInjector(
        mSessionManagerProvider,
        mAppResponseInterceptorProvider,
        mUserServiceProvider,
        mGroupServiceProvider);
  }

  @Override
  public void injectMembers(ContactsContentActivity instance) {
    // Each injectMembers call asks the providers again, so whether instances are shared across
    // activities depends on how each provider is set up.
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
    injectMUserService(instance, mUserServiceProvider.get());
    injectMGroupService(instance, mGroupServiceProvider.get());
  }

  /**
   * The field is package-visible, which lets this setter in the same package assign it directly.
   */
  public static void injectMSessionManager(ContactsContentActivity instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMAppResponseInterceptor(ContactsContentActivity instance,
      AppResponseInterceptor mAppResponseInterceptor) {
    instance.mAppResponseInterceptor = mAppResponseInterceptor;
  }

  public static void injectMUserService(ContactsContentActivity instance,
      UserService mUserService) {
    instance.mUserService = mUserService;
  }

  public static void injectMGroupService(ContactsContentActivity instance,
      GroupService mGroupService) {
    instance.mGroupService = mGroupService;
  }
}
