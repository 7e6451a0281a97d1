package com.tordero.android.common.domain.helper.comments
