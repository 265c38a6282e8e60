// Stands in for Realm's RealmObject, the base class of the stored models (the Realm stand-in keeps plain instances).
package io.realm;

public abstract class RealmObject {
}
