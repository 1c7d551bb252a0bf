/*
 * Declares, as string constants, the event names, property keys and property values for the forum
 * and question-search screens. The nested objects at the top level group event names by screen or
 * feature. ForumKeyTrackProperties groups property keys, ForumValueTrackProperties groups fixed
 * values, and ForumKey holds one more key. Every member is a const val, so callers reach it
 * through the class name without an instance, and the string is inlined at each use site, so a
 * changed value needs dependent code recompiled. Nothing here ties a key or a value to a
 * particular event.
 */
package com.dorrelia.constants

/**
 * The class has no members of its own; each nested object is a singleton reached as
 * ForumEventTrackProperties.Home and so on, independent of any instance of this class.
 */
class ForumEventTrackProperties {
    /**
     * OPENED and CLOSED recur in Thread, NeedAnswer and Filter with different strings, so the
     * short names only mean something with their object's name, and importing two of them by
     * simple name in one file would clash.
     */
    object Home {
        const val OPENED = "rubelForum"
        const val CLOSED = "rubelForumClosed"

        const val roboguruHomepage = "roboguruHomepage"
        const val rubelForumGamificationBannerClicked =
            "rubelForumGamificationBannerClicked"

        const val rubelForumGamificationBannerClosed =
            "rubelForumGamificationBannerClosed"
        const val rubelForumMyAnswerClicked = "rubelForumMyAnswerClicked"
        const val rubelForumMyQuestionClicked = "rubelForumMyQuestionClicked"
        const val rubelForumNeedAnswerClicked = "rubelForumNeedAnswerClicked"
        const val rubelForumPopularClicked = "rubelForumPopularClicked"
        const val rubelForumSearchBarClicked = "rubelForumSearchBarClicked"
    }

    object History {
        const val roboguruNewHistory = "roboguruNewHistory"
    }

    object Camera {
        const val roboguruClickUploadPhotoButton = "roboguruClickUploadPhotoButton"
        const val roboguruClickTakePhotoButton = "roboguruClickTakePhotoButton"
        const val roboguruMultiphotoButton = "roboguruMultiphotoButton"
    }

    /**
     * Event names for photo and text search; an object with the same simple name, Search, holds
     * keys under ForumKeyTrackProperties, and ForumValueTrackProperties.SEARCH holds entry-point
     * values.
     */
    object Search {
        const val robogurusearchImage = "robogurusearchImage"
        const val robogurusearchText = "robogurusearchText"
        const val robogurusearchErrorSave = "robogurusearchErrorSave"
        const val robogurusearchNotfound = "robogurusearchNotfound"
        const val roboguruMultiQuestionDetected = "roboguruMultiQuestionDetected"
        const val roboguruClickCekHasilFotoButton = "roboguruClickCekHasilFotoButton"
        const val roboguruClickTetapCariButton = "roboguruClickTetapCariButton"
        const val roboguruGotoForum = "roboguruGotoForum"
    }

    object SearchResult {
        const val robogurusearchResult = "robogurusearchResult"
        const val roboguruvideoConcept = "roboguruvideoConcept"
        const val roboguruRLO = "roboguruRLO"
        const val roboguruQuestion = "roboguruQuestion"
        const val roboguruClickAskForumButton = "roboguruClickAskForumButton"
    }

    object SearchResultDetail {
        const val roboguruDiscussionPageClickAskAgain =
            "roboguruDiscussionPageClickAskAgain"
        const val roboguruDiscussionPageClickNavbar =
            "roboguruDiscussionPageClickNavbar"
        const val roboguruPostForumNegReviewRelevance =
            "roboguruPostForumNegReviewRelevance"
    }


    /**
     * The constant's name and its string differ: the value is roboguruVideoExplanation, so look
     * events up by this value, not by the constant's name.
     */
    object VideoDiscussion {
        const val roboguruVideoDiscussion =
            "roboguruVideoExplanation"
    }

    object SimilarQuestion {
        const val roboguruSimilarQuestion =
            "roboguruSimilarQuestion"
    }


    /**
     * Plain and Force-suffixed events are separate strings, for example roboguruRatingQuestion and
     * roboguruRatingQuestionForce, so an exact match on one name does not count the other, while a
     * prefix match on the plain name counts both.
     */
    object RatingDialog {
        const val roboguruPostForumNegReview =
            "roboguruPostForumNegReview"
        const val roboguruPostForumNegReviewForce =
            "roboguruPostForumNegReviewForce"
        const val roboguruRatingForceClose =
            "roboguruRatingForceClose"
        const val roboguruViewForceFeedback =
            "roboguruViewForceFeedback"
        const val roboguruRatingQuestion =
            "roboguruRatingQuestion"
        const val roboguruRatingQuestionForce =
            "roboguruRatingQuestionForce"

    }

    /**
     * The Detail pair and the Feedback pair differ in the case of the letter after roboguru
     * (roboguruPositiveDetail versus robogurupositiveFeedback); string comparison is
     * case-sensitive, so keep each value exactly as written.
     */
    object Feedback {
        const val roboguruFeedback = "roboguruFeedback"

        const val roboguruPositiveDetail = "roboguruPositiveDetail"
        const val roboguruNegativeDetail = "roboguruNegativeDetail"

        const val robogurupositiveFeedback = "robogurupositiveFeedback"
        const val robogurunegativeFeedback = "robogurunegativeFeedback"
    }

    object Post {
        const val roboguruPost = "roboguruPost"
    }

    object Thread {
        const val OPENED = "rubelForumThreadView"

        const val CLOSED = "rubelForumThreadClosed"

        const val rubelForumReportThreadClicked =
            "rubelForumReportThreadClicked"

        /**
         * Deleting a discussion and deleting a thread are separate events, so the string used
         * depends on what is being deleted.
         */
        const val rubelForumDeleteDiscussionClicked =
            "rubelForumDeleteDiscussionClicked"
        const val rubelForumDeleteThreadClicked =
            "rubelForumDeleteThreadClicked"

        const val rubelForumOptionMenuClicked =
            "rubelForumOptionMenuClicked"

        const val rubelForumEditThreadClicked =
            "rubelForumEditThreadClicked"

        const val rubelForumUpvoteClicked = "rubelForumUpvoteClicked"
        const val rubelForumDownvoteClicked = "rubelForumDownvoteClicked"
        const val roboguruForum = "roboguruForum"
    }

    object Disccussion {
        const val rubelForumSubmitReplyDiscussionButtonClicked =
            "rubelForumSubmitReplyDiscussionButtonClicked"
        const val rubelForumSubmitReplyThreadButtonClicked =
            "rubelForumSubmitReplyThreadButtonClicked"
        const val rubelForumReplyDiscussionClicked =
            "rubelForumReplyDiscussionClicked"
    }

    object NeedAnswer {
        const val OPENED = "rubelForumNeedAnswerView"
        const val CLOSED = "rubelForumNeedAnswerClosed"
    }

    /**
     * Besides the OPENED and CLOSED pair, the popup view and the result view each have their own
     * event string rather than being states of one event.
     */
    object Filter {
        const val OPENED = "rubelForumFilterView"
        const val CLOSED = "rubelForumFilterClosed"
        const val rubelForumFilterPopupViewed =
            "rubelForumFilterPopupViewed"
        const val rubelForumFilterResultViewed =
            "rubelForumFilterResultViewed"
    }

    object CreateThread {
        const val rubelForumSubmitQuestionClicked =
            "rubelForumSubmitQuestionClicked"
        const val rubelForumCreateQuestionPageClosed =
            "rubelForumCreateQuestionPageClosed"
    }

    object Similarity {
        const val rubelForumSearchPageViewed =
            "rubelForumSearchPageViewed"
        const val rubelForumSearchResultSelected =
            "rubelForumSearchResultSelected"
        const val rubelForumSearchPageKeywordSearched =
            "rubelForumSearchPageKeywordSearched"
        const val rubelForumQuestioNotFoundPageViewed =
            "rubelForumQuestioNotFoundPageViewed"
        const val rubelForumAskButtonClicked = "rubelForumAskButtonClicked"

    }

    /**
     * Class and subject each have a Clicked and a Selected event; the topic pair instead uses
     * DropdownClicked and SelectionClicked, so both of its strings end in Clicked.
     */
    object Rubel {
        const val rubelForumChangeClassClicked =
            "rubelForumChangeClassClicked"
        const val rubelForumChangeClassSelected =
            "rubelForumChangeClassSelected"

        const val rubelForumChangeSubjectClicked =
            "rubelForumChangeSubjectClicked"
        const val rubelForumChangeSubjectSelected =
            "rubelForumChangeSubjectSelected"
        const val rubelForumTopicDropdownClicked =
            "rubelForumTopicDropdownClicked"
        const val rubelForumTopicSelectionClicked =
            "rubelForumTopicSelectionClicked"
    }

    object RoboguruVideoCta {
        const val roboguruVideoConceptClickWatchVideoNow =
            "roboguruVideoConceptClickWatchVideoNow"
        const val roboguruVideoConceptClickSubscribe =
            "roboguruVideoConceptClickSubscribe"
    }

    /**
     * Click events and view events for banner placements are separate constants; the click list
     * includes DiscussionPage where the view list has QnsDetails, and the forum-details click
     * string, unlike the other three, has no Click in it.
     */
    object BannerCrossSelling {
        const val roboguruSearchResultClickBanner = "roboguruSearchResultClickBanner"
        const val roboguruLandingPageClickBanner = "roboguruLandingPageClickBanner"
        const val roboguruForumDetailsBanner = "roboguruForumDetailsBanner"
        const val roboguruDiscussionPageClickBanner = "roboguruDiscussionPageClickBanner"

        const val roboguruViewBannerSearchResult = "roboguruViewBannerSearchResult"
        const val roboguruViewBannerLandingPage = "roboguruViewBannerLandingPage"
        const val roboguruViewBannerForumDetails = "roboguruViewBannerForumDetails"
        const val roboguruViewBannerQnsDetails = "roboguruViewBannerQnsDetails"
    }

    /**
     * Double-booking has a base event plus Next, Previous and Close variants;
     * roboguruForumEditClicked also lives here, so trace an event by its value across all objects,
     * not by the object it sits in.
     */
    object Booking {
        const val roboguruBookingForumAnswer = "roboguruBookingForumAnswer"
        const val roboguruBookingForumReAttempt = "roboguruBookingForumReAttempt"
        const val roboguruForumDoubleBooking = "roboguruForumDoubleBooking"
        const val roboguruBookingForumAnswerForce = "roboguruBookingForumAnswerForce"
        const val roboguruBookingForumAnswerSubmitted = "roboguruBookingForumAnswerSubmitted"
        const val roboguruBookingForumAnswerCancel = "roboguruBookingForumAnswerCancel"
        const val roboguruForumEditClicked = "roboguruForumEditClicked"
        const val roboguruForumDoubleBookingNext = "roboguruForumDoubleBookingNext"
        const val roboguruForumDoubleBookingPrevious = "roboguruForumDoubleBookingPrevious"
        const val roboguruForumDoubleBookingClose = "roboguruForumDoubleBookingClose"
        const val roboguruBookingForumTimeOut = "roboguruBookingForumTimeOut"

    }

    /**
     * Besides gold and question-cancel events, holds one separate event name per home sort order:
     * create date, biggest bounty and smallest bounty.
     */
    object Bounty {
        const val roboguruPostInsufficientGold = "roboguruPostInsufficientGold"
        const val roboguruPostInsufficientGoldClickObtain =
            "roboguruPostInsufficientGoldClickObtain"
        const val roboguruCancelQuestionPopup = "roboguruCancelQuestionPopup"
        const val roboguruCancelQuestionAbort = "roboguruCancelQuestionAbort"
        const val roboguruCancelQuestionConfirmed =
            "roboguruCancelQuestionConfirmed"
        const val roboguruHomeSortCreateDate =
            "roboguruHomeSortCreateDate"
        const val roboguruHomeRobocupClick =
            "roboguruHomeRobocupClick"
        const val roboguruHomeObtainGoldClick =
            "roboguruHomeObtainGoldClick"
        const val roboguruHomeSortBiggestBounty =
            "roboguruHomeSortBiggestBounty"
        const val roboguruHomeSortSmallestBounty =
            "roboguruHomeSortSmallestBounty"
        const val roboguruBountyReonboarding =
            "roboguruBountyReonboarding"

    }

    object Avatar {
        const val roboguruForumSeeAvatarHome =
            "roboguruForumSeeAvatarHome"
        const val roboguruForumSeeAvatarDetail =
            "roboguruForumSeeAvatarDetail"
    }

    object RoboguruPlus {
        const val roboguruAppClickToRoboguruPlusTopSearchResult =
            "roboguruAppClickToRoboguruPlusTopSearchResult"
        const val roboguruAppClickToRoboguruPlusAnswerPage =
            "roboguruAppClickToRoboguruPlusAnswerPage"
        const val roboguruAppClickToRoboguruPlusForumDetail =
            "roboguruAppClickToRoboguruPlusForumDetail"
    }

    /**
     * Holds property keys, not event names. Twelve nested objects share a simple name with a
     * top-level event object (Feedback, SearchResultDetail, SimilarQuestion, Booking, Avatar,
     * Thread, Rubel, Search, SearchResult, VideoDiscussion, Filter, Home). Importing both objects
     * of a pair by simple name in one file therefore needs an alias or the fully qualified path.
     */
    object ForumKeyTrackProperties {
        object Rating {
            const val FIELD_RATING = "rating"
        }

        object Feedback {
            const val FEEDBACK_DETAIL = "feedback_detail"

            const val CARD_POSITION = "card_position"

            const val QUESTION_SOURCE = "question_source"

            const val USER_FEEDBACK = "user_feedback"

            /**
             * Holds the same string as Gamification.type, so the two constants produce the same
             * key at runtime; only their grouping differs.
             */
            const val TYPE = "type"
        }

        object Gamification {

            /**
             * Lower-case constant names, unlike the upper-case ones around them; the values are
             * plain keys like the rest.
             */
            const val type = "type"
            const val bounty = "bounty"
            const val tax = "tax"
        }

        object SIMILAR {
            const val PAGE = "page"
            /**
             * Differs from SEARCH_ID below only by the _selected suffix, while SEARCH_ID holds
             * forum_thread_serial, the same string as Disscussion.FORUM_THREAD_SERIAL.
             */
            const val FORUM_TRHEAD_SERIAL = "forum_thread_serial_selected"

            /**
             * Despite the constant's name, the key string is num_of_threads_in_page.
             */
            const val THREAD_POSITION = "num_of_threads_in_page"

            const val SEARCH_KEYWORD = "search_keyword"

            const val SEARCH_ID = "forum_thread_serial"


        }

        object SearchResultDetail {
            const val QUESTION_SERIAL = "question_serial"


            const val BANNER_NAME = "banner_name"
            const val NAVBAR_TYPE = "navbar_type"
            const val LINK = "link"

        }

        object SimilarQuestion {
            const val QUESTION_ID = "question_id"
        }

        object Booking {
            const val ID = "booking_id"
            const val REMAIN_TIME = "remain_time"
        }

        object Avatar {
            const val userIdentifier = "user_identifier"
        }

        object Thread {
            /**
             * A camel-case key, while SERIAL_ROBOGURU holds the snake-case thread_serial; they are
             * different property names, so the constant chosen decides under which name the serial
             * appears.
             */
            const val SERIAL = "forumThreadSerial"

            const val SERIAL_ROBOGURU = "thread_serial"
        }

        object Rubel {


            const val GRADE_SERIAL = "grade_serial"
            const val GRADE_NAME = "grade_name"
            const val CURRICULUM_SERIAL = "curriculum_serial"
            const val CURRICULUM_NAME = "curriculum_name"
            /**
             * The only camel-case value in this group (subjectSerial); changing it to match its
             * neighbours would change the property name recorded.
             */
            const val SUBJECT_SERIAL = "subjectSerial"
            const val SUBJECT_NAME = "subject_name"
            const val Topic = "topic"
        }

        object Search{
            const val SEARCH_UUID = "search_uuid"

            const val SEARCH_TEXT = "search_text"

            const val IMAGE_URL = "image_url"

            const val NUMBER_OF_PHOTOS = "number_of_photos"
            const val OCR_UUID = "ocr_uuid"

            const val IS_MULTIPLE = "is_multiple"
        }

        object SearchResult {
            /**
             * Same key string as SimilarQuestion.QUESTION_ID, and VIDEO_NAME and VIDEO_SERIAL
             * below repeat VideoDiscussion's strings, so renaming a key means editing each copy.
             */
            const val QUESTION_ID = "question_id"

            const val IS_LOCKED = "is_locked"

            const val VIDEO_NAME = "video_name"
            const val VIDEO_SERIAL = "video_serial"
        }
        object VideoDiscussion {
            const val VIDEO_NAME = "video_name"
            const val VIDEO_SERIAL = "video_serial"
        }

        object Disscussion {
            const val CONTENT = "content"
            const val DISCUSSION_SERIAL = "forum_discussion_serial"
            const val FORUM_THREAD_SERIAL = "forum_thread_serial"
            const val ANSWER_COUNT = "answer_count"
            const val LIKE_COUNT = "like_count"
            /**
             * Unlike its neighbours, this holds an upper-case page value rather than a key, and it
             * equals ForumValueTrackProperties.Discussion.DISCUSSION_PAGE.
             */
            const val ENTRY_POINT_DISCUSSION_PAGE = "DISCUSSION_PAGE"

            const val VERIFIED_ANSWER = "has_verified_answer"


        }

        object Filter {
            const val SORT_BY = "sort_by"

            const val TOPICS = "topics"

            const val ANSWER_TYPE = "answer_type"
        }

        object Home {
            const val ROBOGURU_SESSION = "roboguru_session"
            const val ENTRY_POINT = "entry_point"
        }
    }

    /**
     * Holds property values rather than keys or event names: upper-case page identifiers, with the
     * lower-case positive and negative pair under Feedback as the exception.
     */
    object ForumValueTrackProperties {
        object SEARCH {
            /**
             * SEARCH_RESULT_PAGE and ENTRY_POINT_RESULT_PAGE are different strings, so the
             * constant chosen decides which page label is recorded.
             */
            const val SEARCH_RESULT_PAGE = "SEARCH_RESULT_PAGE"
            const val ENTRY_POINT_FAILED_PAGE = "QUESTION_SEARCH_FAILED_PAGE"
            const val ENTRY_POINT_RESULT_PAGE = "QUESTION_SEARCH_RESULT_PAGE"
            const val ENTRY_POINT_QUESTION_PAGE = "QUESTION_PAGE"
        }

        object Feedback {
            const val POSITIVE = "positive"
            const val NEGATIVE = "negative"
        }

        object Discussion {
            const val DISCUSSION_PAGE = "DISCUSSION_PAGE"
        }

        object Home {

            const val ENTRY_POINT_HOME_PAGE = "HOMEPAGE_BUTTON"
            /**
             * Ends with an equals sign, so it has the key= form of a query-string parameter rather
             * than the whole-value form of its neighbours.
             */
            const val ENTRY_POINT_UTM_CONTENT = "utm_content="
            const val ENTRY_POINT_BAB_BUTTON = "BAB_BUTTON"
        }
    }

    /**
     * A key kept outside ForumKeyTrackProperties, reached as
     * ForumEventTrackProperties.ForumKey.FORUM_SOURCE.
     */
    object ForumKey {
        const val FORUM_SOURCE = "source"
    }
}
