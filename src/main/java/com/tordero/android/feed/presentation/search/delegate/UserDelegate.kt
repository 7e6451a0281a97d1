/*
 * Builds the list delegate that turns a UserItemUiModel into an ItemUserBinding row. Click
 * listeners are attached once per view holder and pass on the bound item, and a null callback
 * leaves its click doing nothing. Each bind compares the user with the viewer and the follow state
 * to pick which button shows, then styles the follow button and fills the avatar and name.
 */
package com.tordero.android.feed.presentation.search.delegate

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.util.ImageLoader
import com.tordero.android.databinding.ItemUserBinding
import com.tordero.android.user.domain.model.FollowUserState
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.presentation.profile.delegate.UserItemUiModel

internal fun userDelegate(
    onItemClickListener: ((UserModel) -> Unit)? = null,
    onOptionsClickListener: ((UserItemUiModel) -> Unit)? = null,
    onFollowClickListener: ((UserItemUiModel) -> Unit)? = null,
    onCancelRequestClickListener: ((UserItemUiModel) -> Unit)? = null
): AdapterDelegate<List<BaseItemUiModel>> {
    return adapterDelegateViewBinding<UserItemUiModel, BaseItemUiModel, ItemUserBinding>(
        { layoutInflater, parent -> ItemUserBinding.inflate(layoutInflater, parent, false) }
    ) {
        // `item` is read when the click happens, not when the listener is set, so a recycled row
        // reports the user it currently shows.
        binding.root.setOnClickListener {
            onItemClickListener?.invoke(item.model)
        }
        binding.optionsUserImage.setOnClickListener {
            onOptionsClickListener?.invoke(item)
        }
        binding.followUserButton.setOnClickListener {
            onFollowClickListener?.invoke(item)
        }
        binding.cancelRequestUserButton.setOnClickListener {
            onCancelRequestClickListener?.invoke(item)
        }
        bind {
            val user = item.model
            val viewer = item.viewer
            binding.followUserButton.apply {
                // Same test as the cancel button except for the pending check, so at most one of
                // the two shows; neither shows on the viewer's own row or for blocked or
                // unfollowable users.
                isVisible =
                    user.id != viewer.id && user.canFollow && user.isBlocked.not() && user.followingState != FollowUserState.PENDING_CONFIRMATION
                // The tag holds the state so the next three choices read it: IS_FOLLOWING gives
                // the unfollow label, soft text and stroke tint; any other state gives the follow
                // look.
                tag = user.followingState
                text = getString(
                    if (tag == FollowUserState.IS_FOLLOWING) R.string.profile_options_unfollow else R.string.profile_options_follow
                )
                setTextColor(getColor(if (tag == FollowUserState.IS_FOLLOWING) R.color.text_soft else R.color.text_primary))
                backgroundTintList =
                    getColorStateList(if (tag == FollowUserState.IS_FOLLOWING) R.color.button_stroke_primary else R.color.button_bg_middle)
            }
            binding.cancelRequestUserButton.apply {
                isVisible =
                    user.id != viewer.id && user.canFollow && user.isBlocked.not() && user.followingState == FollowUserState.PENDING_CONFIRMATION
            }
            ImageLoader.load(binding.avatarUserImage, user.avatar)
            binding.fullNameUserText.text = user.fullName
            binding.optionsUserImage.isGone = user.id == viewer.id
        }
    }
}
