/*
 * Loads an order or order assignment from local storage, gives it an empty proof of delivery of
 * the requested kind, and lets the screen fill that proof in before sending it off as a completed
 * order or service. All state lives in relays, and the public observables replay it on the main
 * thread. initializeFor has to finish before completeOrder, completeService or any notify call,
 * because those dereference relay values with !!. retrieveAddress records a location and address,
 * which are then stamped onto each photo entry added afterwards.
 */
package io.weltenia.provider.viewmodel

import android.location.Location

import com.jakewharton.rxrelay2.BehaviorRelay

import io.weltenia.provider.BaseViewModel
import io.weltenia.provider.application.App
import io.weltenia.provider.application.AppMetrics
import io.weltenia.provider.model.CodeProofOfDelivery
import io.weltenia.provider.model.FormProofOfDelivery
import io.weltenia.provider.model.PhotoProofOfDelivery
import io.weltenia.provider.model.ProofOfDelivery
import io.weltenia.provider.model.SignatureProofOfDelivery
import io.weltenia.provider.model.entities.Address
import io.weltenia.provider.model.entities.Orderable
import io.weltenia.provider.model.entities.OrderedGood
import io.weltenia.provider.repository.geo.GeoRepository
import io.weltenia.provider.repository.order.OrderRepository
import io.weltenia.provider.repository.order.Source
import io.weltenia.provider.view.BitmapUtils
import io.weltenia.provider.viewmodel.OrderableDetailViewModel.InitializerObjectType
import io.weltenia.provider.viewmodel.OrderableDetailViewModel.InitializerObjectType.ORDER
import io.weltenia.provider.viewmodel.OrderableDetailViewModel.InitializerObjectType.ORDER_ASSIGNMENT
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProofOfDeliveryViewModel (
        application: App,
        private val orderRepository: OrderRepository,
        private val geoRepository: GeoRepository
) : BaseViewModel(application) {

    /**
     * Set by retrieveAddress and read when a photo entry is added; both stay null until a location
     * has been passed in.
     */
    private var lastKnownLocation: Location? = null
    private var lastKnownAddress: Address? = null

    private val _orderable = BehaviorRelay.create<Orderable>()
    /**
     * Holds one proof object that the mutators change in place and then accept again, so observers
     * of the mapped streams recompute from the same instance.
     */
    private val _proofOfDelivery = BehaviorRelay.create<ProofOfDelivery<*>>()
    private val _proofType = BehaviorRelay.create<ProofOfDelivery.Type>()
    private val _orderedGoodId = BehaviorRelay.create<Long>()
    private val _isDeliveryOrServiceCompleted = BehaviorRelay.createDefault(false)

    val orderable: Observable<Orderable> = _orderable.selfHandledErrors().observeOn(MAIN)

    /**
     * Recomputed each time the proof is accepted again, so validity follows every edit.
     */
    val isValidProofOfDelivery: Observable<Boolean> = _proofOfDelivery.map { it.hasValue }.selfHandledErrors().observeOn(MAIN)

    /**
     * Any proof whose value is not a List, such as a signature or code, maps to an empty list.
     */
    val photoEntries: Observable<List<PhotoProofOfDelivery.PhotoEntry>> = _proofOfDelivery.map { proofOfDelivery ->
        (proofOfDelivery.value as? List<PhotoProofOfDelivery.PhotoEntry>) ?: emptyList()
    }.observeOn(MAIN)

    val proofType: Observable<ProofOfDelivery.Type> = _proofType.observeOn(MAIN)

    /**
     * zip pairs the nth orderable with the nth id. first throws NoSuchElementException when no
     * ordered good carries the id, and that error goes through selfHandledErrors.
     */
    val orderedGood: Observable<OrderedGood> = Observable.zip(
            _orderable,
            _orderedGoodId,
            BiFunction<Orderable, Long, OrderedGood> { orderable, orderedGoodId ->
                orderable.order.orderedGoods.first { it.id  == orderedGoodId }
            }
    ).selfHandledErrors().observeOn(MAIN)

    val isDeliveryOrServiceCompleted: Observable<Boolean> = _isDeliveryOrServiceCompleted.observeOn(MAIN)

    init {
        println("ProofOfDeliveryViewModel initialized")
    }

    fun initializeFor(
            objectId: Long,
            ofType: InitializerObjectType,
            usingDeliveryProofOfType: ProofOfDelivery.Type,
            orderedGoodId: Long
    ): Completable {
        // Only the first locally stored emission is used; the when covers every initializer type,
        // so it yields a stream for each.
        return  when (ofType) {
                    ORDER            -> orderRepository.getOrderBy(objectId, Source.LOCAL)
                    ORDER_ASSIGNMENT -> orderRepository.getOrderAssignmentBy(objectId, Source.LOCAL)
                }.take(1).cast(Orderable::class.java)
                .doOnNext {
                    // A fresh, empty proof of the requested type is created on the first
                    // initialization; a screen made again (turned, say) keeps what it collected.
                    if (!_proofOfDelivery.hasValue()) _proofOfDelivery.accept(
                            when (usingDeliveryProofOfType) {
                                ProofOfDelivery.Type.SIGNATURE -> { SignatureProofOfDelivery() }
                                ProofOfDelivery.Type.PHOTO -> { PhotoProofOfDelivery() }
                                ProofOfDelivery.Type.FORM -> { FormProofOfDelivery() }
                                ProofOfDelivery.Type.CODE -> { CodeProofOfDelivery() }
                            }
                    )
                    // Both inputs of the orderedGood zip are supplied here, so it emits once per
                    // initialization.
                    _orderable.accept(it)
                    _proofType.accept(usingDeliveryProofOfType)
                    _orderedGoodId.accept(orderedGoodId)
                }.selfHandledErrors()
                .observeOn(MAIN).ignoreElements()
    }

    fun completeOrder(): Completable {
        // For example, calling this before initializeFor has emitted makes _orderable.value null,
        // and !! throws before any request is made. On success the completed flag turns true.
        return orderRepository.completeOrder(_orderable.value!!.id, _proofOfDelivery.value)
                .withIndicator()
                .doOnSuccess { _isDeliveryOrServiceCompleted.accept(true) }
                .doOnError { publishError(it) }
                .observeOn(MAIN).ignoreElement()
    }

    fun completeService(): Completable {
        // Sends the id of the order inside the orderable, plus the ordered good chosen at
        // initialization.
        return orderRepository.completeService(_orderable.value!!.order.id, _orderedGoodId.value!!, _proofOfDelivery.value)
                .withIndicator()
                .doOnSuccess { _isDeliveryOrServiceCompleted.accept(true) }
                .doOnError { publishError(it) }
                .observeOn(MAIN).ignoreElement()
    }

    /**
     * The relay is returned at once and emits the compressed file when the coroutine finishes.
     * Being a BehaviorRelay, it replays that file to late subscribers. When copying or compressing
     * fails, it emits nothing and the error is published instead.
     */
    fun compressImage(imageFileToCompress: File): Observable<File> = BehaviorRelay.create<File>().also { obs ->
        GlobalScope.launch {
            // An exception is published rather than thrown, so the returned relay simply never
            // emits.
            try {
                obs.accept(executeCompression(imageFileToCompress))
            } catch (e: Exception) {
                publishError(e)
            }
        }
    }

    // Copies the image into the app cache and compresses the copy in place
    private suspend fun executeCompression(imageFileToCompress: File): File {
        return withContext(Dispatchers.IO) {
            // Files go into a fixed subfolder of the cache; an image with the same name replaces
            // the earlier copy because copyTo overwrites.
            val compressPath = getApplication<App>().cacheDir.path + File.separator + "compress" + File.separator
            val newFile = File(compressPath + imageFileToCompress.name)
            imageFileToCompress.copyTo(newFile, true)

            // The copy is both source and target, so it is compressed in place and the caller's
            // file stays untouched.
            BitmapUtils.compressImage(newFile.path, newFile, AppMetrics.ProofOfDelivery.Photo.COMPRESSION_FORMAT, AppMetrics.ProofOfDelivery.Photo.COMPRESSION_QUALITY)

            return@withContext newFile
        }
    }

    fun retrieveAddress(location: Location): Observable<Address> {
        // The raw location is stored before the lookup, so photo entries still get a position if
        // the address lookup fails or has not yet returned.
        lastKnownLocation = location
        return geoRepository.getAddress(location)
                .doOnSuccess {
                    lastKnownAddress  = it
                }.toObservable().take(1)
    }

    fun notifyProofOfDeliveryChange(newValue: String) {
        // The cast lets a String be written into any proof type; with no proof initialized, !! on
        // the next line throws.
        val value = _proofOfDelivery.value?.apply { (this as ProofOfDelivery<Any>).value = newValue }
        _proofOfDelivery.accept(value!!)

        println("val ${value.value}")
    }

    fun notifyProofOfDeliveryChange(entry: PhotoProofOfDelivery.PhotoEntry) {
        val value =
            (_proofOfDelivery.value
                ?.apply {
                    // A resolved address is preferred; otherwise the raw location, possibly null,
                    // is set. The entry is only added when the proof is a photo proof.
                    lastKnownAddress?.let { entry.setLocation(it) } ?: entry.setLocation(lastKnownLocation)
                    (this as? PhotoProofOfDelivery)?.addEntry(entry)
                }
            )
        _proofOfDelivery.accept(value!!)
    }

    fun removePhotoEntryBy(id: Long) {
        val value =
            (_proofOfDelivery.value
                ?.apply {
                    (this as? PhotoProofOfDelivery)
                        ?.let { proofOfDelivery ->
                            val newList =
                                ArrayList(proofOfDelivery.value).apply {
                                    // Only the first entry with a matching id is removed; an
                                    // unknown id leaves the list unchanged, though a new list is
                                    // still assigned.
                                    this.firstOrNull { it.id == id }?.let { entry ->
                                        this.remove(entry)
                                    }
                                }

                            proofOfDelivery.value = newList
                        }
                }
            )
        _proofOfDelivery.accept(value!!)
    }

    /**
     * The matching entry's comments field is overwritten, and the proof is not accepted again
     * here, so observers see the change only at the next emission.
     */
    fun commentPhotoEntryBy(id: Long, comment: String) {
        _proofOfDelivery.value
            ?.apply {
                (this as? PhotoProofOfDelivery)
                    ?.let { proofOfDelivery ->
                        val newList =
                            ArrayList(proofOfDelivery.value)
                                .apply { this.firstOrNull { it.id == id }
                                    ?.let { entry -> entry.comments = comment }
                                }
                        // The list is copied, but the entries are the same objects, so the comment
                        // set above is already in the proof before this assignment.
                        proofOfDelivery.value = newList
                    }
            }
    }

}
