/*
 * Binds the native-ad layout gnt_discover_template_view to typed view fields. inflate creates the
 * layout and hands its root to bind, which finds each required child by id, stops at the first
 * missing one and reports it by resource name. The root itself serves as both rootView and
 * nativeAdView. findChildViewById searches only below the root, which is why the root is taken by
 * a cast rather than a lookup.
 */
package co.garrebex.remote.lgtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.garrebex.remote.lgtv.R;

import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class GntDiscoverTemplateViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final AdChoicesView adChoicesView;

  @NonNull
  public final TextView adNotificationView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatButton cta;

  @NonNull
  public final LinearLayout headline;

  @NonNull
  public final AppCompatImageView iconImageView;

  /**
   * Same object as rootView, cast once in bind; it is not a separate child view.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final TextView secondary;

  @NonNull
  public final TextView titleTextView;

  private GntDiscoverTemplateViewBinding(@NonNull NativeAdView rootView,
      @NonNull AdChoicesView adChoicesView, @NonNull TextView adNotificationView,
      @NonNull ConstraintLayout background, @NonNull ConstraintLayout content,
      @NonNull AppCompatButton cta, @NonNull LinearLayout headline,
      @NonNull AppCompatImageView iconImageView, @NonNull NativeAdView nativeAdView,
      @NonNull RatingBar ratingBar, @NonNull LinearLayout rowTwo, @NonNull TextView secondary,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.adChoicesView = adChoicesView;
    this.adNotificationView = adNotificationView;
    this.background = background;
    this.content = content;
    this.cta = cta;
    this.headline = headline;
    this.iconImageView = iconImageView;
    this.nativeAdView = nativeAdView;
    this.ratingBar = ratingBar;
    this.rowTwo = rowTwo;
    this.secondary = secondary;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public View getRoot() {
    // Returns the same object as getRootView, typed as a plain View.
    return getRootView();
  }

  @NonNull
  public NativeAdView getRootView() {
    return rootView;
  }

  @NonNull
  public static GntDiscoverTemplateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GntDiscoverTemplateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params come from it; attaching is left to the
    // next step, so bind always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.gnt_discover_template_view, parent, false);
    if (attachToParent) {
      // Runs only when attaching is requested, and the parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GntDiscoverTemplateViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each successful lookup falls through to the next; any break skips the return and lands on
    // the error path below, with id still naming the view that failed.
    missingId: {
      id = R.id.ad_choices_view;
      AdChoicesView adChoicesView = (AdChoicesView) findChildViewById(id, rootView);
      if (adChoicesView == null) {
        break missingId;
      }

      id = R.id.ad_notification_view;
      TextView adNotificationView = (TextView) findChildViewById(id, rootView);
      if (adNotificationView == null) {
        break missingId;
      }

      id = R.id.background;
      ConstraintLayout background = (ConstraintLayout) findChildViewById(id, rootView);
      if (background == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) findChildViewById(id, rootView);
      if (content == null) {
        break missingId;
      }

      id = R.id.cta;
      AppCompatButton cta = (AppCompatButton) findChildViewById(id, rootView);
      if (cta == null) {
        break missingId;
      }

      id = R.id.headline;
      LinearLayout headline = (LinearLayout) findChildViewById(id, rootView);
      if (headline == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      AppCompatImageView iconImageView = (AppCompatImageView) findChildViewById(id, rootView);
      if (iconImageView == null) {
        break missingId;
      }

      // The root is cast, not searched, because findChildViewById never matches the root view; a
      // root of another type throws ClassCastException.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      id = R.id.rating_bar;
      RatingBar ratingBar = (RatingBar) findChildViewById(id, rootView);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.row_two;
      LinearLayout rowTwo = (LinearLayout) findChildViewById(id, rootView);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.secondary;
      TextView secondary = (TextView) findChildViewById(id, rootView);
      if (secondary == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = (TextView) findChildViewById(id, rootView);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups have found a view.
      return new GntDiscoverTemplateViewBinding((NativeAdView) rootView, adChoicesView,
          adNotificationView, background, content, cta, headline, iconImageView, nativeAdView,
          ratingBar, rowTwo, secondary, titleTextView);
    }
    // For example, if the cta lookup failed, id still holds R.id.cta, and the message ends with
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Looks for the view with this id below rootView's children (rootView itself is not matched).
   */
  @Nullable
  private static View findChildViewById(int id, @NonNull View rootView) {
    // A root that is not a group has no children to search, so the first lookup in bind fails and
    // bind throws.
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup rootViewGroup = (ViewGroup) rootView;
    // Children are searched in order and the first match wins, so with duplicate ids the earliest
    // child's subtree decides.
    for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
      View view = rootViewGroup.getChildAt(i).findViewById(id);
      if (view != null) {
        return view;
      }
    }
    // Null tells bind that the view is missing.
    return null;
  }
}
