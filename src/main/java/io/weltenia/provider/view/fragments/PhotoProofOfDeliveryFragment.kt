/*
 * Lets a user photograph a delivery as proof and manage the photos in a list where each can be
 * removed or commented on. A tap on the capture button is throttled and runs after a camera
 * permission request, then a temporary file is created and its FileProvider URI is handed to an
 * external camera app. When the camera returns success, that file is compressed through the view
 * model, published as a new photo entry and then deleted. The view model is shared at activity
 * scope, so its photo list drives the adapter. The pending file path is kept in saved state
 * between launching the camera and receiving its result.
 */
package io.weltenia.provider.view.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.tbruyelle.rxpermissions2.RxPermissions

import io.weltenia.provider.BaseFragment
import io.weltenia.provider.LocationProvider
import io.weltenia.provider.R
import io.weltenia.provider.application.App
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.extensions.canHandleIntent
import io.weltenia.provider.extensions.createTmpPhotoFile
import io.weltenia.provider.extensions.hasFeature
import io.weltenia.provider.model.PhotoProofOfDelivery
import io.weltenia.provider.model.entities.Address
import io.weltenia.provider.view.adapter.PhotoProofOfDeliveryAdapter
import io.weltenia.provider.viewmodel.ProofOfDeliveryViewModel
import io.weltenia.provider.viewmodel.ProofOfDeliveryViewModelFactory
import io.reactivex.Observable
import io.reactivex.functions.Function

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

import javax.inject.Inject

class PhotoProofOfDeliveryFragment : BaseFragment() {

    override val hasOptionsMenu: Boolean
        get() = false

    override val layoutId: Int
        get() = R.layout.fragment_photo_proof_of_delivery

    private lateinit var photoAdapter: PhotoProofOfDeliveryAdapter

    private lateinit var viewModel: ProofOfDeliveryViewModel

    private val TAG = PhotoProofOfDelivery::class.java.getSimpleName()

    /**
     * Set just before the camera is launched and read when its result arrives; null when no
     * temporary file could be created.
     */
    private var currentPhotoFile: File? = null

    @Inject
    lateinit var factory: ProofOfDeliveryViewModelFactory

    @Inject
    lateinit var locationProvider: LocationProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come first, because the factory used on the next statement is an injected
        // field.
        App.getComponent(requireContext()).inject(this)
        // The camera may outlive this screen; its photo's file is found again from the saved path.
        currentPhotoFile = savedInstanceState?.getString(KEY_PHOTO_PATH)?.let { File(it) }
        // Scoped to the activity, so the photo entries outlive this fragment and are shared with
        // any other fragment of the same activity.
        viewModel = ViewModelProviders.of(requireActivity(), factory)
            .get(ProofOfDeliveryViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated can run again for the same fragment instance, so an existing adapter
        // and its callbacks are reused rather than rebuilt.
        if (!::photoAdapter.isInitialized) {
            photoAdapter = PhotoProofOfDeliveryAdapter().apply {
                onPhotoRemoved = { viewModel.removePhotoEntryBy(it) }
                onCommentsTyped = { photo, comment ->
                    viewModel.commentPhotoEntryBy(photo, comment)
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.photosList).apply {
            adapter = photoAdapter
        }

        // The button is looked up in the activity's views, not this fragment's. throttleFirst lets
        // the first tap through and drops further taps for 500 ms, so one quick double tap
        // launches the camera once.
        requireActivity().findViewById<MaterialButton>(R.id.takePhotoButton).clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .compose(RxPermissions(this).ensure(Manifest.permission.CAMERA))
            .subscribe {
                dispatchTakePictureIntent()
            }.addTo(disposeBag)

        // Only the first location emitted is used to ask the view model for an address; this
        // subscriber ignores both results and errors.
        locationProvider.location.take(1)
            .flatMap(object: Function<Location, Observable<Address>>
            {
                override fun apply(location: Location): Observable<Address>
                {
                    return viewModel.retrieveAddress(location)
                }
            })
            .subscribe({}, {})
            .addTo(disposeBag)

        // Each emission replaces the whole list shown by the adapter.
        viewModel.photoEntries
            .subscribe {
                println("photos count: ${it.size}")
                println("photos : $it")
                photoAdapter.submitList(it)
            }
            .addTo(disposeBag)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved when no capture is pending.
        currentPhotoFile?.let { outState.putString(KEY_PHOTO_PATH, it.path) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, and cancelled captures, are ignored.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            handleNewPhotoCaptured()
        }
    }

    private fun dispatchTakePictureIntent() {
        val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val context = requireContext()

        // Both an app that handles the capture intent and camera hardware are required.
        if (context.canHandleIntent(imageCaptureIntent) && context.hasFeature(PackageManager.FEATURE_CAMERA)) {
            //Camera app available
            currentPhotoFile = try {
                File("").createTmpPhotoFile(context)
            } catch (ex: IOException) {
                null
            }

            if (currentPhotoFile != null) {
                // The authority is the package name plus ".provider", and it has to match the
                // FileProvider declared for this app.
                val photoUri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.provider",
                    currentPhotoFile!!
                )

                // With EXTRA_OUTPUT the camera writes the image into the file, which is why the
                // result Intent's data is never read.
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                startActivityForResult(imageCaptureIntent, REQUEST_IMAGE_CAPTURE)
            } else {
                Toast.makeText(
                    context,
                    R.string.msg_error_creating_tmp_image_file, Toast.LENGTH_LONG
                )
                    .show()
            }
        } else {
            Toast.makeText(
                context, R.string.msg_no_capture_image_application_or_camera_available,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun handleNewPhotoCaptured() {
        // Does nothing if no file is pending.
        currentPhotoFile?.let {
            viewModel.compressImage(it)
                .take(1)
                .subscribe { compressedImage ->
                    viewModel.notifyProofOfDeliveryChange(PhotoProofOfDelivery.PhotoEntry.create(compressedImage))

                    // Deletion runs only after the compressed image has been passed to the view
                    // model.
                    if (it.delete()) {
                        Log.d(TAG, "handleNewPhotoCaptured: temporal file deleted")
                    } else {
                        Log.d(TAG, "handleNewPhotoCaptured: could not deleteById temporal file")
                    }
                }.addTo(disposeBag)
        }
    }

    companion object {
        /**
         * Matches the code used on launch in dispatchTakePictureIntent, so onActivityResult can
         * tell this result apart from others.
         */
        const val REQUEST_IMAGE_CAPTURE = 13425
        private const val KEY_PHOTO_PATH = "current_photo_path"
    }
}
