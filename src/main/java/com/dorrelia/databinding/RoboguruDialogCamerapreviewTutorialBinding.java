/*
 * Wraps a camera-preview tutorial dialog layout with a LinearLayout root and exposes its single
 * RoboguruTextView child. The view can be inflated here through either inflate overload, or bound
 * afterwards with bind given a root that already holds the text view. Either way a binding only
 * exists once that child has been found.
 */
package com.dorrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrelia.R;
import com.dorrelia.presentation.view.RoboguruTextView;

public final class RoboguruDialogCamerapreviewTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoboguruTextView roboguruTextviewRuangsolusiDynamisuggestion;

  /**
   * Private so that every instance comes from bind, which has already checked that the text view
   * is non-null.
   */
  private RoboguruDialogCamerapreviewTutorialBinding(@NonNull LinearLayout rootView,
      @NonNull RoboguruTextView roboguruTextviewRuangsolusiDynamisuggestion) {
    this.rootView = rootView;
    this.roboguruTextviewRuangsolusiDynamisuggestion = roboguruTextviewRuangsolusiDynamisuggestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoboguruDialogCamerapreviewTutorialBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoboguruDialogCamerapreviewTutorialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params and the inflater never attaches, so root is the
    // LinearLayout and not the parent; when attachToParent is true the parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.roboguru_dialog_camerapreview_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoboguruDialogCamerapreviewTutorialBinding bind(@NonNull View rootView) {
    // Looks up the required view; if missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.roboguru_textview_ruangsolusi_dynamisuggestion;
      RoboguruTextView roboguruTextviewRuangsolusiDynamisuggestion = rootView.findViewById(id);
      if (roboguruTextviewRuangsolusiDynamisuggestion == null) {
        break missingId;
      }

      return new RoboguruDialogCamerapreviewTutorialBinding((LinearLayout) rootView,
          roboguruTextviewRuangsolusiDynamisuggestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
