/*
 * Base class that wires Hilt dependency injection into MainActivity. A lazily created
 * ActivityComponentManager supplies the generated component. inject runs once, when the activity's
 * context becomes available, and casts that component to the generated MainActivity injector.
 * onCreate links a SavedStateHandleHolder, which onDestroy clears, and the default ViewModel
 * factory is wrapped by Hilt's activity factory.
 */
package co.garrebex.remote.lgtv.activity

import android.content.Context
import android.os.Bundle
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.UnsafeCasts

/**
 * Hilt class for [MainActivity].
 */
abstract class Hilt_MainActivity : AppCompatActivity, GeneratedComponentManagerHolder {
  /**
   * Volatile so that a manager created under the lock in componentManager is visible to threads
   * that read it without taking the lock.
   */
  @Volatile
  private var componentManager: ActivityComponentManager? = null

  private var savedStateHandleHolder: SavedStateHandleHolder? = null

  private val componentManagerLock: Any = Any()

  /**
   * Makes inject run the injector at most once per instance, even if the context listener fires
   * again.
   */
  private var injected: Boolean = false

  public constructor() : super() {
    this.addOnContextAvailableListener(object : OnContextAvailableListener {
      public override fun onContextAvailable(context: Context): Unit {
        inject()
      }
    })
  }

  public constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId) {
    addOnContextAvailableListener(object : OnContextAvailableListener {
      public override fun onContextAvailable(context: Context): Unit {
        inject()
      }
    })
  }

  public final override fun generatedComponent(): Any = componentManager().generatedComponent()

  public open fun createComponentManager(): ActivityComponentManager =
      ActivityComponentManager(this)

  /**
   * Runs only when the application holds a Hilt component; an invalid holder gets this activity's
   * default creation extras, so ViewModels that use SavedStateHandle can be built.
   */
  private fun initSavedStateHandleHolder(): Unit {
    if (application is GeneratedComponentManagerHolder) {
      val holder: SavedStateHandleHolder = componentManager().savedStateHandleHolder
      savedStateHandleHolder = holder
      if (holder.isInvalid()) {
        holder.setExtras(defaultViewModelCreationExtras)
      }
    }
  }

  public override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
    val defaultFactory: ViewModelProvider.Factory = super.getDefaultViewModelProviderFactory()
    return DefaultViewModelFactories.getActivityFactory(this, defaultFactory)
  }

  public open fun inject(): Unit {
    if (!injected) {
      injected = true
      (generatedComponent() as MainActivity_GeneratedInjector).injectMainActivity(UnsafeCasts.unsafeCast<MainActivity>(this))
    }
  }

  public override fun onCreate(savedInstanceState: Bundle?): Unit {
    super.onCreate(savedInstanceState)
    initSavedStateHandleHolder()
  }

  /**
   * Does nothing if onCreate never set the holder.
   */
  public override fun onDestroy(): Unit {
    super.onDestroy()
    val holder = savedStateHandleHolder
    if (holder != null) {
      holder.clear()
    }
  }

  /**
   * Double-checked locking: the unlocked check skips the lock after the first call, and the check
   * inside synchronized stops two threads from each creating a manager.
   */
  final override fun componentManager(): ActivityComponentManager {
    if (componentManager == null) {
      synchronized(componentManagerLock) { if (componentManager == null) {
        componentManager = createComponentManager()
      } }
    }
    return componentManager!!
  }
}
