package com.tordero.android.settings.presentation.session_details.delegate

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel

/**
 * One row of the session details list: a label (title) and its value (subTitle).
 */
class UserSessionDetailsItemUiModel(
    val title: String,
    val subTitle: String,
) : BaseItemUiModel(model = title to subTitle)
