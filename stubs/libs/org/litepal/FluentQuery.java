// Stand-in for LitePal (not served by the registry): a query built from where/order, run by find
// and findFirst. Non-eager results hold id and simple columns; eager ones also their associations.
package org.litepal;

import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private String where;
    private String[] args;
    private String order;

    /** conditions[0] is the where clause with ?, the rest are its arguments. */
    public FluentQuery where(String... conditions) {
        where = conditions.length > 0 ? conditions[0] : null;
        args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return this;
    }

    public FluentQuery order(String column) {
        order = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return Table.of(modelClass).query(where, args, order, null, isEager);
    }

    public <T> T findFirst(Class<T> modelClass) {
        return findFirst(modelClass, false);
    }

    public <T> T findFirst(Class<T> modelClass, boolean isEager) {
        List<T> list = Table.of(modelClass).query(where, args, order, "1", isEager);
        return list.isEmpty() ? null : list.get(0);
    }
}
