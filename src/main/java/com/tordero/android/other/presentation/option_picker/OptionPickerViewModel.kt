/*
 * Keeps the option picker's list state and reports picks to whoever opened the screen. On
 * construction it copies the options from the screen arguments and publishes the header, user info
 * and options as one list through content. A click sends the picked option through
 * Events.PickedOption when a tag observer is set, or through ResultBus otherwise. For selector and
 * radio-button behaviours it then rewrites check flags so only the clicked item stays checked, and
 * republishes. On destroy it sends a close marker through ResultBus.
 */
package com.tordero.android.other.presentation.option_picker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.CellItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionHeaderItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.SelectableItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel

class OptionPickerViewModel(
    private val args: Screens.OptionPicker
) : BaseViewModel() {

    /**
     * Entries are replaced with copies rather than mutated when their check state changes.
     */
    private var optionsUiModel: MutableList<SelectableItemUiModel> = mutableListOf()
    private val _content: MutableLiveData<List<BaseItemUiModel>> = MutableLiveData()
    /**
     * Header and user info come from the arguments once, and a null value leaves that row out of
     * the list.
     */
    private var headerUiModel: OptionHeaderItemUiModel? = args.header
    private var userInfoUiModel: UserInfoUiModel? = args.userInfo
    val content: LiveData<List<BaseItemUiModel>>
        get() = _content

    init {
        //Copy incoming options so their check state can be updated in place.
        optionsUiModel = args.options.toMutableList()

        //Update UI.
        bindContent()
    }

    fun onOptionClicked(optionUi: SelectableItemUiModel) {

        //Callback the caller. If any.
        if (args.tagObserver != null) {
            // Pairs the option with the full arguments so the receiver can tell which picker it
            // came from.
            Events.PickedOption.tryEmit(targetTagObserver = args.tagObserver, value = optionUi to args)
        } else {
            // The result list holds only the clicked option's id.
            ResultBus.sendEvent(idObserver = args.idObserver, idEvent = ResultBus.Event.PICK_OPTIONS, result =
            listOf(optionUi.id)
            )
        }

        //We need to update check for optionsUiModel.
        if (args.behaviour in listOf(
                Screens.OptionPicker.Behaviour.SELECTOR,
                Screens.OptionPicker.Behaviour.RADIOBUTTON
            )
        ) {
            //For preventing shake data update check value inside of optionsUiModel collection
            //and send collection to updating UI thread.
            updateOptionsByCheck(optionUi)
            // Republishing is needed because the replaced entries are not visible to observers
            // until content gets a new list.
            bindContent()
        }
    }

    /**
     * Defaults read the current fields, and rows keep the order header, user info, options; with
     * no header, user info present and three options, content gets four items.
     */
    private fun bindContent(
        header: OptionHeaderItemUiModel? = headerUiModel,
        userInfo: UserInfoUiModel? = userInfoUiModel,
        options: List<SelectableItemUiModel> = optionsUiModel,
    ) {
        _content.value = buildList {
            header?.let { add(it) }
            userInfo?.let { add(it) }
            addAll(options)
        }
    }


    /**
     * Sets check true only on the entry whose id equals the clicked id and false on all others;
     * ids 1, 2, 3 with 2 clicked give false, true, false. Entries of other subtypes keep their
     * flags.
     */
    private fun updateOptionsByCheck(optionUi: SelectableItemUiModel) {
        for (alreadyShown in optionsUiModel.withIndex()) {
            when (alreadyShown.value) {
                is OptionItemUiModel -> {
                    optionsUiModel[alreadyShown.index] = (alreadyShown.value as OptionItemUiModel)
                        .copy(check = (alreadyShown.value as OptionItemUiModel).id == optionUi.id)
                }
                is CellItemUiModel -> {
                    optionsUiModel[alreadyShown.index] = (alreadyShown.value as CellItemUiModel)
                        .copy(check = (alreadyShown.value as CellItemUiModel).id == optionUi.id)
                }
            }
        }
    }

    /**
     * The close marker goes through ResultBus with idObserver even when a pick was already
     * reported through a tag observer.
     */
    override fun onDestroy() {
        ResultBus.sendEvent(
            idObserver = args.idObserver,
            idEvent = ResultBus.Event.PICK_OPTIONS,
            result = listOf(ON_CLOSE_PICKER_INDEX)
        )
        super.onDestroy()
    }

    companion object {
        /**
         * Negative value sent in place of an option id.
         */
        private const val ON_CLOSE_PICKER_INDEX = -1L
    }

}
