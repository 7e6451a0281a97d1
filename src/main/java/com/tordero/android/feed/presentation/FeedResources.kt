/*
 * Holds fixed lookup tables that turn publication values into Android resource ids for display.
 * Privacy states and feelings map to an icon drawable plus a title string, and the boy and girl
 * feeling tables use the same keys. Reactions are kept as ordered lists of numeric id and
 * drawable. Fixed entries are picked from those lists by position, and all of them are merged into
 * one map keyed by id. These are top-level properties, so each is built once, in the order
 * written.
 */
package com.tordero.android.feed.presentation

import com.tordero.android.R
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel

// Each value pairs an icon drawable with its title string
val privacyStateResources = mapOf(
	Pair(
		PrivacyState.PUBLIC, Pair(
			R.drawable.ic_privacy_public,
			R.string.publication_privacy_public_title
		)
	),
	Pair(
		PrivacyState.FOLLOWERS, Pair(
			R.drawable.ic_privacy_followers,
			R.string.publication_privacy_followers_title
		)
	),
	Pair(
		PrivacyState.FOLLOWINGS, Pair(
			R.drawable.ic_privacy_followings,
			R.string.publication_privacy_followings_title
		)
	),
	Pair(
		PrivacyState.EXCLUDE_USERS,
		Pair(R.drawable.ic_privacy_select_users, R.string.publication_privacy_exclude_users_title)
	),
	Pair(
		PrivacyState.INCLUDE_USERS,
		Pair(R.drawable.ic_privacy_select_users, R.string.publication_privacy_include_users_title)
	),
	Pair(
		PrivacyState.ONLY_ME,
		Pair(R.drawable.ic_privacy_only_me, R.string.publication_privacy_only_me_title)
	),
	Pair(
		PrivacyState.ANONYMOUS,
		Pair(R.drawable.ic_privacy_anonymous, R.string.publication_privacy_anonymous_title)
	),
)

/**
 * Keyed by feeling. The asset names do not always echo the enum name: WONDER uses the scared
 * assets, OUTRAGED the dislike ones and CELEBRATE the fire ones. A feeling missing from the map
 * makes get return null.
 */
val boyFeelingResources = mapOf(
	Pair(
		PublicationModel.Feeling.HAPPY, Pair(
			R.drawable.img_smile_boy,
			R.string.publication_feeling_boy_happy
		)
	),
	Pair(
		PublicationModel.Feeling.GIGGLE, Pair(
			R.drawable.img_giggle_boy,
			R.string.publication_feeling_boy_giggle
		)
	),
	Pair(
		PublicationModel.Feeling.EXCITED, Pair(
			R.drawable.img_excited_boy,
			R.string.publication_feeling_boy_excited
		)
	),
	Pair(
		PublicationModel.Feeling.FUNNY, Pair(
			R.drawable.img_funny_boy,
			R.string.publication_feeling_boy_funny
		)
	),
	Pair(
		PublicationModel.Feeling.PRETTY, Pair(
			R.drawable.img_pretty_boy,
			R.string.publication_feeling_boy_pretty
		)
	),
	Pair(
		PublicationModel.Feeling.LOVED, Pair(
			R.drawable.img_love_boy,
			R.string.publication_feeling_boy_loved
		)
	),
	Pair(
		PublicationModel.Feeling.CRAZY, Pair(
			R.drawable.img_crazy_boy,
			R.string.publication_feeling_boy_crazy
		)
	),
	Pair(
		PublicationModel.Feeling.ANGRY, Pair(
			R.drawable.img_angry_boy,
			R.string.publication_feeling_boy_angry
		)
	),
	Pair(
		PublicationModel.Feeling.WONDER, Pair(
			R.drawable.img_scared_boy,
			R.string.publication_feeling_boy_scared
		)
	),
	Pair(
		PublicationModel.Feeling.BORED, Pair(
			R.drawable.img_bored_boy,
			R.string.publication_feeling_boy_bored
		)
	),
	Pair(
		PublicationModel.Feeling.OUTRAGED, Pair(
			R.drawable.img_dislike_boy,
			R.string.publication_feeling_boy_dislike
		)
	),
	Pair(
		PublicationModel.Feeling.SLEEPY, Pair(
			R.drawable.img_sleepy_boy,
			R.string.publication_feeling_boy_sleepy
		)
	),
	Pair(
		PublicationModel.Feeling.MASKED, Pair(
			R.drawable.img_masked_boy,
			R.string.publication_feeling_boy_masked
		)
	),
	Pair(
		PublicationModel.Feeling.SICK, Pair(
			R.drawable.img_sick_boy,
			R.string.publication_feeling_boy_sick
		)
	),
	Pair(
		PublicationModel.Feeling.FROZEN, Pair(
			R.drawable.img_frozen_boy,
			R.string.publication_feeling_boy_frozen
		)
	),
	Pair(
		PublicationModel.Feeling.CELEBRATE, Pair(
			R.drawable.img_fire_boy,
			R.string.publication_feeling_boy_fire
		)
	),
	Pair(
		PublicationModel.Feeling.SHOCKED, Pair(
			R.drawable.img_shocked_boy,
			R.string.publication_feeling_boy_shocked
		)
	),
	Pair(
		PublicationModel.Feeling.THINK, Pair(
			R.drawable.img_think_boy,
			R.string.publication_feeling_boy_think
		)
	)
)

/**
 * Matches boyFeelingResources key for key, with the same WONDER, OUTRAGED and CELEBRATE renames. A
 * new feeling needs an entry in both maps to keep the two in step.
 */
val girlFeelingResources = mapOf(
	Pair(
		PublicationModel.Feeling.HAPPY, Pair(
			R.drawable.img_smile_girl,
			R.string.publication_feeling_girl_happy
		)
	),
	Pair(
		PublicationModel.Feeling.GIGGLE, Pair(
			R.drawable.img_giggle_girl,
			R.string.publication_feeling_girl_giggle
		)
	),
	Pair(
		PublicationModel.Feeling.EXCITED, Pair(
			R.drawable.img_excited_girl,
			R.string.publication_feeling_girl_excited
		)
	),
	Pair(
		PublicationModel.Feeling.FUNNY, Pair(
			R.drawable.img_funny_girl,
			R.string.publication_feeling_girl_funny
		)
	),
	Pair(
		PublicationModel.Feeling.PRETTY, Pair(
			R.drawable.img_pretty_girl,
			R.string.publication_feeling_girl_pretty
		)
	),
	Pair(
		PublicationModel.Feeling.LOVED, Pair(
			R.drawable.img_love_girl,
			R.string.publication_feeling_girl_loved
		)
	),
	Pair(
		PublicationModel.Feeling.CRAZY, Pair(
			R.drawable.img_crazy_girl,
			R.string.publication_feeling_girl_crazy
		)
	),
	Pair(
		PublicationModel.Feeling.ANGRY, Pair(
			R.drawable.img_angry_girl,
			R.string.publication_feeling_girl_angry
		)
	),
	Pair(
		PublicationModel.Feeling.WONDER, Pair(
			R.drawable.img_scared_girl,
			R.string.publication_feeling_girl_scared
		)
	),
	Pair(
		PublicationModel.Feeling.BORED, Pair(
			R.drawable.img_bored_girl,
			R.string.publication_feeling_girl_bored
		)
	),
	Pair(
		PublicationModel.Feeling.OUTRAGED, Pair(
			R.drawable.img_dislike_girl,
			R.string.publication_feeling_girl_dislike
		)
	),
	Pair(
		PublicationModel.Feeling.SLEEPY, Pair(
			R.drawable.img_sleepy_girl,
			R.string.publication_feeling_girl_sleepy
		)
	),
	Pair(
		PublicationModel.Feeling.MASKED, Pair(
			R.drawable.img_masked_girl,
			R.string.publication_feeling_girl_masked
		)
	),
	Pair(
		PublicationModel.Feeling.SICK, Pair(
			R.drawable.img_sick_girl,
			R.string.publication_feeling_girl_sick
		)
	),
	Pair(
		PublicationModel.Feeling.FROZEN, Pair(
			R.drawable.img_frozen_girl,
			R.string.publication_feeling_girl_frozen
		)
	),
	Pair(
		PublicationModel.Feeling.CELEBRATE, Pair(
			R.drawable.img_fire_girl,
			R.string.publication_feeling_girl_fire
		)
	),
	Pair(
		PublicationModel.Feeling.SHOCKED, Pair(
			R.drawable.img_shocked_girl,
			R.string.publication_feeling_girl_shocked
		)
	),
	Pair(
		PublicationModel.Feeling.THINK, Pair(
			R.drawable.img_think_girl,
			R.string.publication_feeling_girl_think
		)
	)
)


// Pairs of reaction id and its drawable
@Deprecated(message = "This property is deprecated in favor of ReactionsUiHelper.maleReactions")
val maleImages = listOf(
	Pair(1, R.drawable.img_like_boy),
	Pair(13, R.drawable.img_dislike_boy),
	Pair(2, R.drawable.img_love_boy),
	Pair(3, R.drawable.img_laugh_boy),
	Pair(14, R.drawable.img_fire_boy),
	Pair(4, R.drawable.img_think_boy),
	Pair(6, R.drawable.img_angry_boy),
	Pair(5, R.drawable.img_sad_boy),
	Pair(12, R.drawable.img_scared_boy)
)

/**
 * Female ids (7 to 11 and 16 to 19) never overlap the male ids (1 to 6 and 12 to 14). The
 * reactions appear in the same order as in maleImages, so index n names the same reaction in both
 * lists.
 */
@Deprecated(message = "This property is deprecated in favor of ReactionsUiHelper.femaleReactions")
val femaleImages = listOf(
	Pair(7, R.drawable.img_like_girl),
	Pair(17, R.drawable.img_dislike_girl),
	Pair(8, R.drawable.img_love_girl),
	Pair(9, R.drawable.img_laugh_girl),
	Pair(18, R.drawable.img_fire_girl),
	Pair(10, R.drawable.img_think_girl),
	Pair(11, R.drawable.img_angry_girl),
	Pair(19, R.drawable.img_sad_girl),
	Pair(16, R.drawable.img_scared_girl)
)

/**
 * Picks by position, not by id: index 2 gives (2, img_love_boy). Reordering maleImages changes
 * which reaction this is. The line must also stay below maleImages, because top-level properties
 * initialize in file order.
 */
@Deprecated(message = "This property is deprecated in favor of `ReactionsUiHelper.getReactionDrawableRes`")
val maleLoveReaction = maleImages[2]
/**
 * Index 2 gives (8, img_love_girl), which relies on love keeping the same slot as in the male
 * list.
 */
@Deprecated(message = "This property is deprecated in favor of `ReactionsUiHelper.getReactionDrawableRes`")
val femaleLoveReaction = femaleImages[2]

/**
 * Index 0 gives (1, img_like_boy), so the default stays the like reaction only while it is listed
 * first.
 */
@Deprecated(message = "This property is deprecated in favor of `ReactionsUiHelper.defaultMaleReaction`")
val defaultMaleReaction = maleImages[0]
/**
 * Resolves to (7, img_like_girl), the head of femaleImages.
 */
@Deprecated(message = "This property is deprecated in favor of `ReactionsUiHelper.defaultFemaleReaction`")
val defaultFemaleReaction = femaleImages[0]

/**
 * Id -1 appears in neither reaction list, so it cannot clash with a real reaction once merged into
 * imagesReaction.
 */
val defaultUnknownReaction: Pair<Int, Int> = Pair(-1, R.drawable.img_unknown)

// Reaction id to drawable, including the unknown reaction
@Deprecated(message = "This property is deprecated in favor of `ReactionsUiHelper.getReactionDrawableRes`")
val imagesReaction: HashMap<Int, Int> =
	hashMapOf(Pair(defaultUnknownReaction.first, defaultUnknownReaction.second)).apply {
		// putAll over pairs inserts each as key to value, and a later duplicate key would
		// overwrite an earlier one. The male ids are distinct and none is -1, so nothing is
		// replaced here.
		putAll(maleImages)
		// Female ids share none with the male ids or -1, so the map ends with 19 entries. For
		// example, [13] gives img_dislike_boy and [-1] gives img_unknown. An id in no list returns
		// null, not the unknown drawable.
		putAll(femaleImages)
	}
