// Stand-in for Realm Java's io.realm.RealmQuery: filters the stored objects of one class by field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    public RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return where(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equalNumber(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equalNumber(fieldName, value);
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        List<String> list = Arrays.asList(values);
        return where(fieldName, list::contains);
    }

    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        // Returns a fixed list of the matches found at call time, unlike Realm, whose RealmResults
        // can update live as the stored objects change.
        return new RealmResults<>(find());
    }

    public long count() {
        return find().size();
    }

    private RealmQuery<E> equalNumber(String fieldName, Number value) {
        return where(fieldName, v -> value == null ? v == null : v instanceof Number && ((Number) v).longValue() == value.longValue());
    }

    private RealmQuery<E> where(String fieldName, Predicate<Object> test) {
        Field field = Realm.field(clazz, fieldName);
        conditions.add(o -> test.test(Realm.readField(field, o)));
        return this;
    }

    @SuppressWarnings("unchecked")
    private List<E> find() {
        realm.checkIfValid();
        List<E> found = new ArrayList<>();
        for (Object o : realm.objects(clazz)) {
            boolean match = true;
            for (Predicate<Object> condition : conditions) {
                match &= condition.test(o);
            }
            if (match) {
                found.add((E) o);
            }
        }
        return found;
    }
}
