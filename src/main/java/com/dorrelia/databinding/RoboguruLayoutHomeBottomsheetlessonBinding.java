/*
 * Binds the roboguru_layout_home_bottomsheetlesson layout, a LinearLayout root with a close
 * button, a header border view and a RecyclerView. inflate builds the tree and passes it to bind.
 * bind checks the three children in that order and either returns a binding with every field set
 * or throws a NullPointerException naming the first missing id.
 */
package com.dorrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorrelia.R;

public final class RoboguruLayoutHomeBottomsheetlessonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageButton, so an AppCompatImageButton with this id also passes, since it extends
   * ImageButton.
   */
  @NonNull
  public final ImageButton buttonClose;

  /**
   * Plain View: any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View headerBorder;

  @NonNull
  public final RecyclerView recyclerLesson;

  private RoboguruLayoutHomeBottomsheetlessonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonClose, @NonNull View headerBorder,
      @NonNull RecyclerView recyclerLesson) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.headerBorder = headerBorder;
    this.recyclerLesson = recyclerLesson;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoboguruLayoutHomeBottomsheetlessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoboguruLayoutHomeBottomsheetlessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned; a non-null parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.roboguru_layout_home_bottomsheetlesson, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoboguruLayoutHomeBottomsheetlessonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order matters only for the message: with both header_border and recycler_lesson missing,
    // header_border is reported.
    missingId: {
      id = R.id.button_close;
      ImageButton buttonClose = rootView.findViewById(id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.header_border;
      View headerBorder = rootView.findViewById(id);
      if (headerBorder == null) {
        break missingId;
      }

      id = R.id.recycler_lesson;
      RecyclerView recyclerLesson = rootView.findViewById(id);
      if (recyclerLesson == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RoboguruLayoutHomeBottomsheetlessonBinding((LinearLayout) rootView, buttonClose,
          headerBorder, recyclerLesson);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
