/*
 * Sets LorrotroApp's one injected field, mSessionManager, from a provider that is asked again on
 * each injectMembers call. The static setter assigns the field directly, so the field must stay
 * non-private, and the setter can be used without a provider.
 */
package top.lorrotro.android.app;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.session.SessionManager;

public final class LorrotroApp_MembersInjector implements MembersInjector<LorrotroApp> {
  private final Provider<SessionManager> mSessionManagerProvider;

  public LorrotroApp_MembersInjector(Provider<SessionManager> mSessionManagerProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  public static MembersInjector<LorrotroApp> create(
      Provider<SessionManager> mSessionManagerProvider) {
    return new LorrotroApp_MembersInjector(mSessionManagerProvider);
  }

  @Override
  public void injectMembers(LorrotroApp instance) {
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }

  public static void injectMSessionManager(LorrotroApp instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }
}
