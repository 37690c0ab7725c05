/*
 * Declares injectMainActivity, which ActivityC inherits by implementing this interface.
 */
package co.garrebex.remote.lgtv.activity;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
