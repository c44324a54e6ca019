/*
 * Returns new insertion-ordered sets that combine an existing set with more elements, leaving the
 * input set unchanged; each result is presized through MapSizing from the expected element count.
 */
package app.collections;

import checks.ParamChecks;
import maps.MapSizing;
import sets.SetsBase;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SetsKt extends SetsBase {
    public static final Set plus(Set set, Iterable iterable) {
        ParamChecks.checkNotNullParam(set, "<this>");
        ParamChecks.checkNotNullParam(iterable, "elements");
        Integer valueOf = iterable instanceof Collection ? Integer.valueOf(((Collection) iterable).size()) : null;
        // When the added elements are not a Collection their count is unknown, so capacity is
        // guessed as twice the set's size; for example, a 5-element set plus a 3-element list
        // sizes for 8.
        LinkedHashSet linkedHashSet = new LinkedHashSet(MapSizing.capacity(valueOf != null ? set.size() + valueOf.intValue() : set.size() * 2));
        // Copying the original first keeps its elements ahead of the added ones, and duplicates
        // are dropped by the set.
        linkedHashSet.addAll(set);
        CollectionUtil.addAll(linkedHashSet, iterable);
        return linkedHashSet;
    }

    public static final Set plus(Set set, Object obj) {
        ParamChecks.checkNotNullParam(set, "<this>");
        LinkedHashSet linkedHashSet = new LinkedHashSet(MapSizing.capacity(set.size() + 1));
        linkedHashSet.addAll(set);
        linkedHashSet.add(obj);
        return linkedHashSet;
    }
}
