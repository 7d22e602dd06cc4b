package io.weltenia.provider.extensions

import com.jakewharton.rxrelay2.BehaviorRelay

fun <T> BehaviorRelay<List<T>>.appendElements(
        elements: List<T>
): BehaviorRelay<List<T>> {
    // Only a mutable ArrayList value is extended in place; anything else is replaced by a new list
    var currentList = value as? ArrayList<T>
    // A relay with no value yet also takes this branch.
    if (currentList == null) {
        currentList = ArrayList(elements)
    } else {
        // Mutates the list already handed to subscribers.
        currentList.addAll(elements)
    }
    accept(currentList)

    return this
}

fun <T> BehaviorRelay<List<T>>.clear(): BehaviorRelay<List<T>> {
    accept(emptyList())
    return this
}

fun BehaviorRelay<Int>.increment(): BehaviorRelay<Int> {
    // Throws if the relay has never received a value, so it must be seeded first.
    accept(value!! + 1)
    return this
}
