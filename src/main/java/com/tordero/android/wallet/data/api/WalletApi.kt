package com.tordero.android.wallet.data.api

import com.tordero.android.core.data.network.ApiStatusResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface WalletApi {

    /**
     * Api: /set-wallet
     *
     * This function is used to link a wallet address to a user's account.
     *
     * @param walletAddress The wallet address to be linked to the user's account.
     * @return ApiStatusResponse containing the status of the operation.
     */
    @FormUrlEncoded
    @POST("set-wallet")
    suspend fun linkWallet(
        @Field("walletAddres") walletAddress: String,
    ): ApiStatusResponse

    /**
     * Api: /delete-wallet
     *
     * This function is used to unlink a wallet from a user's account.
     *
     * @return ApiStatusResponse containing the status of the operation.
     */
    @POST("delete-wallet")
    suspend fun unlinkWallet(): ApiStatusResponse
}
