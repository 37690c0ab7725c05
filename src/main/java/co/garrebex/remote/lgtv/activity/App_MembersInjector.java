/*
 * Sets the StateFlow<StorekitState> field of an App instance from a provider. create only wraps
 * the provider. Each injectMembers call pulls one value from it and hands it to the static setter,
 * which callers can also use directly with a value they already hold.
 */
package co.garrebex.remote.lgtv.activity;

import co.garrebex.remote.lgtv.data.global.StorekitState;

import kotlinx.coroutines.flow.StateFlow;

import fm.Provider;

import zk.MembersInjector;

public final class App_MembersInjector implements MembersInjector<App> {
  /**
   * Asked for a value once per injectMembers call; this class keeps no copy of the result.
   */
  private final Provider<StateFlow<StorekitState>> storekitStateFlowProvider;

  public App_MembersInjector(Provider<StateFlow<StorekitState>> storekitStateFlowProvider) {
    this.storekitStateFlowProvider = storekitStateFlowProvider;
  }

  public static MembersInjector<App> create(
      Provider<StateFlow<StorekitState>> storekitStateFlowProvider) {
    return new App_MembersInjector(storekitStateFlowProvider);
  }

  @Override
  public void injectMembers(App instance) {
    injectStorekitStateFlow(instance, storekitStateFlowProvider.get());
  }

  public static void injectStorekitStateFlow(App instance,
      StateFlow<StorekitState> storekitStateFlow) {
    // Direct field write, so the field must be reachable from this package.
    instance.storekitStateFlow = storekitStateFlow;
  }
}
