// Stand-in for LitePal (not served by the registry): the base of the app's database models. It
// holds no state of its own; the row id lives in the model's "id" field (see org.litepal.Table).
package org.litepal.crud;

import org.litepal.Table;

import java.io.Serializable;

public abstract class LitePalSupport implements Serializable {

    /** Inserts when id is 0 (then sets id), else updates the row; then writes the association links. */
    public boolean save() {
        return Table.save(this);
    }

    public boolean isSaved() {
        return Table.isSaved(this);
    }
}
