/*
 * Declares the abstract component shapes and their Builder interfaces for the app's Hilt component
 * tree: singleton, activity-retained, service, activity, view-model, fragment, view and
 * view-with-fragment. Each parent hands out its children's builders. SingletonC gives the retained
 * and service builders, and ActivityRetainedC gives the activity builder. ActivityC gives the
 * fragment, view and view-model builders, and FragmentC gives the view-with-fragment builder.
 * SingletonC also implements App_GeneratedInjector and ActivityC implements
 * MainActivity_GeneratedInjector, which ties the tree to App and MainActivity.
 */
package co.garrebex.remote.lgtv.activity;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import java.util.Map;
import java.util.Set;

import na.c_2;
import na.d_2;
import na.e_2;
import na.f_2;
import na.g_2;

import qa.b_2;
import qa.h_2;

import ra.i_2;

public final class App_HiltComponents {
  /**
   * The constructor is private, so the class only groups nested types and cannot be instantiated
   * from outside.
   */
  private App_HiltComponents() {
  }

  /**
   * This is a leaf of the tree: it exposes no child builders, and its Builder takes a View before
   * build.
   */
  public abstract static class ViewWithFragmentC implements g_2, ta.a_2 {
    public interface Builder extends pa.g_2 {
      g_2 build();

      pa.g_2 view(View view);
    }
  }

  /**
   * Child of ActivityC through fragmentComponentBuilder; its Builder takes a Fragment before
   * build.
   */
  public abstract static class FragmentC implements c_2, ta.a_2 {
    public abstract b_2 getHiltInternalFactoryFactory();

    public abstract pa.g_2 viewWithFragmentComponentBuilder();

    public interface Builder extends pa.c_2 {
      c_2 build();

      pa.c_2 fragment(Fragment fragment);
    }
  }

  /**
   * Child of ActivityC through viewComponentBuilder; its Builder takes a View, not a Fragment.
   */
  public abstract static class ViewC implements e_2, ta.a_2 {
    public interface Builder extends pa.e_2 {
      e_2 build();

      pa.e_2 view(View view);
    }
  }

  /**
   * Both map getters return raw Maps. The Builder takes a SavedStateHandle and an ma.b_2 before
   * build.
   */
  public abstract static class ViewModelC implements f_2, qa.f_2, ta.a_2 {
    @Override
    public abstract Map getHiltViewModelAssistedMap();

    @Override
    public abstract Map getHiltViewModelMap();

    public interface Builder extends pa.f_2 {
      @Override
      pa.f_2 savedStateHandle(SavedStateHandle handle);

      @Override
      pa.f_2 viewModelLifecycle(ma.b_2 viewModelLifecycle);

      @Override
      f_2 build();
    }
  }

  /**
   * Implements MainActivity_GeneratedInjector, so an instance of this component can inject
   * MainActivity.
   */
  public abstract static class ActivityC implements MainActivity_GeneratedInjector, na.a_2, qa.a_2, h_2, ta.a_2 {
    public abstract pa.c_2 fragmentComponentBuilder();

    @Override
    public abstract b_2 getHiltInternalFactoryFactory();

    @Override
    public abstract pa.f_2 getViewModelComponentBuilder();

    @Override
    public abstract Map getViewModelKeys();

    public abstract pa.e_2 viewComponentBuilder();

    public interface Builder extends pa.a_2 {
      @Override
      na.a_2 build();

      @Override
      pa.a_2 activity(Activity activity);
    }
  }

  /**
   * Sits between SingletonC and ActivityC. Its Builder takes an i_2 holder, and the component
   * exposes getActivityRetainedLifecycle.
   */
  public abstract static class ActivityRetainedC implements na.b_2, ra.a_2, ra.e_2, ta.a_2 {
    @Override
    public abstract pa.a_2 activityComponentBuilder();

    @Override
    public abstract ma.a_2 getActivityRetainedLifecycle();

    public interface Builder extends pa.b_2 {
      @Override
      na.b_2 build();

      @Override
      pa.b_2 savedStateHandleHolder(
          i_2 savedStateHandleHolder);
    }
  }

  /**
   * Child of SingletonC through serviceComponentBuilder; its Builder takes a Service.
   */
  public abstract static class ServiceC implements d_2, ta.a_2 {
    public interface Builder extends pa.d_2 {
      d_2 build();

      pa.d_2 service(Service service);
    }
  }

  /**
   * Root of the tree: it has no nested Builder here and implements App_GeneratedInjector, so it
   * can inject App.
   */
  public abstract static class SingletonC implements App_GeneratedInjector, ra.c_2, ta.a_2 {
    public abstract Set getDisableFragmentGetContextFix();

    @Override
    public abstract pa.b_2 retainedComponentBuilder();

    public abstract pa.d_2 serviceComponentBuilder();
  }

  /**
   * Each ...BuilderModule pairs one nested Builder with the pa.* interface that its parent's
   * builder method returns.
   */
  public interface ViewWithFragmentCBuilderModule {
    pa.g_2 bind(ViewWithFragmentC.Builder builder);
  }

  public interface FragmentCBuilderModule {
    pa.c_2 bind(FragmentC.Builder builder);
  }

  public interface ViewCBuilderModule {
    pa.e_2 bind(ViewC.Builder builder);
  }

  public interface ViewModelCBuilderModule {
    pa.f_2 bind(ViewModelC.Builder builder);
  }

  public interface ActivityCBuilderModule {
    pa.a_2 bind(ActivityC.Builder builder);
  }

  public interface ActivityRetainedCBuilderModule {
    pa.b_2 bind(ActivityRetainedC.Builder builder);
  }

  public interface ServiceCBuilderModule {
    pa.d_2 bind(ServiceC.Builder builder);
  }
}
