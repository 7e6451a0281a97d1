/*
 * Callable wrapper that passes the page number unchanged to MuviRepository.getAllCategories and
 * returns its list.
 */
package com.tordero.android.muvi.domain.usecase

import com.tordero.android.muvi.domain.repository.MuviRepository

class GetAllCategoriesUseCase(
    private val muviRepository: MuviRepository,
) {
    suspend operator fun invoke(page: Int) = muviRepository.getAllCategories(page)
}
