/*
 * A sealed, serializable marker type for reposted publications that declares no members.
 */
package com.tordero.android.feed.domain.model

import java.io.Serializable

sealed interface RepostedPublicationModel: Serializable {

}
