package com.tordero.android.feed.presentation.search_result

import com.tordero.android.user.domain.model.UserModel

/** Коллбэк, который обновляет пагинатор при получении пользователя. */
class PaginatorRefreshCallback(private val viewModel: SearchResultViewModel) : (UserModel) -> Unit {
    /**
     * The received user is ignored; any user triggers a full paginator refresh.
     */
    override fun invoke(it: UserModel) {
        viewModel.paginator.refresh()
    }
}
