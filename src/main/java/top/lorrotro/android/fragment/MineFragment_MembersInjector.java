/*
 * Supplies MineFragment's single @Inject field, mSessionManager, by calling get() on the given
 * Provider each time injectMembers runs. The result is assigned directly to the package-private
 * field. The static injectMSessionManager does that assignment on its own.
 */
package top.lorrotro.android.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import top.lorrotro.android.session.SessionManager;

public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
  private final Provider<SessionManager> mSessionManagerProvider;

  public MineFragment_MembersInjector(Provider<SessionManager> mSessionManagerProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  public static MembersInjector<MineFragment> create(
      Provider<SessionManager> mSessionManagerProvider) {
    return new MineFragment_MembersInjector(mSessionManagerProvider);
  }

  @Override
  public void injectMembers(MineFragment instance) {
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }

  public static void injectMSessionManager(MineFragment instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }
}
