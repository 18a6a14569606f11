// Stand-in for Realm's RealmQuery: counts or lists all rows of one class.
package io.realm;

import java.util.List;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> cls;

    RealmQuery(Realm realm, Class<E> cls) {
        this.realm = realm;
        this.cls = cls;
    }

    public long count() {
        return realm.rows(cls).size();
    }

    public RealmResults<E> findAll() {
        List<E> rows = realm.rows(cls);
        return new RealmResults<>(rows);
    }
}
