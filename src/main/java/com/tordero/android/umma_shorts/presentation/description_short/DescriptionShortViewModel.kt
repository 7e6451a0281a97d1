/*
 * Holds the short video passed in the screen arguments, publishes it once through content, and
 * turns the screen's clicks into navigation. Every handler first calls goBack to leave the
 * description screen. Handlers other than close then call goForward with the target screen, so the
 * target opens in place of this screen.
 */
package com.tordero.android.umma_shorts.presentation.description_short

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.user.domain.model.UserId
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent.inject

class DescriptionShortViewModel(
    private val args: Screens.DescriptionShort
) : BaseViewModel() {

    private val navigator: AndroidNavigator by inject(AndroidNavigator::class.java)
    private val resourceManager: ResourceManager by inject(ResourceManager::class.java)

    private val _content = MutableLiveData<ShortVideoModel>()
    val content: LiveData<ShortVideoModel>
        get() = _content

    private val shortVideoModel: ShortVideoModel

    /**
     * The value is set synchronously during construction, so the fragment's observer receives the
     * short as soon as it starts observing.
     */
    init {
        shortVideoModel = args.short
        _content.value = shortVideoModel
    }

    /* Screen events */


    fun onUsernameClicked() {
        navigator.goBack()
        // The author is addressed by the numeric idUser stored on the short, while a mention below
        // is addressed by its username text.
        navigator.goForward(Screens.ProfileRedirect(UserId.NumericId(args.short.idUser)))
    }

    fun onHashtagClickListener(hashtag: String) {
        navigator.goBack()
        // The tapped hashtag text is passed to the search screen unchanged.
        navigator.goForward(Screens.Search(hashtag))
    }

    fun onMentionUserClickListener(username: String) {
        navigator.goBack()
        navigator.goForward(Screens.ProfileRedirect(UserId.Username(username)))
    }

    /**
     * Close only leaves this screen and opens nothing else.
     */
    fun onCloseClicked() {
        navigator.goBack()
    }
}
