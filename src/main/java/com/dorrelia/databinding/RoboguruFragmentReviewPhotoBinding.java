/*
 * Binds the photo review layout: a RelativeLayout root with an app bar, a subject container, back
 * and delete images, the reviewed photo, an ask button, a bottom action row, a photo RecyclerView,
 * position and tooltip text views and a border view. Callers get it from an inflate overload,
 * which inflates the layout and passes the root to bind, or call bind directly on an inflated
 * root. bind looks up all eleven children by id in a fixed order and builds the binding only if
 * every lookup succeeds. The first missing id ends the search with a NullPointerException that
 * names it.
 */
package com.dorrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dorrelia.R;
import com.dorrelia.presentation.view.RoboguruButton;
import com.dorrelia.presentation.view.RoboguruTextView;
import com.telvivia.RgTextView;

public final class RoboguruFragmentReviewPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout forumAppbarCamera;

  @NonNull
  public final FrameLayout forumFramelayoutSubjectContainer;

  @NonNull
  public final AppCompatImageView forumImageviewCameraBack;

  @NonNull
  public final RoboguruButton roboguruButtonAskNow;

  @NonNull
  public final AppCompatImageView roboguruButtonDeletePhoto;

  @NonNull
  public final AppCompatImageView roboguruImageViewReviewPhoto;

  @NonNull
  public final LinearLayoutCompat roboguruLinearBottomAction;

  @NonNull
  public final RecyclerView roboguruRecyclerPhoto;

  /**
   * Typed as RgTextView, unlike the RoboguruTextView tooltip, so the view with this id must be
   * assignable to RgTextView or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final RgTextView roboguruTextviewPhotoPosition;

  @NonNull
  public final RoboguruTextView roboguruTextviewToolTip;

  /**
   * Held as a plain View, so any view class with this id passes the lookup.
   */
  @NonNull
  public final View roboguruViewBorder;

  private RoboguruFragmentReviewPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout forumAppbarCamera,
      @NonNull FrameLayout forumFramelayoutSubjectContainer,
      @NonNull AppCompatImageView forumImageviewCameraBack,
      @NonNull RoboguruButton roboguruButtonAskNow,
      @NonNull AppCompatImageView roboguruButtonDeletePhoto,
      @NonNull AppCompatImageView roboguruImageViewReviewPhoto,
      @NonNull LinearLayoutCompat roboguruLinearBottomAction,
      @NonNull RecyclerView roboguruRecyclerPhoto, @NonNull RgTextView roboguruTextviewPhotoPosition,
      @NonNull RoboguruTextView roboguruTextviewToolTip, @NonNull View roboguruViewBorder) {
    this.rootView = rootView;
    this.forumAppbarCamera = forumAppbarCamera;
    this.forumFramelayoutSubjectContainer = forumFramelayoutSubjectContainer;
    this.forumImageviewCameraBack = forumImageviewCameraBack;
    this.roboguruButtonAskNow = roboguruButtonAskNow;
    this.roboguruButtonDeletePhoto = roboguruButtonDeletePhoto;
    this.roboguruImageViewReviewPhoto = roboguruImageViewReviewPhoto;
    this.roboguruLinearBottomAction = roboguruLinearBottomAction;
    this.roboguruRecyclerPhoto = roboguruRecyclerPhoto;
    this.roboguruTextviewPhotoPosition = roboguruTextviewPhotoPosition;
    this.roboguruTextviewToolTip = roboguruTextviewToolTip;
    this.roboguruViewBorder = roboguruViewBorder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater cannot build layout params for the root; the caller must attach it
   * and give it params.
   */
  @NonNull
  public static RoboguruFragmentReviewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater; attaching is a separate addView done
   * before bind, so a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static RoboguruFragmentReviewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.roboguru_fragment_review_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoboguruFragmentReviewPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if roboguru_recycler_photo is the only child absent, the seven earlier lookups
    // succeed, id ends as roboguru_recycler_photo, the exception names it, and the last three ids
    // are never searched.
    missingId: {
      id = R.id.forum_appbar_camera;
      AppBarLayout forumAppbarCamera = rootView.findViewById(id);
      if (forumAppbarCamera == null) {
        break missingId;
      }

      id = R.id.forum_framelayout_subject_container;
      FrameLayout forumFramelayoutSubjectContainer = rootView.findViewById(id);
      if (forumFramelayoutSubjectContainer == null) {
        break missingId;
      }

      id = R.id.forum_imageview_camera_back;
      AppCompatImageView forumImageviewCameraBack = rootView.findViewById(id);
      if (forumImageviewCameraBack == null) {
        break missingId;
      }

      id = R.id.roboguru_button_ask_now;
      RoboguruButton roboguruButtonAskNow = rootView.findViewById(id);
      if (roboguruButtonAskNow == null) {
        break missingId;
      }

      id = R.id.roboguru_button_delete_photo;
      AppCompatImageView roboguruButtonDeletePhoto = rootView.findViewById(id);
      if (roboguruButtonDeletePhoto == null) {
        break missingId;
      }

      id = R.id.roboguru_imageView_review_photo;
      AppCompatImageView roboguruImageViewReviewPhoto = rootView.findViewById(id);
      if (roboguruImageViewReviewPhoto == null) {
        break missingId;
      }

      id = R.id.roboguru_linear_bottom_action;
      LinearLayoutCompat roboguruLinearBottomAction = rootView.findViewById(id);
      if (roboguruLinearBottomAction == null) {
        break missingId;
      }

      id = R.id.roboguru_recycler_photo;
      RecyclerView roboguruRecyclerPhoto = rootView.findViewById(id);
      if (roboguruRecyclerPhoto == null) {
        break missingId;
      }

      id = R.id.roboguru_textview_photo_position;
      RgTextView roboguruTextviewPhotoPosition = rootView.findViewById(id);
      if (roboguruTextviewPhotoPosition == null) {
        break missingId;
      }

      id = R.id.roboguru_textview_tool_tip;
      RoboguruTextView roboguruTextviewToolTip = rootView.findViewById(id);
      if (roboguruTextviewToolTip == null) {
        break missingId;
      }

      id = R.id.roboguru_view_border;
      View roboguruViewBorder = rootView.findViewById(id);
      if (roboguruViewBorder == null) {
        break missingId;
      }

      // Reached only with all eleven views non-null; the cast requires the root to be a
      // RelativeLayout.
      return new RoboguruFragmentReviewPhotoBinding((RelativeLayout) rootView, forumAppbarCamera,
          forumFramelayoutSubjectContainer, forumImageviewCameraBack, roboguruButtonAskNow,
          roboguruButtonDeletePhoto, roboguruImageViewReviewPhoto, roboguruLinearBottomAction,
          roboguruRecyclerPhoto, roboguruTextviewPhotoPosition, roboguruTextviewToolTip,
          roboguruViewBorder);
    }
    // Converts the int id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
