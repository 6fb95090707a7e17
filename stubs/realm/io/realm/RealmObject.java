/* Replacement for Realm (its served library runs only on Android devices, on a native core): the
 * base class of the app's tables. */
package io.realm;

public abstract class RealmObject {
}
