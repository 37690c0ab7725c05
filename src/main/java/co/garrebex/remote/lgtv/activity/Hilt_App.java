/*
 * Base Application that owns the singleton component and injects App before Application.onCreate
 * runs. It holds a g_2 component manager whose supplier builds DaggerApp_HiltComponents_SingletonC
 * with an application-context module wrapping this instance. generatedComponent delegates to that
 * manager.
 */
package co.garrebex.remote.lgtv.activity;

import android.app.Application;

import ra.g_2;
import ra.h_2;

import ta.b_2;

public abstract class Hilt_App extends Application implements b_2 {
  /**
   * The supplier passes Hilt_App.this, so the application-context module wraps the running
   * Application.
   */
  private final g_2 componentManager = new g_2(new h_2() {
        @Override
        public Object get() {
          return DaggerApp_HiltComponents_SingletonC.builder()
              .applicationContextModule(new sa.a_2(Hilt_App.this))
              .build();
        }
      });

  public b_2 componentManager() {
    return componentManagerInternal();
  }

  public final g_2 componentManagerInternal() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  private boolean injected = false;

  /**
   * The injected flag turns repeat calls into no-ops, so App is injected at most once per
   * instance.
   */
  public void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((App_GeneratedInjector) generatedComponent()).injectApp((App) this);
    }
  }

  @Override
  public void onCreate() {
    // Injection comes first, so it has happened before Application.onCreate is reached.
    hiltInternalInject();
    super.onCreate();
  }
}
