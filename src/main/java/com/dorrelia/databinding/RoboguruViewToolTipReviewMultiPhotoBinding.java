/*
 * Binds a layout whose only view is a RoboguruTextView, so the root itself is the single bound
 * child. The inflate overloads create that view and pass it to bind, which needs no ID lookup.
 */
package com.dorrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrelia.R;
import com.dorrelia.presentation.view.RoboguruTextView;

@SuppressWarnings("unused")
public final class RoboguruViewToolTipReviewMultiPhotoBinding implements ViewBinding {
  @NonNull
  private final RoboguruTextView rootView;

  @NonNull
  public final RoboguruTextView roboguruTextviewReviewTutor;

  private RoboguruViewToolTipReviewMultiPhotoBinding(@NonNull RoboguruTextView rootView,
      @NonNull RoboguruTextView roboguruTextviewReviewTutor) {
    this.rootView = rootView;
    this.roboguruTextviewReviewTutor = roboguruTextviewReviewTutor;
  }

  @Override
  @NonNull
  public RoboguruTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoboguruViewToolTipReviewMultiPhotoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoboguruViewToolTipReviewMultiPhotoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.roboguru_view_tool_tip_review_multi_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoboguruViewToolTipReviewMultiPhotoBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this check is what rejects a null root; without it null would
    // cast without error and be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and named text view are the same object, so both fields point at one view; the cast
    // throws ClassCastException for any other root type.
    RoboguruTextView roboguruTextviewReviewTutor = (RoboguruTextView) rootView;

    return new RoboguruViewToolTipReviewMultiPhotoBinding((RoboguruTextView) rootView,
        roboguruTextviewReviewTutor);
  }
}
