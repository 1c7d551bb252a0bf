/*
 * Wraps an inflated image-review thumbnail cell, a RelativeLayout root holding a card, a shapeable
 * image and a text view, and hands the three children out as final fields. Both inflate overloads
 * end in bind, which resolves each child by id once, so callers never call findViewById
 * themselves. An instance is only built by bind after all three lookups succeed, so every field is
 * non-null for the binding's whole life.
 */
package com.dorrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorrelia.R;
import com.telvivia.RgTextView;

public final class RoboguruCellImageReviewThumbnailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed as RelativeLayout because bind casts the
   * passed view to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView roboguruCardPhotoIndex;

  @NonNull
  public final ShapeableImageView roboguruImageviewPhotoIndex;

  @NonNull
  public final RgTextView roboguruTextviewPhotoIndex;

  private RoboguruCellImageReviewThumbnailBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView roboguruCardPhotoIndex,
      @NonNull ShapeableImageView roboguruImageviewPhotoIndex,
      @NonNull RgTextView roboguruTextviewPhotoIndex) {
    this.rootView = rootView;
    this.roboguruCardPhotoIndex = roboguruCardPhotoIndex;
    this.roboguruImageviewPhotoIndex = roboguruImageviewPhotoIndex;
    this.roboguruTextviewPhotoIndex = roboguruTextviewPhotoIndex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoboguruCellImageReviewThumbnailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoboguruCellImageReviewThumbnailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than the
    // parent; parent is still passed so the root's layout params suit it. Attaching is then done
    // by hand with addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.roboguru_cell_image_review_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoboguruCellImageReviewThumbnailBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.roboguru_card_photo_index;
      CardView roboguruCardPhotoIndex = rootView.findViewById(id);
      if (roboguruCardPhotoIndex == null) {
        break missingId;
      }

      id = R.id.roboguru_imageview_photo_index;
      ShapeableImageView roboguruImageviewPhotoIndex = rootView.findViewById(id);
      if (roboguruImageviewPhotoIndex == null) {
        break missingId;
      }

      id = R.id.roboguru_textview_photo_index;
      RgTextView roboguruTextviewPhotoIndex = rootView.findViewById(id);
      if (roboguruTextviewPhotoIndex == null) {
        break missingId;
      }

      // All three lookups passed; the cast throws ClassCastException if the view given to bind is
      // not a RelativeLayout.
      return new RoboguruCellImageReviewThumbnailBinding((RelativeLayout) rootView,
          roboguruCardPhotoIndex, roboguruImageviewPhotoIndex, roboguruTextviewPhotoIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
