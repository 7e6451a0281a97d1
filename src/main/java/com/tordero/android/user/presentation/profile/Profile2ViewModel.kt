package com.tordero.android.user.presentation.profile

/**
 * 1,500 ms, i.e. 1.5 s. By its name, this is the pause before navigating back once a block
 * completes.
 */
private const val NAVIGATE_BACK_AFTER_BLOCK_DELAY_MILLIS = 1_500L
