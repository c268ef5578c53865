/*
 * Subscription types with display names; only STD's differs from its constant.
 */
package bike.x.models

enum class SubscriptionType(val fullName: String) {
    hellobike("hellobike"),
    free("free"),
    STD("STD (Standard)")
}
