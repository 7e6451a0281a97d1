/*
 * Shows ten privacy options as rows, each pairing a section title view with a field that holds the
 * current choice. Tapping a row sends that section's title to the view model's picker handler. The
 * view model's content map, keyed by section title with one option list per section, comes back
 * through the observer in setupViewModel into onDataChanged, which writes the checked option's
 * title into the matching field. Save reads the ten displayed field values and hands them to
 * onDoneClicked.
 */
package com.tordero.android.settings.presentation.privacy

import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.databinding.FragmentPrivacySettingsBinding
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PrivacySettingsFragment : BaseMvvmFragment(R.layout.fragment_privacy_settings) {

        /**
         * The delegate binds FragmentPrivacySettingsBinding to the fragment's view on first
         * access, so it is only usable once the view exists, as in setupView and view-lifecycle
         * callbacks.
         */
        private val binding by viewBinding(FragmentPrivacySettingsBinding::bind)

        /**
         * Koin's viewModel() resolves the instance lazily and scopes it to this fragment, so it
         * outlives configuration changes while the view and binding do not.
         */
        override val viewModel: PrivacySettingsViewModel by viewModel()

        override fun setupView(view: View) {

            with(binding){
                backPrivacySettingsImage.setOnClickListener {
                    // Back is routed through the activity's back handling rather than popping
                    // anything here.
                    requireActivity().onBackPressed()
                }
                savePrivacySettingsText.setOnClickListener {
                    // The arguments are positional, in the order follow, friend, post, message,
                    // confirm followers, confirm add to group, show activities, birth, visit,
                    // share location, which differs from the listener order below. Reordering
                    // either side silently swaps settings, and a field that was never filled is
                    // sent as an empty string.
                    viewModel.onDoneClicked(
                        followPrivacySettingsField.itemSettingsText.text.toString(),
                        friendPrivacySettingsField.itemSettingsText.text.toString(),
                        postPrivacySettingsField.itemSettingsText.text.toString(),
                        messagePrivacySettingsField.itemSettingsText.text.toString(),
                        confirmFollowersPrivacySettingsField.itemSettingsText.text.toString(),
                        confirmAddToGroupPrivacySettingsField.itemSettingsText.text.toString(),
                        showActivitiesPrivacySettingsField.itemSettingsText.text.toString(),
                        birthPrivacySettingsField.itemSettingsText.text.toString(),
                        visitPrivacySettingsField.itemSettingsText.text.toString(),
                        shareMyLocationPrivacySettingsField.itemSettingsText.text.toString()
                    )
                }
                followPrivacySettingsField.root.setOnClickListener {
                    // This passes the section title text, not the field's current value, so the
                    // view model can identify the section by the same string that onDataChanged
                    // compares content keys against.
                    viewModel.changeOptionsByPicker(followPrivacySettingsText.text.toString())
                }
                messagePrivacySettingsField.root.setOnClickListener {
                    viewModel.changeOptionsByPicker(messagePrivacySettingsText.text.toString())
                }
                friendPrivacySettingsField.root.setOnClickListener {
                    viewModel.changeOptionsByPicker(friendPrivacySettingsText.text.toString())
                }
                postPrivacySettingsField.root.setOnClickListener {
                    viewModel.changeOptionsByPicker(postPrivacySettingsText.text.toString())
                }
                birthPrivacySettingsField.root.setOnClickListener {
                    viewModel.changeOptionsByPicker(birthPrivacySettingsText.text.toString())
                }
                confirmFollowersPrivacySettingsField.root.setOnClickListener {
                    viewModel.changeOptionsByPicker(confirmFollowersPrivacySettingsText.text.toString())
                }
                confirmAddToGroupPrivacySettingsField.root.setOnClickListener {
                    viewModel.changeOptionsByPicker(confirmAddToGroupPrivacySettingsText.text.toString())
                }
                visitPrivacySettingsField.root.setOnClickListener {
                    viewModel.changeOptionsByPicker(visitPrivacySettingsText.text.toString())
                }
                showActivitiesPrivacySettingsField.root.setOnClickListener {
                    viewModel.changeOptionsByPicker(showActivitiesPrivacySettingsText.text.toString())
                }
                shareMyLocationPrivacySettingsField.root.setOnClickListener {
                    viewModel.changeOptionsByPicker(shareMyLocationPrivacySettingsText.text.toString())
                }
            }

        }

        override fun setupViewModel() {
            // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
            // binding is not touched afterwards. The !! throws if content ever holds null.
            viewModel.content.observe(viewLifecycleOwner) { map ->
                onDataChanged(map!!)
            }
        }

        // Keys are matched against the section titles shown in the layout
        private fun onDataChanged(map: Map<String, List<OptionItemUiModel>>) {
            with(binding) {
                // Each entry updates at most one field. Keys that match no title hit the else
                // branch, whose return@forEach only ends that lambda call, acting like continue.
                map.entries.forEach { entry ->
                    when (entry.key) {
                        // Branches are tried top to bottom, so if two section titles read the
                        // same, only the first of those rows is updated.
                        followPrivacySettingsText.text -> {
                            // The find call returns the first option with check set. For example,
                            // [A(check=false), B(check=true)] puts B's title in the field. When
                            // none is checked it yields null and the field is cleared; when
                            // several are checked, the earliest in the list wins.
                            val current = entry.value.find { it.check }
                            followPrivacySettingsField.itemSettingsText.text = current?.title
                        }
                        messagePrivacySettingsText.text -> {
                            val current = entry.value.find { it.check }
                            messagePrivacySettingsField.itemSettingsText.text = current?.title
                        }
                        friendPrivacySettingsText.text -> {
                            val current = entry.value.find { it.check }
                            friendPrivacySettingsField.itemSettingsText.text = current?.title
                        }
                        postPrivacySettingsText.text -> {
                            val current = entry.value.find { it.check }
                            postPrivacySettingsField.itemSettingsText.text = current?.title
                        }
                        birthPrivacySettingsText.text -> {
                            val current = entry.value.find { it.check }
                            birthPrivacySettingsField.itemSettingsText.text = current?.title
                        }
                        confirmFollowersPrivacySettingsText.text -> {
                            val current = entry.value.find { it.check }
                            confirmFollowersPrivacySettingsField.itemSettingsText.text =
                                current?.title
                        }
                        confirmAddToGroupPrivacySettingsText.text -> {
                            val current = entry.value.find { it.check }
                            confirmAddToGroupPrivacySettingsField.itemSettingsText.text =
                                current?.title
                        }
                        visitPrivacySettingsText.text -> {
                            val current = entry.value.find { it.check }
                            visitPrivacySettingsField.itemSettingsText.text = current?.title
                        }
                        showActivitiesPrivacySettingsText.text -> {
                            val current = entry.value.find { it.check }
                            showActivitiesPrivacySettingsField.itemSettingsText.text = current?.title
                        }
                        // This is the last recognised section; a key that gets past this branch is
                        // dropped without touching any field.
                        shareMyLocationPrivacySettingsText.text -> {
                            val current = entry.value.find { it.check }
                            shareMyLocationPrivacySettingsField.itemSettingsText.text = current?.title
                        }
                        else -> return@forEach
                    }
                }
            }
        }
    }
