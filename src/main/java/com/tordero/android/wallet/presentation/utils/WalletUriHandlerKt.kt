package com.tordero.android.wallet.presentation.utils
