/*
 * Binds the roboguru_item_home_rubellesson layout, a LinearLayout root holding one required
 * RadioButton, textLesson. inflate builds the tree and passes it to bind, which returns a binding
 * or throws a NullPointerException naming the id when the RadioButton is absent.
 */
package com.dorrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrelia.R;

public final class RoboguruItemHomeRubellessonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton textLesson;

  private RoboguruItemHomeRubellessonBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton textLesson) {
    this.rootView = rootView;
    this.textLesson = textLesson;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoboguruItemHomeRubellessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoboguruItemHomeRubellessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back; a non-null parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.roboguru_item_home_rubellesson, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoboguruItemHomeRubellessonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.text_lesson;
      // A view with this id that is not a RadioButton throws ClassCastException instead of
      // reaching the null check.
      RadioButton textLesson = rootView.findViewById(id);
      if (textLesson == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new RoboguruItemHomeRubellessonBinding((LinearLayout) rootView, textLesson);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
