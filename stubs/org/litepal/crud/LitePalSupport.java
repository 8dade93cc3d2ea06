// Stand-in for LitePal's model base class (org.litepal.crud.LitePalSupport), which no registry here
// serves: a model's row in the SQLite store that org.litepal.LitePal opens. Plain fields (numbers,
// booleans, Strings) are the columns; a field named id mirrors the row id; other fields are not
// stored.
package org.litepal.crud;

import org.litepal.LitePal;

import java.io.Serializable;

public class LitePalSupport implements Serializable {

    /** Row id, 0 while the model has never been saved. */
    long baseObjId;

    /** Inserts the model, or updates its row when it was saved or loaded before. */
    public boolean save() {
        if (baseObjId > 0) {
            return LitePal.updateRow(this, baseObjId) > 0;
        }
        return LitePal.insertRow(this) > 0;
    }

    /** Writes this model's values into the row with the given id; returns the rows changed. */
    public int update(long id) {
        return LitePal.updateRow(this, id);
    }

    /** Deletes this model's row; returns the rows deleted. */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = LitePal.delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public long getBaseObjId() {
        return baseObjId;
    }
}
