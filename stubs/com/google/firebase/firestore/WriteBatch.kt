// Stand-in for Firestore's WriteBatch (firebase-firestore is not served here): queued writes that
// commit together, all or none.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {

    private val writes = mutableListOf<FirebaseFirestore.Write>()

    fun set(documentRef: DocumentReference, data: Map<String, Any?>): WriteBatch {
        writes.add(FirebaseFirestore.Write(documentRef.path, FirebaseFirestore.Write.Kind.SET, data))
        return this
    }

    fun update(documentRef: DocumentReference, data: Map<String, Any?>): WriteBatch {
        writes.add(FirebaseFirestore.Write(documentRef.path, FirebaseFirestore.Write.Kind.UPDATE, data))
        return this
    }

    fun delete(documentRef: DocumentReference): WriteBatch {
        writes.add(FirebaseFirestore.Write(documentRef.path, FirebaseFirestore.Write.Kind.DELETE))
        return this
    }

    /**
     * Unlike Firestore, which rejects a batch used after commit(), this one can be committed
     * again.
     */
    fun commit(): Task<Void> = firestore.commit(writes.toList())
}
