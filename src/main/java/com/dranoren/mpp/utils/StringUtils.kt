/*
 * Turns each pair of hex digits into one byte; a trailing odd digit is dropped.
 */
package com.dranoren.mpp.utils

fun String.hexStringToByteArray(): ByteArray {
    val data = ByteArray(length / 2)
    for (i in data.indices) {
        data[i] = this.substring(2 * i, 2 * i + 2).toInt(16).toByte()
    }
    return data
}
