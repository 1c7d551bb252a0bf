/*
 * Binds the roboguru_home_camera layout, whose root is a RelativeLayout, to a single required
 * child, roboguruFramelayoutAll. Both inflate overloads end in bind, which checks that this
 * FrameLayout exists and otherwise throws a NullPointerException naming its id.
 */
package com.dorrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrelia.R;

public final class RoboguruHomeCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout roboguruFramelayoutAll;

  private RoboguruHomeCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout roboguruFramelayoutAll) {
    this.rootView = rootView;
    this.roboguruFramelayoutAll = roboguruFramelayoutAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoboguruHomeCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoboguruHomeCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned; if attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.roboguru_home_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoboguruHomeCameraBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // findViewById also checks the root itself; a view with this id that is not a FrameLayout
      // throws ClassCastException.
      id = R.id.roboguru_framelayout_all;
      FrameLayout roboguruFramelayoutAll = rootView.findViewById(id);
      if (roboguruFramelayoutAll == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new RoboguruHomeCameraBinding((RelativeLayout) rootView, roboguruFramelayoutAll);
    }
    // id still holds the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
