/*
 * Gives typed access to the views of the roboguru_fragment_waitingresult layout, so callers never
 * look them up by id themselves. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds each required child by id and throws a NullPointerException naming the first
 * one that is absent. Only when every lookup succeeds does it call the private constructor, so any
 * instance a caller holds has every field set. getRoot returns the top LinearLayout, which is the
 * same object waitAnswerView holds.
 */
package com.dorrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorrelia.R;
import com.dorrelia.presentation.view.RoboguruButton;
import com.dorrelia.presentation.view.RoboguruTextView;

/**
 * Every field is final and set once by the private constructor, so a binding always points at the
 * tree it was built from; a freshly inflated tree needs a new binding.
 */
public final class RoboguruFragmentWaitingresultBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the ViewBinding contract
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoboguruButton forumButtonWaitingCheckFoto;

  @NonNull
  public final RoboguruButton forumButtonWaitingResultContinue;

  @NonNull
  public final RoboguruButton forumButtonWaitingRetryCrop;

  @NonNull
  public final RoboguruButton forumButtonWaitingresultReasking;

  @NonNull
  public final ShapeableImageView forumImageviewWaitingresultDizzyroboguru;

  @NonNull
  public final LinearLayout forumLinearActionMultyQuestion;

  @NonNull
  public final LinearLayout forumLinearActionNotFound;

  @NonNull
  public final LinearLayout forumLinearWaitingresultContainererror;

  @NonNull
  public final RoboguruTextView forumTextviewWaitingresultDesc;

  @NonNull
  public final RoboguruTextView forumTextviewWaitingresultTitle;

  /**
   * A ViewFlipper shows one child at a time; which child is shown is left to the code using this
   * binding.
   */
  @NonNull
  public final ViewFlipper forumViewflipperWaitingresultImage;

  @NonNull
  public final ShapeableImageView roboguruImageSearch;

  @NonNull
  public final RecyclerView roboguruRecyclerPhoto;

  /**
   * Not found by id: bind casts the root itself, so this field and getRoot() refer to one
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout waitAnswerView;

  /**
   * Private, so bind is the only way to create an instance; references are stored as given,
   * because bind has already rejected every null.
   */
  private RoboguruFragmentWaitingresultBinding(@NonNull LinearLayout rootView,
      @NonNull RoboguruButton forumButtonWaitingCheckFoto,
      @NonNull RoboguruButton forumButtonWaitingResultContinue,
      @NonNull RoboguruButton forumButtonWaitingRetryCrop,
      @NonNull RoboguruButton forumButtonWaitingresultReasking,
      @NonNull ShapeableImageView forumImageviewWaitingresultDizzyroboguru,
      @NonNull LinearLayout forumLinearActionMultyQuestion,
      @NonNull LinearLayout forumLinearActionNotFound,
      @NonNull LinearLayout forumLinearWaitingresultContainererror,
      @NonNull RoboguruTextView forumTextviewWaitingresultDesc,
      @NonNull RoboguruTextView forumTextviewWaitingresultTitle,
      @NonNull ViewFlipper forumViewflipperWaitingresultImage,
      @NonNull ShapeableImageView roboguruImageSearch,
      @NonNull RecyclerView roboguruRecyclerPhoto, @NonNull LinearLayout waitAnswerView) {
    this.rootView = rootView;
    this.forumButtonWaitingCheckFoto = forumButtonWaitingCheckFoto;
    this.forumButtonWaitingResultContinue = forumButtonWaitingResultContinue;
    this.forumButtonWaitingRetryCrop = forumButtonWaitingRetryCrop;
    this.forumButtonWaitingresultReasking = forumButtonWaitingresultReasking;
    this.forumImageviewWaitingresultDizzyroboguru = forumImageviewWaitingresultDizzyroboguru;
    this.forumLinearActionMultyQuestion = forumLinearActionMultyQuestion;
    this.forumLinearActionNotFound = forumLinearActionNotFound;
    this.forumLinearWaitingresultContainererror = forumLinearWaitingresultContainererror;
    this.forumTextviewWaitingresultDesc = forumTextviewWaitingresultDesc;
    this.forumTextviewWaitingresultTitle = forumTextviewWaitingresultTitle;
    this.forumViewflipperWaitingresultImage = forumViewflipperWaitingresultImage;
    this.roboguruImageSearch = roboguruImageSearch;
    this.roboguruRecyclerPhoto = roboguruRecyclerPhoto;
    this.waitAnswerView = waitAnswerView;
  }

  /**
   * Returns the root built by inflate or passed to bind; it is never recreated.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach; with a null root, LayoutInflater ignores the root
   * element's layout_ attributes, so callers that need them should pass a parent to the other
   * overload.
   */
  @NonNull
  public static RoboguruFragmentWaitingresultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoboguruFragmentWaitingresultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent; a non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.roboguru_fragment_waitingresult, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException; adding happens before bind, which searches only root's own subtree, so
    // attaching does not change the lookups.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, not only one made by inflate; the root must be a
   * LinearLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static RoboguruFragmentWaitingresultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run in field order, so when several views are missing the message names the earliest;
    // for example, if forum_button_waiting_check_foto and roboguru_recycler_photo are both absent,
    // only the first is reported.
    missingId: {
      id = R.id.forum_button_waiting_check_foto;
      // findViewById also matches the root itself and casts the result to the local's type; a view
      // with this id but another class throws ClassCastException instead of the missing-view
      // error.
      RoboguruButton forumButtonWaitingCheckFoto = rootView.findViewById(id);
      if (forumButtonWaitingCheckFoto == null) {
        break missingId;
      }

      id = R.id.forum_button_waiting_result_continue;
      RoboguruButton forumButtonWaitingResultContinue = rootView.findViewById(id);
      if (forumButtonWaitingResultContinue == null) {
        break missingId;
      }

      id = R.id.forum_button_waiting_retry_crop;
      RoboguruButton forumButtonWaitingRetryCrop = rootView.findViewById(id);
      if (forumButtonWaitingRetryCrop == null) {
        break missingId;
      }

      id = R.id.forum_button_waitingresult_reasking;
      RoboguruButton forumButtonWaitingresultReasking = rootView.findViewById(id);
      if (forumButtonWaitingresultReasking == null) {
        break missingId;
      }

      id = R.id.forum_imageview_waitingresult_dizzyroboguru;
      ShapeableImageView forumImageviewWaitingresultDizzyroboguru = rootView.findViewById(id);
      if (forumImageviewWaitingresultDizzyroboguru == null) {
        break missingId;
      }

      id = R.id.forum_linear_action_multy_question;
      LinearLayout forumLinearActionMultyQuestion = rootView.findViewById(id);
      if (forumLinearActionMultyQuestion == null) {
        break missingId;
      }

      id = R.id.forum_linear_action_not_found;
      LinearLayout forumLinearActionNotFound = rootView.findViewById(id);
      if (forumLinearActionNotFound == null) {
        break missingId;
      }

      id = R.id.forum_linear_waitingresult_containererror;
      LinearLayout forumLinearWaitingresultContainererror = rootView.findViewById(id);
      if (forumLinearWaitingresultContainererror == null) {
        break missingId;
      }

      id = R.id.forum_textview_waitingresult_desc;
      RoboguruTextView forumTextviewWaitingresultDesc = rootView.findViewById(id);
      if (forumTextviewWaitingresultDesc == null) {
        break missingId;
      }

      id = R.id.forum_textview_waitingresult_title;
      RoboguruTextView forumTextviewWaitingresultTitle = rootView.findViewById(id);
      if (forumTextviewWaitingresultTitle == null) {
        break missingId;
      }

      id = R.id.forum_viewflipper_waitingresult_image;
      ViewFlipper forumViewflipperWaitingresultImage = rootView.findViewById(id);
      if (forumViewflipperWaitingresultImage == null) {
        break missingId;
      }

      id = R.id.roboguru_image_search;
      ShapeableImageView roboguruImageSearch = rootView.findViewById(id);
      if (roboguruImageSearch == null) {
        break missingId;
      }

      id = R.id.roboguru_recycler_photo;
      RecyclerView roboguruRecyclerPhoto = rootView.findViewById(id);
      if (roboguruRecyclerPhoto == null) {
        break missingId;
      }

      // The root is reused as waitAnswerView rather than looked up, so this cast and the one
      // passed as rootView must both succeed.
      LinearLayout waitAnswerView = (LinearLayout) rootView;

      // Reached only after all thirteen lookups returned non-null views.
      return new RoboguruFragmentWaitingresultBinding((LinearLayout) rootView,
          forumButtonWaitingCheckFoto, forumButtonWaitingResultContinue,
          forumButtonWaitingRetryCrop, forumButtonWaitingresultReasking,
          forumImageviewWaitingresultDizzyroboguru, forumLinearActionMultyQuestion,
          forumLinearActionNotFound, forumLinearWaitingresultContainererror,
          forumTextviewWaitingresultDesc, forumTextviewWaitingresultTitle,
          forumViewflipperWaitingresultImage, roboguruImageSearch, roboguruRecyclerPhoto,
          waitAnswerView);
    }
    // Reached only through a break, with id still holding the id that failed; getResourceName
    // turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
