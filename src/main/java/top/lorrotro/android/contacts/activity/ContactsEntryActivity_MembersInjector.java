/*
 * Fills the three injected fields of the contacts entry screen from providers. The constructor, or
 * create, stores one provider per dependency. injectMembers then asks each provider for an
 * instance and passes it to the matching static setter, in the order session manager, response
 * interceptor, contacts service. The setters write the package-private fields directly, so each
 * one can also be called by itself to set a single dependency.
 */
package top.lorrotro.android.contacts.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.service.ContactsService;
import top.lorrotro.android.session.SessionManager;

public final class ContactsEntryActivity_MembersInjector implements MembersInjector<ContactsEntryActivity> {
    private final Provider<SessionManager> mSessionManagerProvider;

    private final Provider<AppResponseInterceptor> mAppResponseInterceptorProvider;

    private final Provider<ContactsService> mContactsServiceProvider;

    public ContactsEntryActivity_MembersInjector(
            Provider<SessionManager> mSessionManagerProvider,
            Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
            Provider<ContactsService> mContactsServiceProvider) {
        this.mSessionManagerProvider = mSessionManagerProvider;
        this.mAppResponseInterceptorProvider = mAppResponseInterceptorProvider;
        this.mContactsServiceProvider = mContactsServiceProvider;
    }

    public static MembersInjector<ContactsEntryActivity> create(
            Provider<SessionManager> mSessionManagerProvider,
            Provider<AppResponseInterceptor> mAppResponseInterceptorProvider,
            Provider<ContactsService> mContactsServiceProvider) {
        return new ContactsEntryActivity_MembersInjector(
                mSessionManagerProvider, mAppResponseInterceptorProvider, mContactsServiceProvider);
    }

    @Override
    public void injectMembers(ContactsEntryActivity instance) {
        // Provider.get is called on every injection, so whether screens share an instance depends
        // on each provider, not on this class.
        injectMSessionManager(instance, mSessionManagerProvider.get());
        injectMAppResponseInterceptor(instance, mAppResponseInterceptorProvider.get());
        injectMContactsService(instance, mContactsServiceProvider.get());
    }

    /**
     * The static setters need no provider and assign whatever instance they are given.
     */
    public static void injectMSessionManager(ContactsEntryActivity instance, SessionManager mSessionManager) {
        instance.mSessionManager = mSessionManager;
    }

    public static void injectMAppResponseInterceptor(ContactsEntryActivity instance, AppResponseInterceptor mAppResponseInterceptor) {
        instance.mAppResponseInterceptor = mAppResponseInterceptor;
    }

    public static void injectMContactsService(ContactsEntryActivity instance, ContactsService mContactsService) {
        instance.mContactsService = mContactsService;
    }
}
