/*
 * Binds the roboguru_view_camera_tips layout, whose root is a LinearLayoutCompat holding six
 * AppCompatImageViews and two RoboguruTextViews. Callers go through inflate or bind; the
 * constructor is private. bind looks up all eight children in a fixed order and throws a
 * NullPointerException naming the first id that is absent. So every field of a returned binding is
 * non-null, and getRoot returns the LinearLayoutCompat at the top.
 */
package com.dorrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dorrelia.R;
import com.dorrelia.presentation.view.RoboguruTextView;

/**
 * Fields are final and set once, so a binding stays tied to the tree it was built from; a newly
 * inflated layout needs a new binding.
 */
public final class RoboguruViewCameraTipsBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView forumImageviewCameratipsFalsesuggestionfour;

  @NonNull
  public final AppCompatImageView forumImageviewCameratipsFalsesuggestionone;

  @NonNull
  public final AppCompatImageView forumImageviewCameratipsFour;

  @NonNull
  public final AppCompatImageView forumImageviewCameratipsTruesuggestionfour;

  @NonNull
  public final AppCompatImageView forumImageviewCameratipsTruesuggestionone;

  @NonNull
  public final AppCompatImageView forumImageviewCameratipsTwo;

  @NonNull
  public final RoboguruTextView forumTextviewCameratipsFour;

  @NonNull
  public final RoboguruTextView forumTextviewCameratipsOne;

  /**
   * Stores the references as given without checks, relying on bind to have rejected nulls
   * beforehand.
   */
  private RoboguruViewCameraTipsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView forumImageviewCameratipsFalsesuggestionfour,
      @NonNull AppCompatImageView forumImageviewCameratipsFalsesuggestionone,
      @NonNull AppCompatImageView forumImageviewCameratipsFour,
      @NonNull AppCompatImageView forumImageviewCameratipsTruesuggestionfour,
      @NonNull AppCompatImageView forumImageviewCameratipsTruesuggestionone,
      @NonNull AppCompatImageView forumImageviewCameratipsTwo,
      @NonNull RoboguruTextView forumTextviewCameratipsFour,
      @NonNull RoboguruTextView forumTextviewCameratipsOne) {
    this.rootView = rootView;
    this.forumImageviewCameratipsFalsesuggestionfour = forumImageviewCameratipsFalsesuggestionfour;
    this.forumImageviewCameratipsFalsesuggestionone = forumImageviewCameratipsFalsesuggestionone;
    this.forumImageviewCameratipsFour = forumImageviewCameratipsFour;
    this.forumImageviewCameratipsTruesuggestionfour = forumImageviewCameratipsTruesuggestionfour;
    this.forumImageviewCameratipsTruesuggestionone = forumImageviewCameratipsTruesuggestionone;
    this.forumImageviewCameratipsTwo = forumImageviewCameratipsTwo;
    this.forumTextviewCameratipsFour = forumTextviewCameratipsFour;
    this.forumTextviewCameratipsOne = forumTextviewCameratipsOne;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RoboguruViewCameraTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; with a null root, LayoutInflater ignores the
    // root element's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoboguruViewCameraTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns this layout's root rather than the
    // parent; the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.roboguru_view_camera_tips, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException; adding before bind does not affect the lookups, which search only
    // root's subtree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds these ids; its root must be a LinearLayoutCompat, or the
   * cast at the end throws ClassCastException.
   */
  @NonNull
  public static RoboguruViewCameraTipsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups follow field order, so when several views are missing the message names the
    // earliest; for example, with both forum_imageview_cameratips_two and
    // forum_textview_cameratips_one absent, only forum_imageview_cameratips_two is reported.
    missingId: {
      id = R.id.forum_imageview_cameratips_falsesuggestionfour;
      // findViewById also matches the root itself and casts to the local's type; a view with this
      // id of another class throws ClassCastException instead of the missing-view error.
      AppCompatImageView forumImageviewCameratipsFalsesuggestionfour = rootView.findViewById(id);
      if (forumImageviewCameratipsFalsesuggestionfour == null) {
        break missingId;
      }

      id = R.id.forum_imageview_cameratips_falsesuggestionone;
      AppCompatImageView forumImageviewCameratipsFalsesuggestionone = rootView.findViewById(id);
      if (forumImageviewCameratipsFalsesuggestionone == null) {
        break missingId;
      }

      id = R.id.forum_imageview_cameratips_four;
      AppCompatImageView forumImageviewCameratipsFour = rootView.findViewById(id);
      if (forumImageviewCameratipsFour == null) {
        break missingId;
      }

      id = R.id.forum_imageview_cameratips_truesuggestionfour;
      AppCompatImageView forumImageviewCameratipsTruesuggestionfour = rootView.findViewById(id);
      if (forumImageviewCameratipsTruesuggestionfour == null) {
        break missingId;
      }

      id = R.id.forum_imageview_cameratips_truesuggestionone;
      AppCompatImageView forumImageviewCameratipsTruesuggestionone = rootView.findViewById(id);
      if (forumImageviewCameratipsTruesuggestionone == null) {
        break missingId;
      }

      id = R.id.forum_imageview_cameratips_two;
      AppCompatImageView forumImageviewCameratipsTwo = rootView.findViewById(id);
      if (forumImageviewCameratipsTwo == null) {
        break missingId;
      }

      id = R.id.forum_textview_cameratips_four;
      RoboguruTextView forumTextviewCameratipsFour = rootView.findViewById(id);
      if (forumTextviewCameratipsFour == null) {
        break missingId;
      }

      id = R.id.forum_textview_cameratips_one;
      RoboguruTextView forumTextviewCameratipsOne = rootView.findViewById(id);
      if (forumTextviewCameratipsOne == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null views.
      return new RoboguruViewCameraTipsBinding((LinearLayoutCompat) rootView,
          forumImageviewCameratipsFalsesuggestionfour, forumImageviewCameratipsFalsesuggestionone,
          forumImageviewCameratipsFour, forumImageviewCameratipsTruesuggestionfour,
          forumImageviewCameratipsTruesuggestionone, forumImageviewCameratipsTwo,
          forumTextviewCameratipsFour, forumTextviewCameratipsOne);
    }
    // Reached only through a break, with id still set to the lookup that failed; getResourceName
    // gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
