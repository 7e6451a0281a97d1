/*
 * Adds a missed-call check to call statuses.
 */
@file:JvmName("MessageModelKt")

package com.tordero.android.messenger.domain.model

/**
 * Every status other than Ended counts as missed.
 */
fun MessageCallDataModel.Status.isMissed() = this != MessageCallDataModel.Status.Ended
