/* Replacement for Realm: the rows a query found; deleteAllFromRealm removes them from the store. */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final Class<E> type;
    private final List<E> rows;

    /**
     * A fixed snapshot; real results update live.
     */
    RealmResults(Class<E> type, List<E> rows) {
        this.type = type;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public boolean deleteAllFromRealm() {
        synchronized (Realm.class) {
            Realm.table(type).removeAll(rows);
        }
        rows.clear();
        return true;
    }
}
