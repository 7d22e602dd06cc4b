/*
 * Shows a provider's profile (about text, skill chips and latest rates) and lets the user edit the
 * text and the skills through dialogs. After injection in onCreate, onActivityCreated binds the
 * views. Button clicks open a dialog, and its OK result is sent to the activity-shared
 * ProfileViewModel. The session stream and the view-model streams push new data into the text
 * view, the chip group and the rates list. Errors from the view model and from the update calls go
 * to dispatchError, every subscription is added to disposeBag, and one lazily created
 * LayoutInflater is shared by the skills dialog and the skills panel.
 */
package io.weltenia.provider.view.fragments

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding3.view.clicks
import io.weltenia.provider.BaseFragment
import io.weltenia.provider.R
import io.weltenia.provider.application.App
import io.weltenia.provider.extensions.addSpacer
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.model.entities.Skill
import io.weltenia.provider.view.adapter.RatesAdapter
import io.weltenia.provider.viewmodel.ProfileViewModel
import io.weltenia.provider.viewmodel.ProfileViewModelFactory
import javax.inject.Inject

class ProfileInfoFragment : BaseFragment() {
    override val layoutId: Int = R.layout.fragment_profile_info
    override val hasOptionsMenu = false

    @Inject
    lateinit var factory: ProfileViewModelFactory
    private lateinit var viewModel: ProfileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the next line, because the factory it reads is a lateinit
        // field that stays unset until this call.
        App.getComponent(requireContext()).inject(this)

        // The provider is scoped to the activity, so fragments of the same activity asking for
        // ProfileViewModel get this same instance.
        viewModel = ViewModelProviders.of(requireActivity(), factory)[ProfileViewModel::class.java]
    }

    /**
     * Created with the fragment and fed by the lists that latestRates emits; the RecyclerView
     * below only holds a reference to it.
     */
    private val ratesAdapter = RatesAdapter()
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Views are looked up here, after the fragment's view exists; requireView would throw if
        // called earlier, such as in onCreate.
        requireView().findViewById<RecyclerView>(R.id.rates).apply {
            setAdapter(ratesAdapter)
            addSpacer(R.dimen.dimen_20dp, RecyclerView.VERTICAL, true)
        }


        requireView().findViewById<MaterialButton>(R.id.editAboutButton)
                .clicks()
                .subscribe {
                    // The dialog only hands back the edited text, and saving it is left to
                    // performExtractUpdate.
                    displayEditAboutDialog { performExtractUpdate(it) }
                }.addTo(disposeBag)


        requireView().findViewById<MaterialButton>(R.id.editSkillsButton)
                .clicks()
                .subscribe {
                    displayEditSkillsDialog { performSkillsUpdate(it) }
                }.addTo(disposeBag)

        // Each session emission rewrites the about text, and an empty extract is shown as the
        // default label string instead of a blank view.
        session
                .asObservable
                .subscribe { info ->
                    requireView().findViewById<MaterialTextView>(R.id.aboutMe).text =
                            info.user.extract
                                    .takeIf { it.isNotEmpty() } ?: getString(R.string.label_default_extract)
                }.addTo(disposeBag)

        // Every new skill list rebuilds the chip panel, and every new rates list replaces the
        // adapter's contents.
        viewModel.mySkills.subscribe { updateSkillsPanel(it) }.addTo(disposeBag)
        viewModel.latestRates.subscribe { ratesAdapter.submitList(it) }.addTo(disposeBag)

        viewModel
                .errors
                .subscribe {
                    dispatchError(it)
                }.addTo(disposeBag)
    }

    /**
     * Set by whichever of the skills dialog or updateSkillsPanel runs first, then reused by both.
     */
    private lateinit var inflater: LayoutInflater

    @VisibleForTesting
    internal fun displayEditSkillsDialog(callback: (List<Skill>) -> Unit) {
        // Holds the skills whose chips are currently checked. OK returns it as a list, so a chip
        // toggled on and then off again is left out.
        val checkedChipsSkills = mutableSetOf<Skill>()
        val changeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            (buttonView?.tag as Skill)
                .also {
                    if (isChecked)
                        checkedChipsSkills.add(it)
                    else
                        checkedChipsSkills.remove(it)
                }
        }

        val mySkills = session.info.skills
        val mySkillsId = mySkills.map { it.id }

        // singleOrError needs exactly one item followed by completion. An empty or multi-item
        // availableSkills stream ends in the empty error handler below, so no dialog appears.
        viewModel.availableSkills.singleOrError()
                .map {
                    // Flattens the grouped skills into one mutable list so the next step can
                    // remove and add entries.
                    mutableListOf<Skill>().apply {
                        it.forEach { group ->
                            addAll(group.skills)
                        }
                    }

                }
                .map {
                    // the user's own skills replace their counterparts among the available ones
                    it.removeAll { mySkillsId.contains(it.id) }
                    // With available ids 1, 2, 3 and own skill 2, the list becomes 1, 3 plus the
                    // user's own 2, so each own skill appears once, in the user's version.
                    it.addAll(mySkills)
                    it
                }
                .subscribe({ skillList ->
                    val sortedSkills = skillList.sortedBy { it.name }

                    // This branch must set the inflater field, because the chip loop below
                    // inflates through that field directly.
                    val skillsDialogView = if (!::inflater.isInitialized) LayoutInflater.from(requireContext())
                            .also { inflater = it }.inflate(R.layout.dialog_skills, null, false)
                    else inflater
                            .inflate(R.layout.dialog_skills, null, false)

                    val skillsChipGroup = skillsDialogView.findViewById<ChipGroup>(R.id.skillsChipsGroup)
                    sortedSkills.forEach { skill ->
                        (inflater.inflate(R.layout.partial_skill_checkable, null) as Chip)
                                .apply {
                                    text = skill.name
                                    tag = skill
                                    id = skill.id.toInt()
                                    // The check is set before the listener is attached, so the
                                    // listener does not fire. The skill is therefore added to the
                                    // set by hand to keep the set and the chips in step.
                                    if (mySkillsId.contains(skill.id)) {
                                        isChecked = true
                                        checkedChipsSkills.add(skill)
                                    }
                                }
                                .also { chip ->
                                    chip.setOnCheckedChangeListener(changeListener)
                                    skillsChipGroup.addView(chip)
                                }
                    }

                    // The dialog is built only after the skill list arrives. OK passes the checked
                    // set on, and cancel drops it.
                    MaterialAlertDialogBuilder(requireContext())
                            .setView(skillsDialogView)
                            .setTitle("skills")
                            .setPositiveButton(android.R.string.ok) { _, _ ->
                                callback(checkedChipsSkills.toList())
                            }
                            .setNegativeButton(android.R.string.cancel, null)
                            .show()

                }, {})
                .run {
                    addTo(disposeBag)
                }
    }


    @VisibleForTesting
    internal fun displayEditAboutDialog(callback: ((String) -> Unit)? = null) {
        session.asObservable
                // An empty extract opens an empty field with the default label as its hint, so the
                // label is never sent as the user's text.
                .map {
                    it.user.extract
                }
                .take(1)
                .subscribe { content ->
                    LayoutInflater.from(requireContext())
                            .inflate(R.layout.partial_input_dialog, null, false)
                            .apply {
                                findViewById<TextInputLayout>(R.id.inputLayout).apply {
                                    // With the layout's floating hint turned off, the hint set on
                                    // the EditText below shows only while the field is empty.
                                    isHintEnabled = false
                                }
                                        .editText.run {
                                            // If the layout has no EditText, the subscriber
                                            // returns early and no dialog is shown.
                                            if (this != null) {
                                                setSingleLine(false)
                                                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                                                imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
                                                maxLines = 5
                                                setText(content)
                                                hint = getString(R.string.label_default_extract)
                                                // Puts the cursor after the loaded text, for example
                                                // at position 12 for a 12-character extract.
                                                setSelection(content.length)
                                            } else return@subscribe
                                            this
                                        }
                                        .also {
                                            // Here it is the EditText, whose text is read only
                                            // when OK is pressed, while this is the inflated
                                            // layout passed as the dialog view.
                                            MaterialAlertDialogBuilder(requireContext())
                                                    .setTitle(R.string.title_dialog_extract)
                                                    .setMessage(R.string.msg_dialog_extract)
                                                    .setView(this)
                                                    .setPositiveButton(android.R.string.ok) { _, _ ->
                                                        callback?.invoke(
                                                                it.text.toString()
                                                        )
                                                    }
                                                    .setNegativeButton(android.R.string.cancel, null)
                                                    .show()
                                        }
                            }
                }
                .run {
                    addTo(disposeBag)
                }
    }

    private fun updateSkillsPanel(skills: List<Skill>) {
        // The group is cleared first so each emission replaces the chips rather than adding to
        // them; an empty list leaves the group empty.
        requireView().findViewById<ChipGroup>(R.id.skillsChipsGroup).removeAllViews()
        if (!::inflater.isInitialized) {
            inflater = LayoutInflater.from(requireContext())
        }
        skills.sortedBy { it.name }
                .forEach {
                    // An inflated view that is not a Chip is skipped rather than cast.
                    val chip = inflater.inflate(R.layout.partial_skill, null) as? Chip ?: return@forEach
                    chip.text = it.name

                    requireView().findViewById<ChipGroup>(R.id.skillsChipsGroup).addView(chip)
                }
        requireView().findViewById<ChipGroup>(R.id.skillsChipsGroup).invalidate()
    }

    @VisibleForTesting
    internal fun performExtractUpdate(newExtract: String) {
        viewModel
                .updateExtract(newExtract)
                .subscribe({
                    // A successful update only shows a warning dialog saying the profile is
                    // waiting for admin confirmation.
                    MaterialAlertDialogBuilder(requireContext())
                            .setTitle(R.string.title_dialog_warning)
                            .setMessage(R.string.profile_waiting_for_admin_confirmation)
                            .setPositiveButton(android.R.string.ok, null)
                            .show()

                }, {
                    dispatchError(it)
                })
                .run {
                    addTo(disposeBag)
                }
    }

    @VisibleForTesting
    internal fun performSkillsUpdate(skills: List<Skill>) {
        // Success does nothing here, and only failures are reported through dispatchError.
        viewModel
                .updateSkills(skills)
                .subscribe({
                }, {
                    dispatchError(it)
                })
                .run {
                    addTo(disposeBag)
                }
    }
}
