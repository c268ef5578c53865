/*
 * Stages of an operation, each carrying its lowercase string identifier.
 */
package bike.x.platform

enum class OperationStateName(val identifier: String) {
    REQUEST("request"),
    SUCCESS("success"),
    FAILURE("failure")
}
