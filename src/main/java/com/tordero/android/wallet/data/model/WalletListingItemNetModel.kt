/*
 * Describes one wallet entry as it arrives in JSON, with nested classes for its logo URLs, mobile
 * links and per-platform app links. Gson matches each property by its SerializedName key, not by
 * its Kotlin name.
 */
package com.tordero.android.wallet.data.model

import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their keys: homepage becomes homePage, and image_url becomes
 * logoUrls, which is an object holding three sizes rather than a single URL.
 */
class WalletListingItemNetModel(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String?,
    @SerializedName("homepage") val homePage: String,
    @SerializedName("image_id") val imageId: String,
    @SerializedName("image_url") val logoUrls: LogoUrlsNetModel,
    @SerializedName("mobile") val mobile: MobileNetModel,
    @SerializedName("app") val app: AppNetModel,
)  {
    data class LogoUrlsNetModel(
        @SerializedName("sm") val sm: String,
        @SerializedName("md") val md: String,
        @SerializedName("lg") val lg: String,
    )

    data class MobileNetModel(
        @SerializedName("native") val native: String?,
        @SerializedName("universal") val universal: String?,
    )

    /**
     * Every platform link is nullable, so an entry may carry any subset of them, and the domain
     * mapping passes each null through unchanged.
     */
    data class AppNetModel(
        @SerializedName("browser") val browser: String?,
        @SerializedName("ios") val ios: String?,
        @SerializedName("android") val android: String?,
        @SerializedName("mac") val mac: String?,
        @SerializedName("windows") val windows: String?,
        @SerializedName("linux") val linux: String?,
        @SerializedName("chrome") val chrome: String?,
        @SerializedName("firefox") val firefox: String?,
        @SerializedName("safari") val safari: String?,
        @SerializedName("edge") val edge: String?,
        @SerializedName("opera") val opera: String?
    )
}
