// Stand-in for Realm's RealmObject: empty base class for stored model classes.
package io.realm;

public abstract class RealmObject {
}
