/*
 * Builds the list delegate for UserSessionUiModel rows. Each bind fills the icon, title, subtitle
 * and location/time text from the wrapped SessionModel. It then puts the row in a normal state or
 * a deleting state. In the normal state, taps on the row and on the terminate button pass that
 * session to onClick and onClickTerminate.
 */
package com.tordero.android.settings.presentation.sessions_manager.delegate

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.databinding.ItemUserSessionBinding
import com.tordero.android.settings.domain.model.SessionModel
import com.tordero.android.settings.presentation.util.formatLocationAndTime
import com.tordero.android.settings.presentation.util.iconRes
import com.tordero.android.settings.presentation.util.getSubtitle
import com.tordero.android.settings.presentation.util.getTitle

fun userOtherSessionDelegate(
    onClick: (model: SessionModel) -> Unit,
    onClickTerminate: (model: SessionModel) -> Unit,
): AdapterDelegate<List<BaseItemUiModel>> =
    adapterDelegateViewBinding<UserSessionUiModel, BaseItemUiModel, ItemUserSessionBinding>(
        { layoutInflater, parent -> ItemUserSessionBinding.inflate(layoutInflater, parent, false) }
    ) {
        bind {
            val userSession = item.model
            val isDeleting = item.isDeleting
            binding.userSessionDeviceIcon.setImageResource(userSession.platform.type.iconRes)
            binding.userSessionDeviceTitle.setText(userSession.platform.getTitle(this.context))
            binding.userSessionDeviceSubtitle.setText(userSession.platform.getSubtitle(this.context))
            binding.userSessionTimeLocation.setText(userSession.formatLocationAndTime(this.context))

            // Both visibilities are set on every bind because a reused row may still show an
            // earlier item's state. With isDeleting true, the progress view shows and the
            // terminate button hides.
            binding.userSessionProgress.isVisible = isDeleting
            binding.userSessionTerminateButton.isVisible = !isDeleting
            // Clearing both listeners while deleting stops taps from firing either callback in
            // that state.
            if (isDeleting) {
                binding.userSessionContainer.setOnClickListener(null)
                binding.userSessionTerminateButton.setOnClickListener(null)
            } else {
                binding.userSessionContainer.setOnClickListener { onClick(userSession) }
                binding.userSessionTerminateButton.setOnClickListener { onClickTerminate(userSession) }
            }
        }
        // Dropping the click lambdas here keeps a recycled row from holding on to the session it
        // last showed and calling back with it.
        onViewRecycled {
            binding.userSessionContainer.setOnClickListener(null)
            binding.userSessionTerminateButton.setOnClickListener(null)
        }
    }
