package com.tordero.android.core.presentation.util

import android.os.Parcelable

/**
 * Parcelable, so keys can be written to a Parcel or Bundle.
 */
interface Key : Parcelable
