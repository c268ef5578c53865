// Stand-in for Firestore's FieldValue (firebase-firestore is not served here): markers in written
// data that the store resolves when it applies the write.
package com.google.firebase.firestore

abstract class FieldValue internal constructor() {

    internal object Delete : FieldValue()
    internal object ServerTimestamp : FieldValue()

    companion object {
        /** Removes the field it is written to. */
        @JvmStatic
        fun delete(): FieldValue = Delete

        /** Becomes the time of the write. */
        @JvmStatic
        fun serverTimestamp(): FieldValue = ServerTimestamp
    }
}
