/*
 * Builds Koin definitions for thirty-eight feed, comment, search and privacy use cases, each
 * created anew on every lookup with its one constructor argument pulled from the container. All
 * the work happens in invoke, which repeats one block per use case. Each block takes the class
 * reference, wraps a BeanDefinition in a FactoryInstanceFactory, indexes that factory on the given
 * Module under its primary type, then passes it through KoinDefinition.onOptions. No state is kept
 * between blocks, and every block writes into the same Module. invoke must therefore run on that
 * Module before it is loaded, or none of these types can be resolved.
 */
package com.tordero.android.feed.domain

import com.tordero.android.content_creation.domain.usecase.GetAllUsersPublicationPrivacyUseCase
import com.tordero.android.content_creation.domain.usecase.GetUsersPublicationPrivacyUseCase
import com.tordero.android.feed.domain.usecase.AddUsersToPublicationPrivacyUseCase
import com.tordero.android.feed.domain.usecase.AddViewOnVideoUseCase
import com.tordero.android.feed.domain.usecase.ClearAllRecentSearchesUseCase
import com.tordero.android.feed.domain.usecase.CreatePublicationCommentUseCase
import com.tordero.android.feed.domain.usecase.DeleteCommentReplyUseCase
import com.tordero.android.feed.domain.usecase.DeleteCommentUseCase
import com.tordero.android.feed.domain.usecase.DeletePublicationUseCase
import com.tordero.android.feed.domain.usecase.DeleteSearchFromRecentUseCase
import com.tordero.android.feed.domain.usecase.EditCommentReplyUseCase
import com.tordero.android.feed.domain.usecase.EditCommentUseCase
import com.tordero.android.feed.domain.usecase.EnableOrDisablePublicationCommentsUseCase
import com.tordero.android.feed.domain.usecase.GetCommentByIdUseCase
import com.tordero.android.feed.domain.usecase.GetCommentRepliesUseCase
import com.tordero.android.feed.domain.usecase.GetFavoritesUseCase
import com.tordero.android.feed.domain.usecase.GetHomeFeedUseCase
import com.tordero.android.feed.domain.usecase.GetNewsFeedUseCase
import com.tordero.android.feed.domain.usecase.GetPublicationByIdUseCase
import com.tordero.android.feed.domain.usecase.GetPublicationCommentsUseCase
import com.tordero.android.feed.domain.usecase.GetRecentSearchesUseCase
import com.tordero.android.feed.domain.usecase.GetShortVideoCommentsUseCase
import com.tordero.android.feed.domain.usecase.GetUserProfileFeedUseCase
import com.tordero.android.feed.domain.usecase.GetVideoRecommendationUseCase
import com.tordero.android.feed.domain.usecase.HidePublicationUseCase
import com.tordero.android.feed.domain.usecase.MarkPublicationAsSeenUseCase
import com.tordero.android.feed.domain.usecase.ReportCommentReplyUseCase
import com.tordero.android.feed.domain.usecase.ReportCommentUseCase
import com.tordero.android.feed.domain.usecase.ReportPublicationUseCase
import com.tordero.android.feed.domain.usecase.SearchUseCase
import com.tordero.android.feed.domain.usecase.SendCommentReplyUseCase
import com.tordero.android.feed.domain.usecase.UpdateCommentPinStateUseCase
import com.tordero.android.feed.domain.usecase.UpdateCommentReactionUseCase
import com.tordero.android.feed.domain.usecase.UpdateCommentReplyReactionUseCase
import com.tordero.android.feed.domain.usecase.UpdateFavoritePublicationUseCase
import com.tordero.android.feed.domain.usecase.UpdatePinStatePublicationUseCase
import com.tordero.android.feed.domain.usecase.UpdatePublicationPrivacyUseCase
import com.tordero.android.feed.domain.usecase.UpdateReactionPublicationUseCase

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry

// Registers every feed use case as a factory in the root scope.
internal object FeedDomainModuleLambda : (Module) -> Unit {
    /**
     * Blocks run in source order, but order carries no meaning: every creation lambda defers its
     * get() until the use case is requested. Nothing is resolved while invoke runs. A missing or
     * failing dependency therefore surfaces at the consumer's lookup, not here. Calling invoke a
     * second time on the same Module indexes all thirty-eight types again under the same keys.
     */
    override fun invoke(module: Module) {
        // Local alias for the parameter. Every block writes its mapping into this one instance,
        // and it is the instance that later exposes them.
        val moduleInstance = module
        // The KClass is the primary type, and therefore the lookup key. A consumer must ask for
        // exactly GetNewsFeedUseCase, because the secondary-type list below is empty and no
        // interface or supertype is bound.
        val newsFeedUseCaseClass = GetNewsFeedUseCase::class
        // Arguments in order: scope qualifier named("_root_"), so the definition sits in the root
        // scope rather than a custom one; primary type; null qualifier, so lookup is by type
        // alone; the creation lambda; Kind.Factory; and no secondary types. The lambda never reads
        // parametersHolder. get() takes its requested type from the single constructor parameter,
        // so that type must be defined in some module loaded alongside this one.
        val factoryInstanceFactory1 = FactoryInstanceFactory<GetNewsFeedUseCase>(
                BeanDefinition(named("_root_"), newsFeedUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    GetNewsFeedUseCase(get())
                }, Kind.Factory, emptyList()))
        // Stores the factory in the module under a key built from the primary type, the null
        // qualifier and the root scope qualifier. This call alone makes the type findable. Without
        // it the factory object would be built but never reachable by any lookup.
        moduleInstance.indexPrimaryType(factoryInstanceFactory1)
        // The KoinDefinition wrapper exists only so options can be applied. With null there is
        // nothing to apply: no extra binding, no qualifier and no eager creation. The definition
        // keeps exactly what the BeanDefinition set.
        KoinDefinition(moduleInstance, factoryInstanceFactory1).onOptions(null)
        // Same three-step pattern as the block above. When copying a block, the KClass, the
        // FactoryInstanceFactory type argument and the constructor inside the lambda must all name
        // the same use case. Otherwise the indexed key would not match what the factory produces.
        val userProfileFeedUseCaseClass = GetUserProfileFeedUseCase::class
        // Resolving this use case twice, for example from two different consumers, yields two
        // distinct objects. Each object gets its own get() call for its argument. Whether those
        // arguments are shared depends only on the argument's own definition, not on this block.
        val factoryInstanceFactory2 = FactoryInstanceFactory<GetUserProfileFeedUseCase>(
                BeanDefinition(named("_root_"), userProfileFeedUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    GetUserProfileFeedUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory2)
        KoinDefinition(moduleInstance, factoryInstanceFactory2).onOptions(null)
        val updateFavoritePublicationUseCaseClass = UpdateFavoritePublicationUseCase::class
        // The generic argument on FactoryInstanceFactory only types the factory in Kotlin. The key
        // comes from the KClass passed to BeanDefinition, so that KClass is the value that must be
        // right.
        val factoryInstanceFactory3 = FactoryInstanceFactory<UpdateFavoritePublicationUseCase>(
                BeanDefinition(named("_root_"), updateFavoritePublicationUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    UpdateFavoritePublicationUseCase(get())
                }, Kind.Factory, emptyList()))
        // All thirty-eight types indexed in this invoke differ from one another, so no block
        // shadows an earlier one within this module.
        moduleInstance.indexPrimaryType(factoryInstanceFactory3)
        KoinDefinition(moduleInstance, factoryInstanceFactory3).onOptions(null)
        val updateReactionPublicationUseCaseClass = UpdateReactionPublicationUseCase::class
        val factoryInstanceFactory4 = FactoryInstanceFactory<UpdateReactionPublicationUseCase>(
                BeanDefinition(named("_root_"), updateReactionPublicationUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    UpdateReactionPublicationUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory4)
        KoinDefinition(moduleInstance, factoryInstanceFactory4).onOptions(null)
        val hidePublicationUseCaseClass = HidePublicationUseCase::class
        val factoryInstanceFactory5 = FactoryInstanceFactory<HidePublicationUseCase>(
                BeanDefinition(named("_root_"), hidePublicationUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    HidePublicationUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory5)
        KoinDefinition(moduleInstance, factoryInstanceFactory5).onOptions(null)
        val enableOrDisablePublicationCommentsUseCaseClass = EnableOrDisablePublicationCommentsUseCase::class
        // Only the use-case class changes from block to block. Scope, qualifier, kind and empty
        // secondary types are the same in every block. To give one use case a different lifetime,
        // such as a single, edit both its Kind and its instance-factory class in that block. The
        // instance-factory class decides caching, and Kind only describes it.
        val factoryInstanceFactory6 = FactoryInstanceFactory<EnableOrDisablePublicationCommentsUseCase>(
                BeanDefinition(named("_root_"), enableOrDisablePublicationCommentsUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    EnableOrDisablePublicationCommentsUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory6)
        KoinDefinition(moduleInstance, factoryInstanceFactory6).onOptions(null)
        val updatePinStatePublicationUseCaseClass = UpdatePinStatePublicationUseCase::class
        // The string passed to named must match the root scope name exactly. A different string
        // would place the definition in a scope of that name, and lookups from the root scope
        // would not find it.
        val factoryInstanceFactory7 = FactoryInstanceFactory<UpdatePinStatePublicationUseCase>(
                BeanDefinition(named("_root_"), updatePinStatePublicationUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    UpdatePinStatePublicationUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory7)
        KoinDefinition(moduleInstance, factoryInstanceFactory7).onOptions(null)
        val deletePublicationUseCaseClass = DeletePublicationUseCase::class
        // named is called anew in each block, creating a separate qualifier object each time. The
        // objects differ, but keys are built from the string value, so all blocks share the same
        // scope part of the key.
        val factoryInstanceFactory8 = FactoryInstanceFactory<DeletePublicationUseCase>(
                BeanDefinition(named("_root_"), deletePublicationUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    DeletePublicationUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory8)
        KoinDefinition(moduleInstance, factoryInstanceFactory8).onOptions(null)
        val reportPublicationUseCaseClass = ReportPublicationUseCase::class
        val factoryInstanceFactory9 = FactoryInstanceFactory<ReportPublicationUseCase>(
                BeanDefinition(named("_root_"), reportPublicationUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    ReportPublicationUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory9)
        KoinDefinition(moduleInstance, factoryInstanceFactory9).onOptions(null)
        val updatePublicationPrivacyUseCaseClass = UpdatePublicationPrivacyUseCase::class
        val factoryInstanceFactory10 = FactoryInstanceFactory<UpdatePublicationPrivacyUseCase>(
                BeanDefinition(named("_root_"), updatePublicationPrivacyUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    UpdatePublicationPrivacyUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory10)
        KoinDefinition(moduleInstance, factoryInstanceFactory10).onOptions(null)
        val markPublicationAsSeenUseCaseClass = MarkPublicationAsSeenUseCase::class
        val factoryInstanceFactory11 = FactoryInstanceFactory<MarkPublicationAsSeenUseCase>(
                BeanDefinition(named("_root_"), markPublicationAsSeenUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    MarkPublicationAsSeenUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory11)
        KoinDefinition(moduleInstance, factoryInstanceFactory11).onOptions(null)
        val addUsersToPublicationPrivacyUseCaseClass = AddUsersToPublicationPrivacyUseCase::class
        val factoryInstanceFactory12 = FactoryInstanceFactory<AddUsersToPublicationPrivacyUseCase>(
                BeanDefinition(named("_root_"), addUsersToPublicationPrivacyUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    AddUsersToPublicationPrivacyUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory12)
        KoinDefinition(moduleInstance, factoryInstanceFactory12).onOptions(null)
        // This type and the next are imported from the content_creation domain package, yet their
        // factories are defined here alongside the feed use cases, with the same root scope and no
        // qualifier.
        val usersPublicationPrivacyUseCaseClass = GetUsersPublicationPrivacyUseCase::class
        val factoryInstanceFactory13 = FactoryInstanceFactory<GetUsersPublicationPrivacyUseCase>(
                BeanDefinition(named("_root_"), usersPublicationPrivacyUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    GetUsersPublicationPrivacyUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory13)
        KoinDefinition(moduleInstance, factoryInstanceFactory13).onOptions(null)
        val allUsersPublicationPrivacyUseCaseClass = GetAllUsersPublicationPrivacyUseCase::class
        // Like every lambda in this invoke, this one calls get() with no qualifier. If the
        // argument type were registered only under a named qualifier, this lookup would not find
        // it.
        val factoryInstanceFactory14 = FactoryInstanceFactory<GetAllUsersPublicationPrivacyUseCase>(
                BeanDefinition(named("_root_"), allUsersPublicationPrivacyUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    GetAllUsersPublicationPrivacyUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory14)
        KoinDefinition(moduleInstance, factoryInstanceFactory14).onOptions(null)
        val homeFeedUseCaseClass = GetHomeFeedUseCase::class
        val factoryInstanceFactory15 = FactoryInstanceFactory<GetHomeFeedUseCase>(
                BeanDefinition(named("_root_"), homeFeedUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    GetHomeFeedUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory15)
        KoinDefinition(moduleInstance, factoryInstanceFactory15).onOptions(null)
        val videoRecommendationUseCaseClass = GetVideoRecommendationUseCase::class
        // The creation lambda runs on each lookup, so constructor work in this use case repeats
        // every time a consumer asks for it. Nothing is cached by this definition.
        val factoryInstanceFactory16 = FactoryInstanceFactory<GetVideoRecommendationUseCase>(
                BeanDefinition(named("_root_"), videoRecommendationUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    GetVideoRecommendationUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory16)
        KoinDefinition(moduleInstance, factoryInstanceFactory16).onOptions(null)
        val searchUseCaseClass = SearchUseCase::class
        // Consumers must request SearchUseCase by its exact class. Because no secondary types are
        // given, a lookup by any interface it implements is not served by this block.
        val factoryInstanceFactory17 = FactoryInstanceFactory<SearchUseCase>(
                BeanDefinition(named("_root_"), searchUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    SearchUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory17)
        KoinDefinition(moduleInstance, factoryInstanceFactory17).onOptions(null)
        val recentSearchesUseCaseClass = GetRecentSearchesUseCase::class
        val factoryInstanceFactory18 = FactoryInstanceFactory<GetRecentSearchesUseCase>(
                BeanDefinition(named("_root_"), recentSearchesUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    GetRecentSearchesUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory18)
        KoinDefinition(moduleInstance, factoryInstanceFactory18).onOptions(null)
        val deleteSearchFromRecentUseCaseClass = DeleteSearchFromRecentUseCase::class
        val factoryInstanceFactory19 = FactoryInstanceFactory<DeleteSearchFromRecentUseCase>(
                BeanDefinition(named("_root_"), deleteSearchFromRecentUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    DeleteSearchFromRecentUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory19)
        KoinDefinition(moduleInstance, factoryInstanceFactory19).onOptions(null)
        val clearAllRecentSearchesUseCaseClass = ClearAllRecentSearchesUseCase::class
        val factoryInstanceFactory20 = FactoryInstanceFactory<ClearAllRecentSearchesUseCase>(
                BeanDefinition(named("_root_"), clearAllRecentSearchesUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    ClearAllRecentSearchesUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory20)
        KoinDefinition(moduleInstance, factoryInstanceFactory20).onOptions(null)
        val addViewOnVideoUseCaseClass = AddViewOnVideoUseCase::class
        // The pattern is the same as above. If this constructor throws, the error reaches whoever
        // requested the use case, at the moment of that request.
        val factoryInstanceFactory21 = FactoryInstanceFactory<AddViewOnVideoUseCase>(
                BeanDefinition(named("_root_"), addViewOnVideoUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    AddViewOnVideoUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory21)
        KoinDefinition(moduleInstance, factoryInstanceFactory21).onOptions(null)
        val publicationByIdUseCaseClass = GetPublicationByIdUseCase::class
        val factoryInstanceFactory22 = FactoryInstanceFactory<GetPublicationByIdUseCase>(
                BeanDefinition(named("_root_"), publicationByIdUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    GetPublicationByIdUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory22)
        KoinDefinition(moduleInstance, factoryInstanceFactory22).onOptions(null)
        val publicationCommentsUseCaseClass = GetPublicationCommentsUseCase::class
        val factoryInstanceFactory23 = FactoryInstanceFactory<GetPublicationCommentsUseCase>(
                BeanDefinition(named("_root_"), publicationCommentsUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    GetPublicationCommentsUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory23)
        KoinDefinition(moduleInstance, factoryInstanceFactory23).onOptions(null)
        val commentRepliesUseCaseClass = GetCommentRepliesUseCase::class
        val factoryInstanceFactory24 = FactoryInstanceFactory<GetCommentRepliesUseCase>(
                BeanDefinition(named("_root_"), commentRepliesUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    GetCommentRepliesUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory24)
        KoinDefinition(moduleInstance, factoryInstanceFactory24).onOptions(null)
        val videoCommentsUseCaseClass = GetShortVideoCommentsUseCase::class
        val factoryInstanceFactory25 = FactoryInstanceFactory<GetShortVideoCommentsUseCase>(
                BeanDefinition(named("_root_"), videoCommentsUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    GetShortVideoCommentsUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory25)
        KoinDefinition(moduleInstance, factoryInstanceFactory25).onOptions(null)
        val updateCommentReactionUseCaseClass = UpdateCommentReactionUseCase::class
        // This block and the next register separate reaction use cases, one for comments and one
        // for replies. Each has its own key and its own freshly created instances.
        val factoryInstanceFactory26 = FactoryInstanceFactory<UpdateCommentReactionUseCase>(
                BeanDefinition(named("_root_"), updateCommentReactionUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    UpdateCommentReactionUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory26)
        KoinDefinition(moduleInstance, factoryInstanceFactory26).onOptions(null)
        val updateCommentReplyReactionUseCaseClass = UpdateCommentReplyReactionUseCase::class
        val factoryInstanceFactory27 = FactoryInstanceFactory<UpdateCommentReplyReactionUseCase>(
                BeanDefinition(named("_root_"), updateCommentReplyReactionUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    UpdateCommentReplyReactionUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory27)
        KoinDefinition(moduleInstance, factoryInstanceFactory27).onOptions(null)
        val createPublicationCommentUseCaseClass = CreatePublicationCommentUseCase::class
        val factoryInstanceFactory28 = FactoryInstanceFactory<CreatePublicationCommentUseCase>(
                BeanDefinition(named("_root_"), createPublicationCommentUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    CreatePublicationCommentUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory28)
        KoinDefinition(moduleInstance, factoryInstanceFactory28).onOptions(null)
        val sendCommentReplyUseCaseClass = SendCommentReplyUseCase::class
        val factoryInstanceFactory29 = FactoryInstanceFactory<SendCommentReplyUseCase>(
                BeanDefinition(named("_root_"), sendCommentReplyUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    SendCommentReplyUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory29)
        KoinDefinition(moduleInstance, factoryInstanceFactory29).onOptions(null)
        val favoritesUseCaseClass = GetFavoritesUseCase::class
        // If a later block in this invoke indexed GetFavoritesUseCase again under the same null
        // qualifier, the key would repeat. Each class therefore appears once.
        val factoryInstanceFactory30 = FactoryInstanceFactory<GetFavoritesUseCase>(
                BeanDefinition(named("_root_"), favoritesUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    GetFavoritesUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory30)
        KoinDefinition(moduleInstance, factoryInstanceFactory30).onOptions(null)
        val deleteCommentUseCaseClass = DeleteCommentUseCase::class
        val factoryInstanceFactory31 = FactoryInstanceFactory<DeleteCommentUseCase>(
                BeanDefinition(named("_root_"), deleteCommentUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    DeleteCommentUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory31)
        KoinDefinition(moduleInstance, factoryInstanceFactory31).onOptions(null)
        val deleteCommentReplyUseCaseClass = DeleteCommentReplyUseCase::class
        val factoryInstanceFactory32 = FactoryInstanceFactory<DeleteCommentReplyUseCase>(
                BeanDefinition(named("_root_"), deleteCommentReplyUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    DeleteCommentReplyUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory32)
        KoinDefinition(moduleInstance, factoryInstanceFactory32).onOptions(null)
        val reportCommentUseCaseClass = ReportCommentUseCase::class
        val factoryInstanceFactory33 = FactoryInstanceFactory<ReportCommentUseCase>(
                BeanDefinition(named("_root_"), reportCommentUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    ReportCommentUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory33)
        KoinDefinition(moduleInstance, factoryInstanceFactory33).onOptions(null)
        val reportCommentReplyUseCaseClass = ReportCommentReplyUseCase::class
        val factoryInstanceFactory34 = FactoryInstanceFactory<ReportCommentReplyUseCase>(
                BeanDefinition(named("_root_"), reportCommentReplyUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    ReportCommentReplyUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory34)
        KoinDefinition(moduleInstance, factoryInstanceFactory34).onOptions(null)
        val updateCommentPinStateUseCaseClass = UpdateCommentPinStateUseCase::class
        val factoryInstanceFactory35 = FactoryInstanceFactory<UpdateCommentPinStateUseCase>(
                BeanDefinition(named("_root_"), updateCommentPinStateUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    UpdateCommentPinStateUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory35)
        KoinDefinition(moduleInstance, factoryInstanceFactory35).onOptions(null)
        val editCommentUseCaseClass = EditCommentUseCase::class
        val factoryInstanceFactory36 = FactoryInstanceFactory<EditCommentUseCase>(
                BeanDefinition(named("_root_"), editCommentUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    EditCommentUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory36)
        KoinDefinition(moduleInstance, factoryInstanceFactory36).onOptions(null)
        val commentByIdUseCaseClass = GetCommentByIdUseCase::class
        // Every get() inside these lambdas resolves one argument only. A use case whose
        // constructor gains a second parameter needs a second get() here, or the block no longer
        // compiles.
        val factoryInstanceFactory37 = FactoryInstanceFactory<GetCommentByIdUseCase>(
                BeanDefinition(named("_root_"), commentByIdUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    GetCommentByIdUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory37)
        KoinDefinition(moduleInstance, factoryInstanceFactory37).onOptions(null)
        val editCommentReplyUseCaseClass = EditCommentReplyUseCase::class
        // Last use case registered. It follows the same three steps, and its key differs from
        // every earlier one.
        val factoryInstanceFactory38 = FactoryInstanceFactory<EditCommentReplyUseCase>(
                BeanDefinition(named("_root_"), editCommentReplyUseCaseClass, null, { parametersHolder: ParametersHolder ->
                    EditCommentReplyUseCase(get())
                }, Kind.Factory, emptyList()))
        moduleInstance.indexPrimaryType(factoryInstanceFactory38)
        // After this final options call the Module holds all thirty-eight mappings, and no use
        // case has been created yet. Instances appear only when a consumer resolves one of these
        // types.
        KoinDefinition(moduleInstance, factoryInstanceFactory38).onOptions(null)
    }
}
