/*
 * Shows the signed-in user's profile and lets them replace their avatar. onCreate injects
 * dependencies and builds the activity-scoped view models and the two-tab pager adapter.
 * onActivityCreated wires the pager, the session-driven fields and the click handlers, adding
 * every subscription to disposeBag. Changing the avatar is a chain of results: a gallery pick
 * returns to onActivityResult and goes to handleGalleryPick, which launches a square crop. The
 * crop result returns to onActivityResult again, and handleCropResult passes the cropped file to
 * performAvatarUpdate for upload.
 */
package io.weltenia.provider.view.fragments

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding3.view.clicks
import com.yalantis.ucrop.UCrop
import io.weltenia.provider.BaseFragment
import io.weltenia.provider.R
import io.weltenia.provider.application.App
import io.weltenia.provider.application.GlideApp
import io.weltenia.provider.application.SessionInfo
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.extensions.canHandleIntent
import io.weltenia.provider.extensions.convert
import io.weltenia.provider.extensions.createTmpPhotoFile
import io.weltenia.provider.extensions.getAttrColor
import io.weltenia.provider.extensions.getColorCompat
import io.weltenia.provider.extensions.TAG
import io.weltenia.provider.extensions.NumberFormat
import io.weltenia.provider.model.entities.User
import io.weltenia.provider.view.Menu
import io.weltenia.provider.view.adapter.ProfilePagerAdapter
import io.weltenia.provider.viewmodel.HomeViewModel
import io.weltenia.provider.viewmodel.HomeViewModelFactory
import io.weltenia.provider.viewmodel.ProfileViewModel
import io.weltenia.provider.viewmodel.ProfileViewModelFactory
import kotlinx.android.synthetic.main.fragment_profile.view.*
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ProfileFragment : BaseFragment() {

    /**
     * Set by the inject call in onCreate and read there right after, so injection must run before
     * either view model is built.
     */
    @Inject
    lateinit var factory: ProfileViewModelFactory

    /**
     * Scoped to the host activity rather than this fragment, so other fragments in the same
     * activity get the same instance and its state.
     */
    private lateinit var viewModel: ProfileViewModel

    @Inject
    lateinit var homeViewModelFactory: HomeViewModelFactory

    private lateinit var homeViewModel: HomeViewModel

    private lateinit var profilePagerAdapter: ProfilePagerAdapter

    /**
     * Built once in onCreate from a colour resource; fillWithSession picks between this and the
     * offline list on every session update.
     */
    private lateinit var onlineColorStateList: ColorStateList

    private lateinit var offlineColorStateList: ColorStateList

    companion object {
        /**
         * Compared in onActivityResult; it must differ from UCrop.REQUEST_CROP or the gallery and
         * crop branches would collide.
         */
        const val AVATAR_GALLERY_PICK_INTENT = 2
    }

    override val layoutId: Int = R.layout.fragment_profile

    override val hasOptionsMenu: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the lateinit factories; reading them before this line throws
        // UninitializedPropertyAccessException.
        App.getComponent(requireContext()).inject(this)
        onlineColorStateList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.online))
        offlineColorStateList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.offline))
        viewModel = ViewModelProviders.of(requireActivity(), factory).get(ProfileViewModel::class.java)
        homeViewModel = ViewModelProviders.of(requireActivity(), homeViewModelFactory).get(HomeViewModel::class.java)
        // The list order is the tab order, with STATISTICS at index 0 and INFO at index 1;
        // getIndexOf maps a section back to that position.
        profilePagerAdapter = ProfilePagerAdapter(
                requireContext(), childFragmentManager,
                listOf(
                        ProfileViewModel.ProfileSection.STATISTICS,
                        ProfileViewModel.ProfileSection.INFO
                )
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().pager.adapter = profilePagerAdapter
        // Setting the limit to the page count (2) keeps both pages alive, so switching tabs never
        // destroys a child fragment.
        requireView().pager.offscreenPageLimit = profilePagerAdapter.count
        requireView().tabs.setupWithViewPager(requireView().pager)
        // Lets other code switch tabs by emitting a section; the pager scrolls to it smoothly.
        viewModel.selectedSection
            .subscribe { section ->
                requireView().pager.setCurrentItem(
                        profilePagerAdapter.getIndexOf(section),
                        true
                )
            }
            .addTo(disposeBag)

        // Each session emission redraws every profile field, so the view follows later changes to
        // the user without a refresh.
        session.asObservable
            .subscribe { info -> fillWithSession(info) }
            .addTo(disposeBag)

        // throttleFirst keeps the first click and drops any others within 500 ms, so a double tap
        // opens only one chooser.
        requireView().userAvatar.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                val pickIntent = Intent(Intent.ACTION_PICK)
                    .setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*"
                    )

                // Launching an intent that no activity can handle would fail, so this shows a
                // toast instead.
                if (requireActivity().canHandleIntent(pickIntent)) {
                    val intent = Intent.createChooser(pickIntent, getString(R.string.title_choose_a_picture))
                    startActivityForResult(intent, AVATAR_GALLERY_PICK_INTENT)
                } else {
                    Toast.makeText(requireContext(), R.string.msg_no_application_to_handle_intent, Toast.LENGTH_SHORT).show()
                }
            }
            .addTo(disposeBag)

        requireView().settingsButton.clicks()
            .subscribe {
                // The button does not navigate on its own; it asks the shared home view model to
                // switch menus.
                homeViewModel.notifyMenuChange(Menu.SETTINGS)
            }
            .addTo(disposeBag)
    }

    private fun fillWithSession(info: SessionInfo) {
        val user: User = info.user
        requireView().userName.text = user.name
        requireView().email.text = user.email
        requireView().phone.text = user.phone

        // Only the first delivery vehicle is named; an empty list falls back to the default label.
        requireView().role.text =
                if (info.deliveryVehicles.isEmpty()) {
                    getString(R.string.default_delivery_vehicle)
                } else {
                    getString(R.string.delivery_vehicle, info.deliveryVehicles.first().name)
                }

        GlideApp.with(this)
            .load(info.localAvatar)
            .signature(ObjectKey(info.localAvatar + user.updatedAt))
            .apply(RequestOptions.circleCropTransform())
            .into(requireView().userAvatar)

        val tintStateList: ColorStateList = if (user.isOnline)
            onlineColorStateList
        else
            offlineColorStateList

        requireView().indicator.supportImageTintList = tintStateList

        // The rating is stored in E2 form and is converted to the DECIMATE format before the
        // rating bar receives it as a Float.
        requireView().rating.rating = user.ratingE2.convert(NumberFormat.E2, NumberFormat.DECIMATE).toFloat()
    }

    @Suppress("MoveVariableDeclarationIntoWhen")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A gallery pick counts only with RESULT_OK. A crop result is handled for any result code,
        // and every other request code goes to the superclass.
        when {
            requestCode == AVATAR_GALLERY_PICK_INTENT && resultCode == Activity.RESULT_OK -> {
                if (data != null) {
                    handleGalleryPick(data)
                }
            }
            requestCode == UCrop.REQUEST_CROP -> {
                when {
                    resultCode == Activity.RESULT_OK -> {
                        if (data != null) {
                            handleCropResult(data)
                        }
                    }
                    // When the crop did not succeed but data came back, the crop library's error
                    // is read from it and logged.
                    data != null -> {
                        try {
                            val error = UCrop.getError(data)
                            Log.e(this.TAG, "onActivityResult: ", error)
                        } catch (e: Throwable) {

                        }
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun handleGalleryPick(data: Intent) {
        // The temp file is the crop's destination. If creating it throws IOException, the pick is
        // dropped without any message.
        val photoFile: File? = try {
            File("").createTmpPhotoFile(requireContext())
        } catch (e: IOException) {
            null
        }

        if (photoFile != null && data.data != null) {
            // The !! is covered by the null check just above.
            val sourceUri = data.data!!
            val destinationUri = Uri.fromFile(photoFile)
            // The colours come from the current theme's attributes, so the crop screen matches the
            // app's light or dark theme.
            val uCropOptions = UCrop.Options().apply {
                setToolbarColor(requireContext().getAttrColor(R.attr.colorSurface))
                setToolbarWidgetColor(requireContext().getAttrColor(android.R.attr.textColorPrimary))
                setActiveWidgetColor(requireContext().getAttrColor(R.attr.colorPrimary))
                setStatusBarColor(requireContext().getColorCompat(R.color.status_bar_color))
            }

            // The crop is fixed to a 1:1 square of at most 512x512 pixels. Its result comes back
            // to onActivityResult under UCrop.REQUEST_CROP.
            UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(1.0f, 1.0f)
                .withMaxResultSize(512, 512)
                .withOptions(uCropOptions)
                .getIntent(requireContext()).let { startActivityForResult(it, UCrop.REQUEST_CROP) }
        }
    }

    private fun handleCropResult(data: Intent) {
        // The output is the file Uri built in handleGalleryPick, so its path points to the local
        // temp file.
        val resultUri = UCrop.getOutput(data)
        if (resultUri != null) {
            val path = resultUri.path
            val userAvatar = File(path)
            performAvatarUpdate(userAvatar)
        }
    }

    private fun performAvatarUpdate(userAvatar: File) {
        // The upload subscription is added to disposeBag, so it ends with the fragment's other
        // subscriptions; errors are passed to dispatchError.
        viewModel.updateAvatar(userAvatar)
            .subscribe({
                // After a successful upload, the user is told the new avatar waits for admin
                // confirmation; a failed one shows its error instead.
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.title_dialog_warning)
                    .setMessage(R.string.avatar_waiting_for_admin_confirmation)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }, { dispatchError(it) })
            .addTo(disposeBag)
    }
}
