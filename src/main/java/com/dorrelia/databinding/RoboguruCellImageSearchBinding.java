/*
 * Wraps a search-image cell whose root is a CardView and exposes its one ShapeableImageView child
 * as a final field. Either inflate overload ends in bind, which does the single lookup and then
 * either returns the binding or throws with the missing view's resource name.
 */
package com.dorrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorrelia.R;

public final class RoboguruCellImageSearchBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ShapeableImageView roboguruImageSearch;

  private RoboguruCellImageSearchBinding(@NonNull CardView rootView,
      @NonNull ShapeableImageView roboguruImageSearch) {
    this.rootView = rootView;
    this.roboguruImageSearch = roboguruImageSearch;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoboguruCellImageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so no container supplies the root's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoboguruCellImageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the cell root itself; the manual
    // addView below does the attaching and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.roboguru_cell_image_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoboguruCellImageSearchBinding bind(@NonNull View rootView) {
    // Looks up the required view; if missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.roboguru_image_search;
      ShapeableImageView roboguruImageSearch = rootView.findViewById(id);
      if (roboguruImageSearch == null) {
        break missingId;
      }

      return new RoboguruCellImageSearchBinding((CardView) rootView, roboguruImageSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
