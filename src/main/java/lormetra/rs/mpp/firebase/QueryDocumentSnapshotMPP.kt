/*
 * Marks a document snapshot taken from a query result, adding no members.
 */
package lormetra.rs.mpp.firebase

interface QueryDocumentSnapshotMPP : DocumentSnapshotMPP
