/*
 * Wraps the widget_preview_option_3 layout, whose root must be a FrameLayout; with no child views
 * bound, the binding holds just that root.
 */
package co.garrebex.remote.lgtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.garrebex.remote.lgtv.R;

public final class WidgetPreviewOption3Binding {
  @NonNull
  private final FrameLayout rootView;

  private WidgetPreviewOption3Binding(@NonNull FrameLayout rootView) {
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
  public static WidgetPreviewOption3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPreviewOption3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred even when a parent is given, so this returns the layout root itself
    // for bind to wrap.
    View root = inflater.inflate(R.layout.widget_preview_option_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPreviewOption3Binding bind(@NonNull View rootView) {
    // A null root fails here, naming the parameter in the exception message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException at this cast.
    return new WidgetPreviewOption3Binding((FrameLayout) rootView);
  }
}
