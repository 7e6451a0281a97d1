/*
 * Holds one education row: the category that picks its hint, the study details it edits, and its
 * list identifier.
 */
package com.tordero.android.settings.presentation.education.delegate

import android.view.View
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.user.domain.model.UserModel

data class EducationItemUiModel(
    val category: Category,
    override val model: UserModel.StudyDetailsModel = UserModel.StudyDetailsModel("", false),
    override val identifier: Long = View.generateViewId().toLong()
) : BaseItemUiModel() {
    enum class Category {
        SCHOOL, COLLEGE, UNIVERSITY
    }
}
