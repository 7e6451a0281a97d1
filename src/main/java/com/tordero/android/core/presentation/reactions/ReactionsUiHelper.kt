/*
 * Maps reaction ids to drawable resources. Two fixed lists give the selectable male and female
 * reactions, and each default equals the first entry of its list. getReactionDrawableRes turns any
 * stored id back into its image. The lists and the when table repeat the same id-to-drawable
 * pairs, so a new reaction has to be added in both places.
 */
package com.tordero.android.core.presentation.reactions

import com.tordero.android.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

object ReactionsUiHelper {
    /**
     * The male ids do not run in one block: they are 1 to 6, then 12 to 14.
     */
    val maleReactions: PersistentList<ReactionUiData> = persistentListOf(
        ReactionUiData(1, R.drawable.img_like_boy),
        ReactionUiData(2, R.drawable.img_love_boy),
        ReactionUiData(3, R.drawable.img_laugh_boy),
        ReactionUiData(4, R.drawable.img_think_boy),
        ReactionUiData(5, R.drawable.img_sad_boy),
        ReactionUiData(6, R.drawable.img_angry_boy),
        ReactionUiData(12, R.drawable.img_scared_boy),
        ReactionUiData(13, R.drawable.img_dislike_boy),
        ReactionUiData(14, R.drawable.img_fire_boy),
    )

    /**
     * The female ids are 7 to 11 and 16 to 19. Sad uses 19 but comes before angry (11), so an id
     * does not follow its position in the list.
     */
    val femaleReactions: ImmutableList<ReactionUiData> = persistentListOf(
        ReactionUiData(7, R.drawable.img_like_girl),
        ReactionUiData(8, R.drawable.img_love_girl),
        ReactionUiData(9, R.drawable.img_laugh_girl),
        ReactionUiData(10, R.drawable.img_think_girl),
        ReactionUiData(19, R.drawable.img_sad_girl),
        ReactionUiData(11, R.drawable.img_angry_girl),
        ReactionUiData(16, R.drawable.img_scared_girl),
        ReactionUiData(17, R.drawable.img_dislike_girl),
        ReactionUiData(18, R.drawable.img_fire_girl),
    )

    /**
     * By data-class value equality this equals maleReactions' first entry, and the female default
     * below equals femaleReactions' first entry.
     */
    val defaultMaleReaction = ReactionUiData(1, R.drawable.img_like_boy)
    val defaultFemaleReaction = ReactionUiData(7, R.drawable.img_like_girl)

    /**
     * Any id missing from the table, such as 0, 15 or a negative number, goes to img_unknown
     * instead of throwing.
     */
    fun getReactionDrawableRes(reactionId: Int): Int = when (reactionId) {
        1 -> R.drawable.img_like_boy
        2 -> R.drawable.img_love_boy
        3 -> R.drawable.img_laugh_boy
        4 -> R.drawable.img_think_boy
        5 -> R.drawable.img_sad_boy
        6 -> R.drawable.img_angry_boy
        7 -> R.drawable.img_like_girl
        8 -> R.drawable.img_love_girl
        9 -> R.drawable.img_laugh_girl
        10 -> R.drawable.img_think_girl
        11 -> R.drawable.img_angry_girl
        12 -> R.drawable.img_scared_boy
        13 -> R.drawable.img_dislike_boy
        14 -> R.drawable.img_fire_boy
        16 -> R.drawable.img_scared_girl
        17 -> R.drawable.img_dislike_girl
        18 -> R.drawable.img_fire_girl
        19 -> R.drawable.img_sad_girl
        else -> R.drawable.img_unknown
    }
}
