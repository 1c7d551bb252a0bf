/*
 * Binds the loading-state layout, whose root is a NestedScrollView holding one shimmer container.
 * inflate builds the view tree and hands it to bind. bind either finds the shimmer by ID and
 * returns the holder or throws naming the missing ID.
 */
package com.dorrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.dorrelia.R;

@SuppressWarnings("unused")
public final class RoboguruViewClassdialogLoadingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ShimmerFrameLayout forumShimmerClassdialogContent;

  private RoboguruViewClassdialogLoadingBinding(@NonNull NestedScrollView rootView,
      @NonNull ShimmerFrameLayout forumShimmerClassdialogContent) {
    this.rootView = rootView;
    this.forumShimmerClassdialogContent = forumShimmerClassdialogContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoboguruViewClassdialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoboguruViewClassdialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater sizes the view for the parent's layout type without
    // adding it, and the view is added in the next step only when asked.
    View root = inflater.inflate(R.layout.roboguru_view_classdialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoboguruViewClassdialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.forum_shimmer_classdialog_content;
      ShimmerFrameLayout forumShimmerClassdialogContent = rootView.findViewById(id);
      if (forumShimmerClassdialogContent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NestedScrollView; any other root type throws
      // ClassCastException here.
      return new RoboguruViewClassdialogLoadingBinding((NestedScrollView) rootView,
          forumShimmerClassdialogContent);
    }
    // Reached only through the break; getResourceName turns the int ID into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
