/*
 * Maps readable constant names to lookup keys for localized text. Every key shares one prefix, and
 * its middle parts name a screen area and a kind of text (title, text, action or hint). They are
 * plain strings the compiler cannot check, so each value must stay spelled exactly as written,
 * even where it reads oddly.
 */
package com.dorrelia.constants

object StringKey {

    /**
     * The action label for deleting a photo; the prompt body and its title are the separate keys
     * ACTION_DELETE_PHOTO_PROM and TITLE_ACTION_DELETE_PHOTO.
     */
    const val ACTION_DELETE_PHOTO = "roboguru-rn_forum_action_roboscanimagedelete_deletephoto"
    const val ERROR_TIMEOUT = "roboguru-rn_error_timeout"
    const val ERROR_NO_CONNECTION = "roboguru-rn_error_no_connection"
    const val ERROR_GENERAL = "roboguru-rn_error_general"
    const val ERROR_SEARCH_NOT_FOUND_TITLE = "roboguru-rn_forum_title_robofailedstate_multiphotonotfound"
    const val ERROR_SEARCH_NOT_FOUND_DESC = "roboguru-rn_forum_text_robofailedstate_pleaseaskagain"
    /**
     * A title key, while the two keys below are body texts for the same state with one photo and
     * with several photos.
     */
    const val ERROR_MULTI_QUESTION = "roboguru-rn_forum_title_robonotfoundstate_multiplephotoerrrormultiplequestion"
    const val SINGLE_PHOTO_ERROR_MULTI_QUESTION = "roboguru-rn_forum_text_robonotfoundstate_singlephotoerrrormultiplequestion"
    const val MULTI_PHOTO_ERROR_MULTI_QUESTION = "roboguru-rn_forum_text_robonotfoundstate_multiplephotoerrrormultiplequestion"
    const val ASK_QUESTION = "roboguru-rn_forum_action_general_askquestion"
    const val ACTION_DELETE_PHOTO_PROM = "roboguru-rn_forum_text_roboscanimagedelete_deletephotoprom"
    const val TITLE_ACTION_DELETE_PHOTO = "roboguru-rn_forum_title_roboscanimagedelete_deletephotoprom"
    const val ONBOARDING_FIRST_CROP = "roboguru-rn_forum_text_roboscanimage_onboardingfirstcrop"
    const val ONBOARDING_SECOND_CROP = "roboguru-rn_forum_text_roboscanimage_onboardingsecondcrop"
    /**
     * These four keys cover the multi-photo lesson: a default text key and keys whose names end in
     * img for sample pictures.
     */
    const val DEFAULT_LESSON_MULTI_PHOTO = "roboguru-rn_roboguru_multiphoto_lesson_default"
    const val MULTI_SAMPLE_IMAGE = "roboguru-rn_roboguru_multiphoto_lesson_default_img"
    const val MULTI_SAMPLE_IMAGE_ONE = "roboguru-rn_roboguru_multiphoto_lesson_sample_img_one"
    const val MULTI_SAMPLE_IMAGE_TWO = "roboguru-rn_roboguru_multiphoto_lesson_sample_img_two"
    const val SEARCH_QUESTION_TITLE = "roboguru-rn_text_search_question_title"
    const val SEARCH_QUESTION_DESC = "roboguru-rn_forum_text_roboload_search"
    const val ASK_TO_FORUM = "roboguru-rn_forum_action_robonotfoundstate_asktocommunity"
    const val REFRESH = "roboguru-rn_forum_action_robofailedtoload_refresh"
    const val BACK = "roboguru-rn_forum_action_editphoto_back"
    /**
     * Despite its name, this points at a common loading-rating action label.
     */
    const val WAITING = "roboguru-rn_forum_action_common_loadingrating"
    const val ORDER_MESSAGE = "roboguru-rn_forum_hint_roboreviewmultipleimage_ordermessage"
    const val FOTO_ORDER = "roboguru-rn_forum_text_robotakephoto_photoorder"
    /**
     * The constant name keeps its spelling as it stands; only its value is looked up.
     */
    const val CAPACITY_MUTLI_PHOTO = "roboguru-rn_forum_hint_roboreviewmultipleimage_capacitymessage"
    const val RETAKE_PHOTO = "roboguru-rn_forum_action_editphoto_retakephoto"
    const val USE_PHOTO = "roboguru-rn_forum_action_editphoto_usephoto"
    /**
     * This key names the crop-and-next action from photo editing, not a general next step.
     */
    const val NEXT = "roboguru-rn_forum_action_editphoto_cropandnext"
}
