/*
 * Binds the photo preview and crop screen's layout, giving callers typed references to its crop
 * view, action buttons, toolbar and labels. inflate builds the tree from
 * roboguru_fragment_camerasearch_preview and passes it to bind. bind resolves the eleven required
 * ids in order and returns a binding only when all are present, so every field is non-null. The
 * top RelativeLayout serves as both the root and the container field.
 */
package com.dorrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.canhub.cropper.CropImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.dorrelia.R;
import com.dorrelia.presentation.view.RoboguruTextView;
import com.telvivia.RgTextView;

public final class RoboguruFragmentCamerasearchPreviewBinding implements ViewBinding {
  /**
   * Top of the tree, returned by getRoot; bind requires it to be a RelativeLayout and casts it
   * without checking.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnRotate;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final AppBarLayout forumAppbarPreview;

  @NonNull
  public final AppCompatImageView forumImageviewCameraBack;

  /**
   * Holds the same object as rootView, since bind assigns the root here instead of looking up an
   * id.
   */
  @NonNull
  public final RelativeLayout forumRelativePreviewContainer;

  @NonNull
  public final AppCompatButton roboguruButtonPreviewAsk;

  @NonNull
  public final AppCompatButton roboguruButtonRetakePhoto;

  @NonNull
  public final AppCompatImageView roboguruImageviewSample;

  @NonNull
  public final LinearLayout roboguruLinearBottomAction;

  @NonNull
  public final RgTextView roboguruTextviewPhotoPosition;

  @NonNull
  public final RoboguruTextView roboguruTextviewToolTip;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind, after every lookup has succeeded.
   */
  private RoboguruFragmentCamerasearchPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnRotate, @NonNull CropImageView cropImageView,
      @NonNull AppBarLayout forumAppbarPreview, @NonNull AppCompatImageView forumImageviewCameraBack,
      @NonNull RelativeLayout forumRelativePreviewContainer,
      @NonNull AppCompatButton roboguruButtonPreviewAsk,
      @NonNull AppCompatButton roboguruButtonRetakePhoto,
      @NonNull AppCompatImageView roboguruImageviewSample,
      @NonNull LinearLayout roboguruLinearBottomAction,
      @NonNull RgTextView roboguruTextviewPhotoPosition,
      @NonNull RoboguruTextView roboguruTextviewToolTip, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnRotate = btnRotate;
    this.cropImageView = cropImageView;
    this.forumAppbarPreview = forumAppbarPreview;
    this.forumImageviewCameraBack = forumImageviewCameraBack;
    this.forumRelativePreviewContainer = forumRelativePreviewContainer;
    this.roboguruButtonPreviewAsk = roboguruButtonPreviewAsk;
    this.roboguruButtonRetakePhoto = roboguruButtonRetakePhoto;
    this.roboguruImageviewSample = roboguruImageviewSample;
    this.roboguruLinearBottomAction = roboguruLinearBottomAction;
    this.roboguruTextviewPhotoPosition = roboguruTextviewPhotoPosition;
    this.roboguruTextviewToolTip = roboguruTextviewToolTip;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the returned root has no parent and no
   * layout parameters from one.
   */
  @NonNull
  public static RoboguruFragmentCamerasearchPreviewBinding inflate(@NonNull LayoutInflater inflater
      ) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoboguruFragmentCamerasearchPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned value as the layout's top view rather than the parent,
    // which the cast to RelativeLayout in bind depends on; the parent is used only to create
    // layout parameters.
    View root = inflater.inflate(R.layout.roboguru_fragment_camerasearch_preview, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException here, before any
    // view is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries each id in the listed order and stops at the first view that is absent, so only one
   * missing id is reported per call; rootView must be this layout's RelativeLayout top view.
   */
  @NonNull
  public static RoboguruFragmentCamerasearchPreviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every null check breaks here to the error path, so reaching the code after this block means
    // a lookup failed.
    missingId: {
      id = R.id.btnRotate;
      ImageView btnRotate = rootView.findViewById(id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.forum_appbar_preview;
      AppBarLayout forumAppbarPreview = rootView.findViewById(id);
      if (forumAppbarPreview == null) {
        break missingId;
      }

      id = R.id.forum_imageview_camera_back;
      AppCompatImageView forumImageviewCameraBack = rootView.findViewById(id);
      if (forumImageviewCameraBack == null) {
        break missingId;
      }

      // A rootView of any other type throws ClassCastException here, but only after the first four
      // ids have been found.
      RelativeLayout forumRelativePreviewContainer = (RelativeLayout) rootView;

      id = R.id.roboguru_button_preview_ask;
      AppCompatButton roboguruButtonPreviewAsk = rootView.findViewById(id);
      if (roboguruButtonPreviewAsk == null) {
        break missingId;
      }

      id = R.id.roboguru_button_retake_photo;
      AppCompatButton roboguruButtonRetakePhoto = rootView.findViewById(id);
      if (roboguruButtonRetakePhoto == null) {
        break missingId;
      }

      id = R.id.roboguru_imageview_sample;
      AppCompatImageView roboguruImageviewSample = rootView.findViewById(id);
      if (roboguruImageviewSample == null) {
        break missingId;
      }

      id = R.id.roboguru_linear_bottom_action;
      LinearLayout roboguruLinearBottomAction = rootView.findViewById(id);
      if (roboguruLinearBottomAction == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as forumRelativePreviewContainer.
      return new RoboguruFragmentCamerasearchPreviewBinding((RelativeLayout) rootView, btnRotate,
          cropImageView, forumAppbarPreview, forumImageviewCameraBack,
          forumRelativePreviewContainer, roboguruButtonPreviewAsk, roboguruButtonRetakePhoto,
          roboguruImageviewSample, roboguruLinearBottomAction, roboguruTextviewPhotoPosition,
          roboguruTextviewToolTip, toolbar);
    }
    // getResourceName turns the int id of the failed lookup into a readable package:type/name
    // string, for example ending in id/cropImageView if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception means callers declare nothing; the failure surfaces at bind time
    // instead of as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
