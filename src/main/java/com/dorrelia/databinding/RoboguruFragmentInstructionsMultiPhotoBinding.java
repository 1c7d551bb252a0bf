/*
 * Gives typed access to the views of the multi-photo instructions layout, whose root is a
 * ScrollView holding eight AppCompatImageView and five RoboguruTextView children, each kept in a
 * public final field. Either inflate overload builds the layout and hands its root to bind. bind
 * looks up every child by id in a fixed order and calls the private constructor only when all
 * thirteen were found. If any lookup returns null, bind throws a NullPointerException naming the
 * first missing id, so a binding it returns never holds a null field.
 */
package com.dorrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dorrelia.R;
import com.dorrelia.presentation.view.RoboguruTextView;

public final class RoboguruFragmentInstructionsMultiPhotoBinding implements ViewBinding {
  /**
   * The view passed to bind, narrowed to ScrollView; it is the layout's root rather than a child
   * found by id, so no null check guards it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView forumImageviewCameratipsFalsesuggestionone;

  @NonNull
  public final AppCompatImageView forumImageviewCameratipsFour;

  @NonNull
  public final AppCompatImageView forumImageviewCameratipsOne;

  @NonNull
  public final AppCompatImageView forumImageviewCameratipsThree;

  @NonNull
  public final AppCompatImageView forumImageviewCameratipsTruesuggestionone;

  @NonNull
  public final AppCompatImageView forumImageviewCameratipsTruesuggestionthree;

  @NonNull
  public final AppCompatImageView forumImageviewCameratipsTruesuggestiontwo;

  @NonNull
  public final AppCompatImageView forumImageviewCameratipsTwo;

  @NonNull
  public final RoboguruTextView forumTextviewCameratipsFour;

  @NonNull
  public final RoboguruTextView forumTextviewCameratipsOne;

  @NonNull
  public final RoboguruTextView forumTextviewCameratipsThree;

  @NonNull
  public final RoboguruTextView forumTextviewCameratipsTwo;

  @NonNull
  public final RoboguruTextView roboguruTextviewTutorial;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before calling this; it only stores the references.
   */
  private RoboguruFragmentInstructionsMultiPhotoBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView forumImageviewCameratipsFalsesuggestionone,
      @NonNull AppCompatImageView forumImageviewCameratipsFour,
      @NonNull AppCompatImageView forumImageviewCameratipsOne,
      @NonNull AppCompatImageView forumImageviewCameratipsThree,
      @NonNull AppCompatImageView forumImageviewCameratipsTruesuggestionone,
      @NonNull AppCompatImageView forumImageviewCameratipsTruesuggestionthree,
      @NonNull AppCompatImageView forumImageviewCameratipsTruesuggestiontwo,
      @NonNull AppCompatImageView forumImageviewCameratipsTwo,
      @NonNull RoboguruTextView forumTextviewCameratipsFour,
      @NonNull RoboguruTextView forumTextviewCameratipsOne,
      @NonNull RoboguruTextView forumTextviewCameratipsThree,
      @NonNull RoboguruTextView forumTextviewCameratipsTwo,
      @NonNull RoboguruTextView roboguruTextviewTutorial) {
    this.rootView = rootView;
    this.forumImageviewCameratipsFalsesuggestionone = forumImageviewCameratipsFalsesuggestionone;
    this.forumImageviewCameratipsFour = forumImageviewCameratipsFour;
    this.forumImageviewCameratipsOne = forumImageviewCameratipsOne;
    this.forumImageviewCameratipsThree = forumImageviewCameratipsThree;
    this.forumImageviewCameratipsTruesuggestionone = forumImageviewCameratipsTruesuggestionone;
    this.forumImageviewCameratipsTruesuggestionthree = forumImageviewCameratipsTruesuggestionthree;
    this.forumImageviewCameratipsTruesuggestiontwo = forumImageviewCameratipsTruesuggestiontwo;
    this.forumImageviewCameratipsTwo = forumImageviewCameratipsTwo;
    this.forumTextviewCameratipsFour = forumTextviewCameratipsFour;
    this.forumTextviewCameratipsOne = forumTextviewCameratipsOne;
    this.forumTextviewCameratipsThree = forumTextviewCameratipsThree;
    this.forumTextviewCameratipsTwo = forumTextviewCameratipsTwo;
    this.roboguruTextviewTutorial = roboguruTextviewTutorial;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so the inflater has no parent to build layout params
   * from and the caller must add the root to a container itself.
   */
  @NonNull
  public static RoboguruFragmentInstructionsMultiPhotoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so its return value is the layout's own root, which
   * bind needs; with attaching left to the inflater it would return the parent instead.
   */
  @NonNull
  public static RoboguruFragmentInstructionsMultiPhotoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.roboguru_fragment_instructions_multi_photo, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants, so rootView should be the inflated root of
   * this layout; the final cast also requires it to be a ScrollView.
   */
  @NonNull
  public static RoboguruFragmentInstructionsMultiPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores the id before looking it up, so when a break leaves the block id still
    // holds the id that failed. With several views absent only the earliest in this order is
    // reported, e.g. if both forum_imageview_cameratips_four and roboguru_textview_tutorial are
    // missing the message names forum_imageview_cameratips_four.
    missingId: {
      id = R.id.forum_imageview_cameratips_falsesuggestionone;
      // The result type is inferred from the variable, so a view with this id but of an unrelated
      // class gives a ClassCastException here rather than null.
      AppCompatImageView forumImageviewCameratipsFalsesuggestionone = rootView.findViewById(id);
      if (forumImageviewCameratipsFalsesuggestionone == null) {
        break missingId;
      }

      id = R.id.forum_imageview_cameratips_four;
      AppCompatImageView forumImageviewCameratipsFour = rootView.findViewById(id);
      if (forumImageviewCameratipsFour == null) {
        break missingId;
      }

      id = R.id.forum_imageview_cameratips_one;
      AppCompatImageView forumImageviewCameratipsOne = rootView.findViewById(id);
      if (forumImageviewCameratipsOne == null) {
        break missingId;
      }

      id = R.id.forum_imageview_cameratips_three;
      AppCompatImageView forumImageviewCameratipsThree = rootView.findViewById(id);
      if (forumImageviewCameratipsThree == null) {
        break missingId;
      }

      id = R.id.forum_imageview_cameratips_truesuggestionone;
      AppCompatImageView forumImageviewCameratipsTruesuggestionone = rootView.findViewById(id);
      if (forumImageviewCameratipsTruesuggestionone == null) {
        break missingId;
      }

      id = R.id.forum_imageview_cameratips_truesuggestionthree;
      AppCompatImageView forumImageviewCameratipsTruesuggestionthree = rootView.findViewById(id);
      if (forumImageviewCameratipsTruesuggestionthree == null) {
        break missingId;
      }

      id = R.id.forum_imageview_cameratips_truesuggestiontwo;
      AppCompatImageView forumImageviewCameratipsTruesuggestiontwo = rootView.findViewById(id);
      if (forumImageviewCameratipsTruesuggestiontwo == null) {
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

      id = R.id.forum_textview_cameratips_three;
      RoboguruTextView forumTextviewCameratipsThree = rootView.findViewById(id);
      if (forumTextviewCameratipsThree == null) {
        break missingId;
      }

      id = R.id.forum_textview_cameratips_two;
      RoboguruTextView forumTextviewCameratipsTwo = rootView.findViewById(id);
      if (forumTextviewCameratipsTwo == null) {
        break missingId;
      }

      id = R.id.roboguru_textview_tutorial;
      RoboguruTextView roboguruTextviewTutorial = rootView.findViewById(id);
      if (roboguruTextviewTutorial == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the cast of the root is the one
      // step left that can fail.
      return new RoboguruFragmentInstructionsMultiPhotoBinding((ScrollView) rootView,
          forumImageviewCameratipsFalsesuggestionone, forumImageviewCameratipsFour,
          forumImageviewCameratipsOne, forumImageviewCameratipsThree,
          forumImageviewCameratipsTruesuggestionone, forumImageviewCameratipsTruesuggestionthree,
          forumImageviewCameratipsTruesuggestiontwo, forumImageviewCameratipsTwo,
          forumTextviewCameratipsFour, forumTextviewCameratipsOne, forumTextviewCameratipsThree,
          forumTextviewCameratipsTwo, roboguruTextviewTutorial);
    }
    // getResourceName turns the int id into its package:type/entry name so the message shows a
    // readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
