// Stands in for Realm's RealmQuery: filters and sorts the stored instances of one class in the Realm stand-in,
// matching the model's declared fields by reflection.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> cls;
    private final List<Object[]> conditions = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> cls) {
        this.realm = realm;
        this.cls = cls;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Comparator<Object> c = Comparator.comparing(o -> (Comparable) Realm.field(o, fieldName), Comparator.nullsFirst(Comparator.naturalOrder()));
        order = sortOrder == Sort.DESCENDING ? c.reversed() : c;
        return this;
    }

    private static boolean matches(Object value, Object wanted) {
        if (value instanceof Number && wanted instanceof Number) {
            return ((Number) value).longValue() == ((Number) wanted).longValue();
        }
        return Objects.equals(value, wanted);
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        synchronized (realm.tables) {
            rows:
            for (Object row : realm.table(cls).values()) {
                for (Object[] condition : conditions) {
                    // An unknown field name throws only when a stored row is checked, so an empty
                    // table hides it; Realm throws when the query is built.
                    if (!matches(Realm.field(row, (String) condition[0]), condition[1])) {
                        continue rows;
                    }
                }
                found.add((E) row);
            }
        }
        if (order != null) {
            found.sort((Comparator<? super E>) order);
        }
        return new RealmResults<>(realm, found);
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}
