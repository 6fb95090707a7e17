/* Replacement for Realm: a query over one table of the in-memory store, by field equality. */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {
    private final Class<E> type;
    private final List<String[]> conditions = new ArrayList<>();

    RealmQuery(Class<E> type) {
        this.type = type;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        conditions.add(new String[]{field, value});
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        synchronized (Realm.class) {
            for (Object row : Realm.table(type)) {
                boolean matches = true;
                for (String[] condition : conditions) {
                    Object value = Realm.field(row, condition[0]);
                    matches &= value != null && value.equals(condition[1]);
                }
                if (matches) {
                    found.add((E) row);
                }
            }
        }
        // A snapshot of the rows matched now, whereas Realm's results update as the table changes.
        return new RealmResults<>(type, found);
    }
}
