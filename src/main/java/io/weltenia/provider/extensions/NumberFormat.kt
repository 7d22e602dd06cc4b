package io.weltenia.provider.extensions

/**
 * E2 stores 12.34 as 1234, E6 stores 12.34 as 12340000, and DECIMATE keeps 12.34 as a Double.
 */
enum class NumberFormat {
    /*
    *
    * || PRE FIJO EXPONENCIAL ||
    *
    * e0 = 1
    * e1 = 10
    * e2 = 100 (cien)
    * e3 = 1000 (mil)
    * e6 = 1000000 (millón)
    * e9 = 1000000000 (mil millones)
    *
    */

    /**
     * Valor entero escalado por 100
     */
    E2,

    /**
     * Valor entero escalado por 1000000
     */
    E6,

    /**
     * Valor decimal sin escalar
     */
    DECIMATE
}
