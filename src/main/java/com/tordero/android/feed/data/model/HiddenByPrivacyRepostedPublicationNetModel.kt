/*
 * A stateless singleton implementation of RepostedPublicationNetModel, so all uses share one
 * instance that carries no publication data.
 */
package com.tordero.android.feed.data.model

object HiddenByPrivacyRepostedPublicationNetModel : RepostedPublicationNetModel
