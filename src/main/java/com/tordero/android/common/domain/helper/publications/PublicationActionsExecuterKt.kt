package com.tordero.android.common.domain.helper.publications
