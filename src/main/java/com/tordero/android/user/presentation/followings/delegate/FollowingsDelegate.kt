/*
 * Builds the RecyclerView adapter delegate that draws one user row from a UserFollowingsUiModel
 * and passes taps on its views to optional callbacks. The click listeners are attached once, when
 * the view holder is created. Each bind then picks which action buttons show, based on the tab
 * type, the viewer's id and gender, and the row user's follow state, and fills in the avatar and
 * name.
 */
package com.tordero.android.user.presentation.followings.delegate

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.util.ImageLoader
import com.tordero.android.databinding.ItemFollowingsFollowingsBinding
import com.tordero.android.user.domain.model.FollowUserState
import com.tordero.android.user.presentation.followings.delegate.TabItemUiModel.TabTypes

fun userFollowingsDelegate(
    onItemClickListener: ((item: UserFollowingsUiModel) -> Unit)? = null,
    onFollowClickListener: ((item: UserFollowingsUiModel) -> Unit)? = null,
    onMessageClickListener: ((item: UserFollowingsUiModel) -> Unit)? = null,
    onOptionsClickListener: ((item: UserFollowingsUiModel) -> Unit)? = null,
    onAcceptClickListener: ((item: UserFollowingsUiModel) -> Unit)? = null,
    onDeclineClickListener: ((item: UserFollowingsUiModel) -> Unit)? = null,
    onCancelRequestClickListener: ((item: UserFollowingsUiModel) -> Unit)? = null,
): AdapterDelegate<List<BaseItemUiModel>> = adapterDelegateViewBinding<UserFollowingsUiModel, BaseItemUiModel, ItemFollowingsFollowingsBinding>(
    viewBinding = { layoutInflater, parent -> ItemFollowingsFollowingsBinding.inflate(layoutInflater, parent, false) }
) {
    // These listeners sit outside bind, so each view holder sets them only once; `item` is read at
    // tap time, so a recycled row reports the item it currently shows. A null callback leaves the
    // view clickable but the tap does nothing.
    binding.root.setOnClickListener {
        onItemClickListener?.invoke(item)
    }

    binding.itemFollowingsMenu.setOnClickListener {
        onOptionsClickListener?.invoke(item)
    }

    binding.itemFollowingsFollow.setOnClickListener {
        onFollowClickListener?.invoke(item)
    }

    binding.itemFollowingsMessage.setOnClickListener {
        onMessageClickListener?.invoke(item)
    }

    binding.itemFollowingsCancel.setOnClickListener {
        onCancelRequestClickListener?.invoke(item)
    }

    binding.itemFollowingsAccept.setOnClickListener {
        onAcceptClickListener?.invoke(item)
    }

    binding.itemFollowingsDecline.setOnClickListener {
        onDeclineClickListener?.invoke(item)
    }

    bind {
        val tabTypes = item.tabTypes
        val model = item.model

        // The menu is hidden on the REQUEST tab and on the viewer's own row, that is, when myId
        // equals model.id.
        binding.itemFollowingsMenu.isVisible = tabTypes != TabTypes.REQUEST && item.myId != model.id
        binding.itemFollowingsFollow.isVisible = model.followingState == FollowUserState.IS_NOT_FOLLOWING &&
                tabTypes != TabTypes.REQUEST &&
                model.canFollow

        // Message needs an existing follow, a different user, a tab other than REQUEST and the
        // same gender as the viewer.
        binding.itemFollowingsMessage.isVisible = model.followingState == FollowUserState.IS_FOLLOWING &&
                item.myId != model.id &&
                tabTypes != TabTypes.REQUEST &&
                model.gender == item.myGender

        // Cancel depends only on follow state, so it also shows on the REQUEST tab for pending
        // rows.
        binding.itemFollowingsCancel.isVisible = model.followingState == FollowUserState.PENDING_CONFIRMATION

        // On REQUEST, a row in PENDING_CONFIRMATION shows Cancel; any other state shows Accept and
        // Decline instead.
        binding.itemFollowingsAccept.isVisible = tabTypes == TabTypes.REQUEST &&
                model.followingState != FollowUserState.PENDING_CONFIRMATION
        binding.itemFollowingsDecline.isVisible = tabTypes == TabTypes.REQUEST &&
                model.followingState != FollowUserState.PENDING_CONFIRMATION
        binding.itemFollowingsIncomingRequest.isVisible = tabTypes == TabTypes.REQUEST
        // The text is set on every bind but seen only on REQUEST; PENDING_CONFIRMATION reads as
        // outgoing, every other state as incoming.
        binding.itemFollowingsIncomingRequest.text =
            if (model.followingState == FollowUserState.PENDING_CONFIRMATION) {
                getString(R.string.item_followings_outgoing_request)
            } else {
                getString(R.string.item_followings_incoming_request)
            }

        ImageLoader.load(binding.itemFollowingsImage, model.avatar)

        binding.itemFollowingsName.text = model.fullName
    }
}
