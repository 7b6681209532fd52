// Stand-in for LitePal (not served by the registry): the mapping of one model class to its SQLite
// table, shared by LitePal, FluentQuery and LitePalSupport. Internal to this stand-in.
package org.litepal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class Table {
    static volatile SQLiteDatabase db;
    static volatile Map<Class<?>, Table> all = new HashMap<>();

    final String name;
    private final Class<?> type;
    private Field id;
    private final List<Field> simple = new ArrayList<>();
    private final List<Field> others = new ArrayList<>();
    // one-to-one: own field -> table of its type; one-to-many: List field -> table of its element
    private final Map<Field, Table> ones = new LinkedHashMap<>();
    private final Map<Field, Table> manys = new LinkedHashMap<>();
    // "<Other>_id" columns of this table (SQLite names are case-insensitive)
    final Set<String> links = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);

    Table(Class<?> type) {
        this.type = type;
        this.name = type.getSimpleName();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                if (f.getName().equals("id")) {
                    if (id == null) id = f;
                } else if (sqlType(f.getType()) != null) {
                    simple.add(f);
                } else {
                    others.add(f);
                }
            }
        }
        if (id == null) throw new IllegalArgumentException(type.getName() + " has no id field");
    }

    /** Finds the association fields once every mapped class has its Table. */
    void resolve(Map<Class<?>, Table> map) {
        for (Field f : others) {
            Table t = map.get(f.getType());
            if (t != null) {
                ones.put(f, t);
                links.add(t.name + "_id");
            } else if (List.class.isAssignableFrom(f.getType()) && f.getGenericType() instanceof ParameterizedType) {
                t = map.get(((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0]);
                if (t != null) {
                    manys.put(f, t);
                    t.links.add(name + "_id");
                }
            }
        }
    }

    String createSql() {
        // IF NOT EXISTS leaves an existing table untouched, so a field added to a model later gets
        // no column here, whereas LitePal adds columns when the version in litepal.xml is raised.
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : simple) sb.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
        for (String link : links) sb.append(", ").append(link).append(" INTEGER");
        return sb.append(')').toString();
    }

    /**
     * Only String, float, double, int, long, short, boolean and their boxed types become columns.
     * LitePal also stores char and Date fields, but here any other type lands in others. Such a
     * field is neither saved nor loaded unless resolve finds it is a mapped class or a List of
     * one.
     */
    private static String sqlType(Class<?> c) {
        if (c == String.class) return "TEXT";
        if (c == float.class || c == Float.class || c == double.class || c == Double.class) return "REAL";
        if (c == int.class || c == Integer.class || c == long.class || c == Long.class || c == short.class
                || c == Short.class || c == boolean.class || c == Boolean.class) return "INTEGER";
        return null;
    }

    static SQLiteDatabase db() {
        if (db == null) throw new IllegalStateException("LitePal.initialize(Context) was not called");
        return db;
    }

    static Table of(Class<?> c) {
        Table t = all.get(c);
        if (t == null) throw new IllegalArgumentException(c.getName() + " is not mapped in assets/litepal.xml");
        return t;
    }

    static String[] arg(long id) {
        return new String[]{String.valueOf(id)};
    }

    // ---- model access ----

    private static Object get(Field f, Object m) {
        try {
            return f.get(m);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object m, Object v) {
        if (v == null && f.getType().isPrimitive()) return;
        try {
            f.set(m, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    long getId(Object m) {
        Object v = get(id, m);
        return v == null ? 0 : ((Number) v).longValue();
    }

    private void setId(Object m, long value) {
        set(id, m, id.getType() == int.class || id.getType() == Integer.class ? (Object) (int) value : (Object) value);
    }

    private ContentValues values(Object m) {
        ContentValues cv = new ContentValues();
        for (Field f : simple) {
            Object v = get(f, m);
            String col = f.getName();
            if (v == null) cv.putNull(col);
            else if (v instanceof String) cv.put(col, (String) v);
            else if (v instanceof Boolean) cv.put(col, (Boolean) v ? 1L : 0L);
            else if (v instanceof Float || v instanceof Double) cv.put(col, ((Number) v).doubleValue());
            else cv.put(col, ((Number) v).longValue());
        }
        return cv;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (c.isNull(i)) return null;
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        return c.getDouble(i);
    }

    // ---- saving ----

    public static boolean isSaved(Object m) {
        return of(m.getClass()).getId(m) != 0;
    }

    /** Inserts (id 0) or updates the row, then writes the link columns of the saved associations. */
    public static boolean save(Object m) {
        Table t = of(m.getClass());
        SQLiteDatabase db = db();
        long id = t.getId(m);
        ContentValues cv = t.values(m);
        if (id == 0) {
            id = db.insert(t.name, "id", cv);
            if (id == -1) return false;
            t.setId(m, id);
        } else if (cv.size() > 0) {
            db.update(t.name, cv, "id=?", arg(id));
        }
        for (Map.Entry<Field, Table> e : t.ones.entrySet()) {
            Object v = get(e.getKey(), m);
            Table other = e.getValue();
            long otherId = v == null ? 0 : other.getId(v);
            if (otherId == 0) continue;
            link(t, id, other.name + "_id", otherId);
            // two-way: the other class has a field of this class
            if (other.ones.containsValue(t)) link(other, otherId, t.name + "_id", id);
        }
        for (Map.Entry<Field, Table> e : t.manys.entrySet()) {
            List<?> list = (List<?>) get(e.getKey(), m);
            if (list == null) continue;
            for (Object v : list) {
                long otherId = v == null ? 0 : e.getValue().getId(v);
                if (otherId != 0) link(e.getValue(), otherId, t.name + "_id", id);
            }
        }
        return true;
    }

    private static void link(Table t, long rowId, String column, long value) {
        ContentValues cv = new ContentValues();
        cv.put(column, value);
        db().update(t.name, cv, "id=?", arg(rowId));
    }

    // ---- loading ----

    /** Non-eager rows carry id and simple columns; eager ones also their associations (one level). */
    @SuppressWarnings("unchecked")
    <T> List<T> query(String where, String[] args, String order, String limit, boolean eager) {
        List<String> columns = new ArrayList<>();
        columns.add("id");
        for (Field f : simple) columns.add(f.getName());
        for (Table t : ones.values()) columns.add(t.name + "_id");
        List<T> out = new ArrayList<>();
        List<long[]> refs = new ArrayList<>();
        try (Cursor c = db().query(name, columns.toArray(new String[0]), where, args, null, null, order, limit)) {
            while (c.moveToNext()) {
                Object m = newInstance();
                setId(m, c.getLong(0));
                for (int i = 0; i < simple.size(); i++) {
                    Field f = simple.get(i);
                    set(f, m, read(c, i + 1, f.getType()));
                }
                long[] ref = new long[ones.size()];
                for (int i = 0; i < ref.length; i++) {
                    int col = simple.size() + 1 + i;
                    ref[i] = c.isNull(col) ? 0 : c.getLong(col);
                }
                out.add((T) m);
                refs.add(ref);
            }
        }
        if (!eager) return out;
        for (int k = 0; k < out.size(); k++) {
            Object m = out.get(k);
            int i = 0;
            for (Map.Entry<Field, Table> e : ones.entrySet()) {
                long ref = refs.get(k)[i++];
                List<Object> found = ref == 0 ? null : e.getValue().query("id=?", arg(ref), null, "1", false);
                set(e.getKey(), m, found == null || found.isEmpty() ? null : found.get(0));
            }
            for (Map.Entry<Field, Table> e : manys.entrySet()) {
                set(e.getKey(), m, e.getValue().query(name + "_id=?", arg(getId(m)), "id", null, false));
            }
        }
        return out;
    }

    private Object newInstance() {
        try {
            Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }
}
