/*
 * Lists row kinds, each with an integer code: header 0, data 1.
 */
package io.weltenia.provider.view.adapter

enum class RowType(val code: Int) {
    HEADER(0), DATA(1);
}
