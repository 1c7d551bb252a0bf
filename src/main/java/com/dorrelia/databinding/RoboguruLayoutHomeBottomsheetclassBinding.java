/*
 * Binds the roboguru_layout_home_bottomsheetclass layout, a RelativeLayout root whose children
 * hold a close button, a ViewFlipper, a RecyclerView inside a NestedScrollView, and a header row
 * with a border view. Both inflate overloads end in bind. bind looks up six children in a fixed
 * order and throws a NullPointerException naming the first missing id. It then builds the binding
 * with the root passed twice, as rootView and as sheetClass.
 */
package com.dorrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorrelia.R;

public final class RoboguruLayoutHomeBottomsheetclassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton buttonClose;

  @NonNull
  public final ViewFlipper forumFlipperClassdialog;

  @NonNull
  public final RecyclerView forumRecyclerClassdialogClass;

  @NonNull
  public final NestedScrollView forumScrollviewClassdialog;

  /**
   * Typed as plain View, so any widget with this id passes the lookup.
   */
  @NonNull
  public final View headerBorder;

  @NonNull
  public final LinearLayout linearHeader;

  /**
   * The same object as the root, not a separate child; changes made through sheetClass show up in
   * getRoot().
   */
  @NonNull
  public final RelativeLayout sheetClass;

  /**
   * Private; bind is the only caller and guarantees that no argument is null.
   */
  private RoboguruLayoutHomeBottomsheetclassBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton buttonClose,
      @NonNull ViewFlipper forumFlipperClassdialog,
      @NonNull RecyclerView forumRecyclerClassdialogClass,
      @NonNull NestedScrollView forumScrollviewClassdialog, @NonNull View headerBorder,
      @NonNull LinearLayout linearHeader, @NonNull RelativeLayout sheetClass) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.forumFlipperClassdialog = forumFlipperClassdialog;
    this.forumRecyclerClassdialogClass = forumRecyclerClassdialogClass;
    this.forumScrollviewClassdialog = forumScrollviewClassdialog;
    this.headerBorder = headerBorder;
    this.linearHeader = linearHeader;
    this.sheetClass = sheetClass;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoboguruLayoutHomeBottomsheetclassBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root's layout_ attributes; use the other
    // overload when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoboguruLayoutHomeBottomsheetclassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.roboguru_layout_home_bottomsheetclass, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoboguruLayoutHomeBottomsheetclassBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so when both button_close and linear_header are missing the
    // exception names button_close.
    missingId: {
      id = R.id.button_close;
      // A view with this id that is not an AppCompatImageButton throws ClassCastException rather
      // than the missing-view error.
      AppCompatImageButton buttonClose = rootView.findViewById(id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.forum_flipper_classdialog;
      ViewFlipper forumFlipperClassdialog = rootView.findViewById(id);
      if (forumFlipperClassdialog == null) {
        break missingId;
      }

      id = R.id.forum_recycler_classdialog_class;
      RecyclerView forumRecyclerClassdialogClass = rootView.findViewById(id);
      if (forumRecyclerClassdialogClass == null) {
        break missingId;
      }

      id = R.id.forum_scrollview_classdialog;
      NestedScrollView forumScrollviewClassdialog = rootView.findViewById(id);
      if (forumScrollviewClassdialog == null) {
        break missingId;
      }

      id = R.id.header_border;
      View headerBorder = rootView.findViewById(id);
      if (headerBorder == null) {
        break missingId;
      }

      id = R.id.linear_header;
      LinearLayout linearHeader = rootView.findViewById(id);
      if (linearHeader == null) {
        break missingId;
      }

      // No lookup is needed because this is the root itself; a root that is not a RelativeLayout
      // throws ClassCastException here.
      RelativeLayout sheetClass = (RelativeLayout) rootView;

      return new RoboguruLayoutHomeBottomsheetclassBinding((RelativeLayout) rootView, buttonClose,
          forumFlipperClassdialog, forumRecyclerClassdialogClass, forumScrollviewClassdialog,
          headerBorder, linearHeader, sheetClass);
    }
    // Reached only through a break, with id holding the failed id, which getResourceName turns
    // into readable text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
