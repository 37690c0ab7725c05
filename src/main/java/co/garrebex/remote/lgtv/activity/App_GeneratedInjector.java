/*
 * Declares the single injectApp method, which Hilt_App calls on its component to inject App.
 */
package co.garrebex.remote.lgtv.activity;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
