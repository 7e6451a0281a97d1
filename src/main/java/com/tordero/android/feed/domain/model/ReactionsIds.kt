/*
 * Groups reaction ids into a female and a male set, each with the same nine reaction names under
 * distinct numbers.
 */
package com.tordero.android.feed.domain.model

object ReactionsIds {
    object FemaleIds {
        /* female reactions ids */
        const val THUMBS_UP = 7
        const val HEART = 8
        const val LAUGHING = 9
        const val BULB = 10
        const val ANGRY = 11
        const val SURPRISED = 16
        const val THUMBS_DOWN = 17
        const val FIRE = 18
        const val SAD = 19
    }

    object MaleIds {
        /* male reactions ids */
        const val THUMBS_UP = 1
        const val HEART = 2
        const val LAUGHING = 3
        const val BULB = 4
        /**
         * SAD is 5 here but 19 in the female set, so the two sets list their reactions in
         * different orders.
         */
        const val SAD = 5
        const val ANGRY = 6

        const val SURPRISED = 12
        const val THUMBS_DOWN = 13
        const val FIRE = 14
    }
}
