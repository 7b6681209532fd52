// Stand-in for LitePal (not served by the registry): the static API the app calls, over Android's
// SQLiteDatabase. Tables come from the <mapping> classes in assets/litepal.xml (see Table).
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LitePal {

    /** Reads assets/litepal.xml, opens "<dbname>.db" and creates the missing tables. */
    public static void initialize(Context context) {
        String dbName = "litepal";
        List<Class<?>> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("dbname".equals(parser.getName())) {
                    dbName = parser.getAttributeValue(null, "value");
                } else if ("mapping".equals(parser.getName())) {
                    classes.add(Class.forName(parser.getAttributeValue(null, "class")));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        Map<Class<?>, Table> tables = new HashMap<>();
        for (Class<?> c : classes) tables.put(c, new Table(c));
        for (Table t : tables.values()) t.resolve(tables);
        SQLiteDatabase db = context.openOrCreateDatabase(dbName + ".db", Context.MODE_PRIVATE, null);
        for (Table t : tables.values()) db.execSQL(t.createSql());
        Table.all = tables;
        Table.db = db;
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return Table.db().update(Table.of(modelClass).name, values, "id=?", Table.arg(id));
    }

    /** Deletes the row with this id and, as LitePal does, the rows of other tables linking to it by "<Model>_id". */
    public static int delete(Class<?> modelClass, long id) {
        Table t = Table.of(modelClass);
        for (Table other : Table.all.values()) {
            if (other.links.contains(t.name + "_id")) Table.db().delete(other.name, t.name + "_id=?", Table.arg(id));
        }
        return Table.db().delete(t.name, "id=?", Table.arg(id));
    }

    /** conditions[0] is the where clause with ?, the rest are its arguments. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return Table.db().delete(Table.of(modelClass).name, where, args);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        return find(modelClass, id, false);
    }

    public static <T> T find(Class<T> modelClass, long id, boolean isEager) {
        return where("id=?", String.valueOf(id)).findFirst(modelClass, isEager);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }
}
