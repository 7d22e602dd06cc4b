/*
 * Adapts RatingDao to the local ratings contract, scoping reads and deletes to the current session
 * user and moving every DAO stream onto the computation scheduler with subscribeOn. The user id is
 * read from the session when each method is called, not when the returned stream is subscribed.
 */
package io.weltenia.provider.repository.rating

import io.weltenia.provider.application.Session
import io.weltenia.provider.database.dao.RatingDao
import io.weltenia.provider.model.entities.Rate
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/** Creates an implementation of the [RatingLocalDataSource] that allows to interact with the local
 * database.
 *
 */
class RatingLocalDataSourceImpl(private val ratingDao: RatingDao,
                                private val session: Session) : RatingLocalDataSource {

    override fun findBy(id: Long): Observable<Rate> {
        return ratingDao.findById(id, session.info.userId)
            .subscribeOn(Schedulers.computation())
    }

    /**
     * Only the session user's latest ratings are removed, which lets the repository clear them
     * before storing a fresh set.
     */
    override fun deleteLatest(): Completable {
        return ratingDao.deleteLatest(session.info.userId)
            .subscribeOn(Schedulers.computation())
    }

    /**
     * Storing takes no user id, so the items are passed to the DAO exactly as given.
     */
    override fun store(items: Collection<Rate>): Completable {
        return ratingDao.store(items)
            .subscribeOn(Schedulers.computation())
    }

    override fun latest(): Observable<List<Rate>> {
        return ratingDao.latest(session.info.userId)
            .subscribeOn(Schedulers.computation())
    }

}
