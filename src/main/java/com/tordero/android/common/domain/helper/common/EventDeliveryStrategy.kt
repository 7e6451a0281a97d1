/*
 * Delivery choice for executor events: none, everyone, everyone except the given tags, or one
 * target.
 */
package com.tordero.android.common.domain.helper.common

sealed interface EventDeliveryStrategy {

    object None: EventDeliveryStrategy

    object All: EventDeliveryStrategy

    class AllExcept(val excludedTags: Set<Any>): EventDeliveryStrategy

    class Only(val target: Any): EventDeliveryStrategy
}
