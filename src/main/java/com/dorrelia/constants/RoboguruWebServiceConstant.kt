/*
 * Collects the string keys and values for web service query parameters. QueryParam holds parameter
 * names, and the other nested objects hold the literal values for sort order, sort field and
 * filter options.
 */
package com.dorrelia.constants

object RoboguruWebServiceConstant {

    object QueryParam {
        const val SUBJECT_NAME = "subjectName"
        const val SOURCE = "source"

        const val FILTER_BY = "filterBy"
        /**
         * The constant speaks of topics, but the key actually sent is filterByTags.
         */
        const val FILTER_BY_TOPICS = "filterByTags"
        const val FILTER_BY_QUESTION = "filterByQuestion"
        const val FILTER_BY_NEED_ANSWER = "filterByNeedAnswer"
        /**
         * Sends filterByVerified, not a name containing "answer".
         */
        const val FILTER_BY_VERIFIED_ANSWER = "filterByVerified"
        const val FILTER_BY_QUESTION_ANSWERED = "filterByAnswered"
        const val FILTER_BY_ANSWER = "filterByAnswer"

        const val GROUP_SERIAL = "groupSerial"
        const val SUBJECT_SERIAL = "subjectSerial"
        const val THREAD_SERIAL = "threadSerial"
        const val QUESTION = "question"
        const val PAGE = "page"
        const val LIMIT = "limit"

        const val SORT_BY = "sortBy"
        const val SORT_TYPE = "sortType"
    }

    object SortType {
        const val ASCENDING = "ASC"
        const val DESCENDING = "DESC"
    }

    object SortBy {
        const val POPULAR = "popular"
        const val CREATE_AT = "created_at"
        const val LIKE_COUNT = "like_count"
        const val GOLD_REWARD = "gold_reward"
    }

    /**
     * Filter switches are sent as the strings "1" and "0", not as booleans.
     */
    object FilterByNeedAnswer {
        const val ENABLE = "1"
    }

    object FilterByQuestion {
        const val ME = "me"
    }

    object FilterByMY {
        /**
         * Same text as QueryParam.QUESTION, but a separate constant that lives in its own group.
         */
        const val QUESTION = "question"
        const val ANSWER = "answer"
    }

    object FilterEnability {
        const val ENABLE = "1"
        const val DISABLE = "0"
    }
}
