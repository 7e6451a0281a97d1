/*
 * Stateless singleton reposted publication; every occurrence shares one dataless instance.
 */
package com.tordero.android.feed.domain.model

object HiddenByPrivacyRepostedPublicationModel : RepostedPublicationModel
