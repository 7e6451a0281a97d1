package com.tordero.android.core.data.network
