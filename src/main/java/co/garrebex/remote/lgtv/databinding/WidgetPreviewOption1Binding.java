/*
 * Wraps the widget_preview_option_1 layout, whose root must be a FrameLayout; no child views are
 * bound, so the binding holds only that root.
 */
package co.garrebex.remote.lgtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.garrebex.remote.lgtv.R;

public final class WidgetPreviewOption1Binding {
  @NonNull
  private final FrameLayout rootView;

  private WidgetPreviewOption1Binding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static WidgetPreviewOption1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPreviewOption1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but never attaching here keeps the returned view as the layout root,
    // which bind expects.
    View root = inflater.inflate(R.layout.widget_preview_option_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPreviewOption1Binding bind(@NonNull View rootView) {
    // Null fails here with the parameter name instead of failing later inside the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a FrameLayout makes this cast throw ClassCastException.
    return new WidgetPreviewOption1Binding((FrameLayout) rootView);
  }
}
