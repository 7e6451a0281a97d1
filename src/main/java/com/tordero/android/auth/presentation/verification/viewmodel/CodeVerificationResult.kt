/*
 * Marker type for the payloads sent when a verification succeeds.
 */
package com.tordero.android.auth.presentation.verification.viewmodel

interface CodeVerificationResult
