/*
 * Maps a model with seven nullable string fields onto a Realm table named class_FaceDataTable,
 * whose primary key and search index are on currentTime. Each proxy instance reads and writes one
 * table row through its ProxyState, using the column indices resolved once by
 * FaceDataTableColumnInfo. The static methods either build the table (initTable) or check an
 * existing one against the expected schema (validateTable), and validateTable also produces the
 * column info that the proxies and the bulk insert paths depend on. Other static paths bring data
 * into a Realm: from a JSONObject or a JsonReader, by copying or updating an unmanaged object, or
 * by writing rows directly through native table calls. A proxy's realm and row must be set on its
 * ProxyState before any accessor is used.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.torvobex.transportcompany.transportmanager.realmdatabase.FaceDataTable;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy subclass of the model: each field accessor is overridden to go to the database row instead
 * of a Java field. Equality and hashing are by row identity rather than by field values.
 */
@SuppressWarnings("all")
public class FaceDataTableRealmProxy extends com.torvobex.transportcompany.transportmanager.realmdatabase.FaceDataTable
    implements RealmObjectProxy, FaceDataTableRealmProxyInterface {

    /**
     * Holds the resolved column index of each of the seven fields for one table, so that accessors
     * do not look columns up by name on every call.
     */
    static final class FaceDataTableColumnInfo extends ColumnInfo {
        public final long currentTimeIndex;
        public final long eye_gazePointIndex;
        public final long eye_horizontal_gazeAngleIndex;
        public final long eye_vertical_gazeAngleIndex;
        public final long left_eyeIndex;
        public final long right_eyeIndex;
        public final long mouthIndex;

        /**
         * Resolves each column by name in the given table through the ColumnInfo helper, and
         * records the same name-to-index pairs in a map that is handed to the base class.
         */
        FaceDataTableColumnInfo(String path, Table table) {
            // Capacity 7 matches the seven columns that are put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            this.currentTimeIndex = getValidColumnIndex(path, table, "FaceDataTable", "currentTime");
            indicesMap.put("currentTime", this.currentTimeIndex);
            this.eye_gazePointIndex = getValidColumnIndex(path, table, "FaceDataTable", "eye_gazePoint");
            indicesMap.put("eye_gazePoint", this.eye_gazePointIndex);
            this.eye_horizontal_gazeAngleIndex = getValidColumnIndex(path, table, "FaceDataTable", "eye_horizontal_gazeAngle");
            indicesMap.put("eye_horizontal_gazeAngle", this.eye_horizontal_gazeAngleIndex);
            this.eye_vertical_gazeAngleIndex = getValidColumnIndex(path, table, "FaceDataTable", "eye_vertical_gazeAngle");
            indicesMap.put("eye_vertical_gazeAngle", this.eye_vertical_gazeAngleIndex);
            this.left_eyeIndex = getValidColumnIndex(path, table, "FaceDataTable", "left_eye");
            indicesMap.put("left_eye", this.left_eyeIndex);
            this.right_eyeIndex = getValidColumnIndex(path, table, "FaceDataTable", "right_eye");
            indicesMap.put("right_eye", this.right_eyeIndex);
            this.mouthIndex = getValidColumnIndex(path, table, "FaceDataTable", "mouth");
            indicesMap.put("mouth", this.mouthIndex);

            // Registers the name-to-index map with the ColumnInfo base class, which exposes it
            // beyond the typed fields.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared column indices from the schema, cast in the constructor; every accessor reads its
     * column position from here.
     */
    private final FaceDataTableColumnInfo columnInfo;
    /**
     * Carries the Realm and the row this proxy is bound to; both start unset and are filled in by
     * callers such as createOrUpdateUsingJsonObject before use.
     */
    private final ProxyState proxyState;
    /**
     * Field names in the same order in which initTable adds the columns, exposed read-only through
     * getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("currentTime");
        fieldNames.add("eye_gazePoint");
        fieldNames.add("eye_horizontal_gazeAngle");
        fieldNames.add("eye_vertical_gazeAngle");
        fieldNames.add("left_eye");
        fieldNames.add("right_eye");
        fieldNames.add("mouth");
        // Wrapped as unmodifiable so that callers of getFieldNames cannot alter the shared static
        // list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast assumes the ColumnInfo passed in was built for this table; passing another table's
     * info fails here with a ClassCastException.
     */
    FaceDataTableRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (FaceDataTableColumnInfo) columnInfo;
        this.proxyState = new ProxyState<FaceDataTable>(FaceDataTable.class, this);
    }

    /**
     * Reads the primary-key column straight from the bound row, so the value reflects the current
     * database state rather than a cached copy.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$currentTime() {
        // Checks that the owning Realm is still usable before touching the row; every getter and
        // setter starts the same way.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.currentTimeIndex);
    }

    /**
     * Writes through to the row immediately; null is stored with setNull because setString is only
     * reached with a non-null value.
     */
    @Override
    public void realmSet$currentTime(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // A null value clears the column and returns early, so the later setString call never
        // receives null.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.currentTimeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.currentTimeIndex, value);
    }

    /**
     * Same read pattern as currentTime, applied to the eye_gazePoint column index.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$eye_gazePoint() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eye_gazePointIndex);
    }

    /**
     * Writes eye_gazePoint to the row, mapping null to a cleared column as the other setters do.
     */
    @Override
    public void realmSet$eye_gazePoint(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eye_gazePointIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.eye_gazePointIndex, value);
    }

    /**
     * Reads eye_horizontal_gazeAngle from its resolved column in the bound row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$eye_horizontal_gazeAngle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eye_horizontal_gazeAngleIndex);
    }

    @Override
    public void realmSet$eye_horizontal_gazeAngle(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eye_horizontal_gazeAngleIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.eye_horizontal_gazeAngleIndex, value);
    }

    /**
     * Reads eye_vertical_gazeAngle from its resolved column in the bound row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$eye_vertical_gazeAngle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eye_vertical_gazeAngleIndex);
    }

    @Override
    public void realmSet$eye_vertical_gazeAngle(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eye_vertical_gazeAngleIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.eye_vertical_gazeAngleIndex, value);
    }

    /**
     * Reads left_eye from its resolved column in the bound row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$left_eye() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.left_eyeIndex);
    }

    @Override
    public void realmSet$left_eye(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.left_eyeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.left_eyeIndex, value);
    }

    /**
     * Reads right_eye from its resolved column in the bound row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$right_eye() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.right_eyeIndex);
    }

    @Override
    public void realmSet$right_eye(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.right_eyeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.right_eyeIndex, value);
    }

    /**
     * Reads mouth from its resolved column in the bound row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$mouth() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mouthIndex);
    }

    /**
     * Last of the seven setters; like the others, it writes during the caller's transaction and
     * turns null into setNull.
     */
    @Override
    public void realmSet$mouth(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mouthIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mouthIndex, value);
    }

    /**
     * Creates the table and its schema only when it is absent, and otherwise returns the existing
     * table untouched, so calling it again is harmless but it never changes an existing schema.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // The existence check must come first, because getTable on its own is used here both to
        // create and to fetch the table.
        if (!transaction.hasTable("class_FaceDataTable")) {
            Table table = transaction.getTable("class_FaceDataTable");
            // The third argument marks each string column as nullable, which is what validateTable
            // later insists on for all seven fields.
            table.addColumn(RealmFieldType.STRING, "currentTime", true);
            table.addColumn(RealmFieldType.STRING, "eye_gazePoint", true);
            table.addColumn(RealmFieldType.STRING, "eye_horizontal_gazeAngle", true);
            table.addColumn(RealmFieldType.STRING, "eye_vertical_gazeAngle", true);
            table.addColumn(RealmFieldType.STRING, "left_eye", true);
            table.addColumn(RealmFieldType.STRING, "right_eye", true);
            table.addColumn(RealmFieldType.STRING, "mouth", true);
            // The search index is added before the primary key is set on currentTime;
            // validateTable checks for both, so dropping either line would make a freshly created
            // file fail validation.
            table.addSearchIndex(table.getColumnIndex("currentTime"));
            table.setPrimaryKey("currentTime");
            return table;
        }
        // An existing table is returned as is, whatever its columns are; checking it is left to
        // validateTable.
        return transaction.getTable("class_FaceDataTable");
    }

    /**
     * Checks the existing table against the expected schema and returns the column info on
     * success, or throws RealmMigrationNeededException with the Realm path at the first mismatch.
     */
    public static FaceDataTableColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_FaceDataTable")) {
            // A missing table is reported as a migration problem rather than created here.
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'FaceDataTable' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_FaceDataTable");
        // Exactly seven columns are required; for example, a file with an eighth column fails here
        // before any names or types are read.
        if (table.getColumnCount() != 7) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 7 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Index-based loop over columns 0 to 6, which is valid only because the count was
        // confirmed as 7 just above; the result maps each column name to its stored type.
        for (long i = 0; i < 7; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks so that the nullability tests below can use the
        // resolved indices.
        final FaceDataTableColumnInfo columnInfo = new FaceDataTableColumnInfo(transaction.getPath(), table);

        // Each field is checked in the same order: the name must exist, its type must be STRING,
        // and the column must be nullable.
        if (!columnTypes.containsKey("currentTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'currentTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("currentTime") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'currentTime' in existing Realm file.");
        }
        // The primary-key column must allow null, which matches the nullable column created by
        // initTable.
        if (!table.isColumnNullable(columnInfo.currentTimeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "@PrimaryKey field 'currentTime' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // Compares the table's primary-key column index with the index of currentTime; any other
        // key column, or none, is rejected.
        if (table.getPrimaryKey() != table.getColumnIndex("currentTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'currentTime' in existing Realm file. Add @PrimaryKey.");
        }
        // A search index on currentTime is required as well; initTable creates both the index and
        // the key.
        if (!table.hasSearchIndex(table.getColumnIndex("currentTime"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'currentTime' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // The remaining six fields repeat the same three checks on name, type and nullability,
        // with no key or index requirement.
        if (!columnTypes.containsKey("eye_gazePoint")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'eye_gazePoint' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("eye_gazePoint") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'eye_gazePoint' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.eye_gazePointIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'eye_gazePoint' is required. Either set @Required to field 'eye_gazePoint' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("eye_horizontal_gazeAngle")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'eye_horizontal_gazeAngle' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("eye_horizontal_gazeAngle") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'eye_horizontal_gazeAngle' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.eye_horizontal_gazeAngleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'eye_horizontal_gazeAngle' is required. Either set @Required to field 'eye_horizontal_gazeAngle' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("eye_vertical_gazeAngle")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'eye_vertical_gazeAngle' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("eye_vertical_gazeAngle") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'eye_vertical_gazeAngle' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.eye_vertical_gazeAngleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'eye_vertical_gazeAngle' is required. Either set @Required to field 'eye_vertical_gazeAngle' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("left_eye")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'left_eye' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("left_eye") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'left_eye' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.left_eyeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'left_eye' is required. Either set @Required to field 'left_eye' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("right_eye")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'right_eye' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("right_eye") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'right_eye' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.right_eyeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'right_eye' is required. Either set @Required to field 'right_eye' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mouth")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mouth' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mouth") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mouth' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mouthIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mouth' is required. Either set @Required to field 'mouth' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when every check has passed, so callers get column indices that match this
        // file.
        return columnInfo;
    }

    /**
     * The internal table name used by initTable and validateTable; it differs from the model name
     * by the class_ prefix.
     */
    public static String getTableName() {
        return "class_FaceDataTable";
    }

    /**
     * Returns the shared unmodifiable list, in column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates an object from a JSONObject: with update set, it first looks for an
     * existing row whose primary key equals the JSON currentTime, and creates a new object only if
     * none is found. Only keys present in the JSON are written, so absent keys leave the stored
     * values untouched.
     */
    @SuppressWarnings("cast")
    public static FaceDataTable createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        FaceDataTable obj = null;
        // Key lookup happens only in update mode; without it, a new object is always created
        // below.
        if (update) {
            Table table = realm.getTable(FaceDataTable.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            // A JSON null key is matched against a null key in the table; otherwise the string
            // value is searched for.
            if (json.isNull("currentTime")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("currentTime"));
            }
            // A row index of -1 means no match; on a match, a fresh proxy is bound to that row by
            // setting its realm and row on the ProxyState, which is what makes its accessors
            // usable.
            if (rowIndex != -1L) {
                obj = new FaceDataTableRealmProxy(realm.schema.getColumnInfo(FaceDataTable.class));
                ((RealmObjectProxy)obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy)obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        // Reached when update is false or no row matched; the object is then created with the key
        // taken from the JSON.
        if (obj == null) {
            // Three cases: key present and null creates with a null key, key present with a value
            // creates with that string, and key absent uses the createObject overload without a
            // key value.
            if (json.has("currentTime")) {
                if (json.isNull("currentTime")) {
                    obj = (FaceDataTableRealmProxy) realm.createObject(FaceDataTable.class, null);
                } else {
                    obj = (FaceDataTableRealmProxy) realm.createObject(FaceDataTable.class, json.getString("currentTime"));
                }
            } else {
                // With no currentTime in the JSON, the object is created without passing a key
                // value at all.
                obj = (FaceDataTableRealmProxy) realm.createObject(FaceDataTable.class);
            }
        }
        // The primary key is written once more through the setter, using the same value that found
        // or created the row.
        if (json.has("currentTime")) {
            if (json.isNull("currentTime")) {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$currentTime(null);
            } else {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$currentTime((String) json.getString("currentTime"));
            }
        }
        // Each remaining field follows the same rule: absent leaves the value as it is, JSON null
        // clears it, and any other value is read with getString.
        if (json.has("eye_gazePoint")) {
            if (json.isNull("eye_gazePoint")) {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_gazePoint(null);
            } else {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_gazePoint((String) json.getString("eye_gazePoint"));
            }
        }
        if (json.has("eye_horizontal_gazeAngle")) {
            if (json.isNull("eye_horizontal_gazeAngle")) {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_horizontal_gazeAngle(null);
            } else {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_horizontal_gazeAngle((String) json.getString("eye_horizontal_gazeAngle"));
            }
        }
        if (json.has("eye_vertical_gazeAngle")) {
            if (json.isNull("eye_vertical_gazeAngle")) {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_vertical_gazeAngle(null);
            } else {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_vertical_gazeAngle((String) json.getString("eye_vertical_gazeAngle"));
            }
        }
        if (json.has("left_eye")) {
            if (json.isNull("left_eye")) {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$left_eye(null);
            } else {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$left_eye((String) json.getString("left_eye"));
            }
        }
        if (json.has("right_eye")) {
            if (json.isNull("right_eye")) {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$right_eye(null);
            } else {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$right_eye((String) json.getString("right_eye"));
            }
        }
        if (json.has("mouth")) {
            if (json.isNull("mouth")) {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$mouth(null);
            } else {
                ((FaceDataTableRealmProxyInterface) obj).realmSet$mouth((String) json.getString("mouth"));
            }
        }
        // The returned object is a managed proxy bound to a row of this Realm in every branch.
        return obj;
    }

    /**
     * Streams one JSON object from the reader into a newly created managed object; it never looks
     * up existing rows, and unknown keys are skipped.
     */
    @SuppressWarnings("cast")
    public static FaceDataTable createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is created before any key is read, so the primary key is assigned afterwards
        // through its setter when currentTime appears in the stream.
        FaceDataTable obj = realm.createObject(FaceDataTable.class);
        reader.beginObject();
        // Fields can arrive in any order; each name is matched, and its value is consumed before
        // the next nextName call.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("currentTime")) {
                // A JSON null is consumed with skipValue before the field is cleared, so the
                // reader still moves past the value; without that step the next nextName would
                // fail.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$currentTime(null);
                } else {
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$currentTime((String) reader.nextString());
                }
            } else if (name.equals("eye_gazePoint")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_gazePoint(null);
                } else {
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_gazePoint((String) reader.nextString());
                }
            } else if (name.equals("eye_horizontal_gazeAngle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_horizontal_gazeAngle(null);
                } else {
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_horizontal_gazeAngle((String) reader.nextString());
                }
            } else if (name.equals("eye_vertical_gazeAngle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_vertical_gazeAngle(null);
                } else {
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$eye_vertical_gazeAngle((String) reader.nextString());
                }
            } else if (name.equals("left_eye")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$left_eye(null);
                } else {
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$left_eye((String) reader.nextString());
                }
            } else if (name.equals("right_eye")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$right_eye(null);
                } else {
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$right_eye((String) reader.nextString());
                }
            } else if (name.equals("mouth")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$mouth(null);
                } else {
                    ((FaceDataTableRealmProxyInterface) obj).realmSet$mouth((String) reader.nextString());
                }
            } else {
                // Unrecognised names have their value skipped, including nested objects or arrays,
                // so extra JSON keys do not break parsing.
                reader.skipValue();
            }
        }
        // Closes the object begun at the top; the reader must be positioned just inside the
        // object's closing brace here.
        reader.endObject();
        return obj;
    }

    /**
     * Brings an object into this Realm: objects already in it are returned as they are, objects
     * seen earlier in this operation come from the cache, a matching primary key is updated in
     * update mode, and everything else is copied as a new row.
     */
    public static FaceDataTable copyOrUpdate(Realm realm, FaceDataTable object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // An object managed by a Realm opened on another thread is rejected before any other
        // check.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already managed by a Realm with the same path is returned unchanged, with no
        // copy and no cache entry.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps source objects to the managed objects made from them, so the same source
        // met twice in one operation yields a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (FaceDataTable) cachedRealmObject;
        } else {
            FaceDataTable realmObject = null;
            // canUpdate starts as the caller's flag and is cleared below when no existing row has
            // the same key.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(FaceDataTable.class);
                long pkColumnIndex = table.getPrimaryKey();
                long rowIndex = -1L;
                // The key is read through the interface getter, which works for both unmanaged
                // models and proxies.
                String value = ((FaceDataTableRealmProxyInterface) object).realmGet$currentTime();
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                // On a match, a new proxy is bound to the found row and cached before update
                // copies the other fields into it.
                if (rowIndex != -1L) {
                    realmObject = new FaceDataTableRealmProxy(realm.schema.getColumnInfo(FaceDataTable.class));
                    ((RealmObjectProxy)realmObject).realmGet$proxyState().setRealm$realm(realm);
                    ((RealmObjectProxy)realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                    cache.put(object, (RealmObjectProxy) realmObject);
                } else {
                    // No row with this key exists, so the copy path below creates one even though
                    // update was requested.
                    canUpdate = false;
                }
            }

            // update only reaches this branch with realmObject set, because canUpdate stays true
            // only when a row was found.
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new managed object with the source's primary key and copies every field across; a
     * cached result for the same source is returned instead.
     */
    public static FaceDataTable copy(Realm realm, FaceDataTable newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (FaceDataTable) cachedRealmObject;
        } else {
            // The key is passed at creation time so that the new row already carries its primary
            // key.
            FaceDataTable realmObject = realm.createObject(FaceDataTable.class, ((FaceDataTableRealmProxyInterface) newObject).realmGet$currentTime());
            // The cache entry is made before the fields are copied, so a repeated reference to the
            // same source during this copy resolves to this row.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((FaceDataTableRealmProxyInterface) realmObject).realmSet$currentTime(((FaceDataTableRealmProxyInterface) newObject).realmGet$currentTime());
            ((FaceDataTableRealmProxyInterface) realmObject).realmSet$eye_gazePoint(((FaceDataTableRealmProxyInterface) newObject).realmGet$eye_gazePoint());
            ((FaceDataTableRealmProxyInterface) realmObject).realmSet$eye_horizontal_gazeAngle(((FaceDataTableRealmProxyInterface) newObject).realmGet$eye_horizontal_gazeAngle());
            ((FaceDataTableRealmProxyInterface) realmObject).realmSet$eye_vertical_gazeAngle(((FaceDataTableRealmProxyInterface) newObject).realmGet$eye_vertical_gazeAngle());
            ((FaceDataTableRealmProxyInterface) realmObject).realmSet$left_eye(((FaceDataTableRealmProxyInterface) newObject).realmGet$left_eye());
            ((FaceDataTableRealmProxyInterface) realmObject).realmSet$right_eye(((FaceDataTableRealmProxyInterface) newObject).realmGet$right_eye());
            ((FaceDataTableRealmProxyInterface) realmObject).realmSet$mouth(((FaceDataTableRealmProxyInterface) newObject).realmGet$mouth());
            return realmObject;
        }
    }

    /**
     * Writes one object as a new row through native table calls and returns its row index; a row
     * that already has the same primary key causes a duplicate-key exception instead of being
     * overwritten.
     */
    public static long insert(Realm realm, FaceDataTable object, Map<RealmModel,Long> cache) {
        // Objects already managed by this Realm are not written again; their existing row index is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(FaceDataTable.class);
        // The native pointer is fetched once and passed to every static native call below.
        long tableNativePtr = table.getNativeTablePointer();
        FaceDataTableColumnInfo columnInfo = (FaceDataTableColumnInfo) realm.schema.getColumnInfo(FaceDataTable.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1L;
        // The key is looked up first so that a duplicate can be detected before any row is added.
        String primaryKeyValue = ((FaceDataTableRealmProxyInterface) object).realmGet$currentTime();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Not found: one empty row is appended and its key column is set when the key is non-null,
        // so a null key leaves the column unwritten.
        if (rowIndex == -1L) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
            }
        } else {
            // A row with the same key, including a null key matched by nativeFindFirstNull,
            // triggers the duplicate-key exception.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is recorded so that bulk callers skip this object if it comes up again.
        cache.put(object, rowIndex);
        // Only non-null values are written, because this row was just added; nothing from an
        // earlier object needs clearing.
        String realmGet$eye_gazePoint = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_gazePoint();
        if (realmGet$eye_gazePoint != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eye_gazePointIndex, rowIndex, realmGet$eye_gazePoint);
        }
        String realmGet$eye_horizontal_gazeAngle = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_horizontal_gazeAngle();
        if (realmGet$eye_horizontal_gazeAngle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eye_horizontal_gazeAngleIndex, rowIndex, realmGet$eye_horizontal_gazeAngle);
        }
        String realmGet$eye_vertical_gazeAngle = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_vertical_gazeAngle();
        if (realmGet$eye_vertical_gazeAngle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eye_vertical_gazeAngleIndex, rowIndex, realmGet$eye_vertical_gazeAngle);
        }
        String realmGet$left_eye = ((FaceDataTableRealmProxyInterface) object).realmGet$left_eye();
        if (realmGet$left_eye != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.left_eyeIndex, rowIndex, realmGet$left_eye);
        }
        String realmGet$right_eye = ((FaceDataTableRealmProxyInterface) object).realmGet$right_eye();
        if (realmGet$right_eye != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.right_eyeIndex, rowIndex, realmGet$right_eye);
        }
        String realmGet$mouth = ((FaceDataTableRealmProxyInterface) object).realmGet$mouth();
        if (realmGet$mouth != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mouthIndex, rowIndex, realmGet$mouth);
        }
        // Returns the index of the row that was just added.
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, native pointer, column info and key column are fetched once
     * and reused for every object.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(FaceDataTable.class);
        long tableNativePtr = table.getNativeTablePointer();
        FaceDataTableColumnInfo columnInfo = (FaceDataTableColumnInfo) realm.schema.getColumnInfo(FaceDataTable.class);
        long pkColumnIndex = table.getPrimaryKey();
        FaceDataTable object = null;
        while (objects.hasNext()) {
            object = (FaceDataTable) objects.next();
            // Objects already in the cache are skipped, so an object that appears twice in the
            // iterator produces only one row.
            if(!cache.containsKey(object)) {
                // Objects already managed by this Realm are only recorded with their current row
                // index and are not rewritten.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = -1L;
                String primaryKeyValue = ((FaceDataTableRealmProxyInterface) object).realmGet$currentTime();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                    if (primaryKeyValue != null) {
                        Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
                    }
                } else {
                    // As in the single-object insert, a key that already exists triggers the
                    // duplicate-key exception.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$eye_gazePoint = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_gazePoint();
                if (realmGet$eye_gazePoint != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eye_gazePointIndex, rowIndex, realmGet$eye_gazePoint);
                }
                String realmGet$eye_horizontal_gazeAngle = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_horizontal_gazeAngle();
                if (realmGet$eye_horizontal_gazeAngle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eye_horizontal_gazeAngleIndex, rowIndex, realmGet$eye_horizontal_gazeAngle);
                }
                String realmGet$eye_vertical_gazeAngle = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_vertical_gazeAngle();
                if (realmGet$eye_vertical_gazeAngle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eye_vertical_gazeAngleIndex, rowIndex, realmGet$eye_vertical_gazeAngle);
                }
                String realmGet$left_eye = ((FaceDataTableRealmProxyInterface) object).realmGet$left_eye();
                if (realmGet$left_eye != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.left_eyeIndex, rowIndex, realmGet$left_eye);
                }
                String realmGet$right_eye = ((FaceDataTableRealmProxyInterface) object).realmGet$right_eye();
                if (realmGet$right_eye != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.right_eyeIndex, rowIndex, realmGet$right_eye);
                }
                String realmGet$mouth = ((FaceDataTableRealmProxyInterface) object).realmGet$mouth();
                if (realmGet$mouth != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mouthIndex, rowIndex, realmGet$mouth);
                }
            }
        }
    }

    /**
     * Like insert, but a row that already has the same primary key is reused and overwritten
     * instead of raising an exception.
     */
    public static long insertOrUpdate(Realm realm, FaceDataTable object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(FaceDataTable.class);
        long tableNativePtr = table.getNativeTablePointer();
        FaceDataTableColumnInfo columnInfo = (FaceDataTableColumnInfo) realm.schema.getColumnInfo(FaceDataTable.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1L;
        String primaryKeyValue = ((FaceDataTableRealmProxyInterface) object).realmGet$currentTime();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A new row is appended only when the key is not found; otherwise the found index is kept
        // and written over.
        if (rowIndex == -1L) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
            }
        }
        // Cached before the field writes, as in insert, so bulk callers see this object as done.
        cache.put(object, rowIndex);
        // Unlike insert, a null value is written explicitly with nativeSetNull, because a reused
        // row may still hold an older value; without the else branch, a stale string would survive
        // the update.
        String realmGet$eye_gazePoint = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_gazePoint();
        if (realmGet$eye_gazePoint != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eye_gazePointIndex, rowIndex, realmGet$eye_gazePoint);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eye_gazePointIndex, rowIndex);
        }
        String realmGet$eye_horizontal_gazeAngle = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_horizontal_gazeAngle();
        if (realmGet$eye_horizontal_gazeAngle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eye_horizontal_gazeAngleIndex, rowIndex, realmGet$eye_horizontal_gazeAngle);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eye_horizontal_gazeAngleIndex, rowIndex);
        }
        String realmGet$eye_vertical_gazeAngle = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_vertical_gazeAngle();
        if (realmGet$eye_vertical_gazeAngle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eye_vertical_gazeAngleIndex, rowIndex, realmGet$eye_vertical_gazeAngle);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eye_vertical_gazeAngleIndex, rowIndex);
        }
        String realmGet$left_eye = ((FaceDataTableRealmProxyInterface) object).realmGet$left_eye();
        if (realmGet$left_eye != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.left_eyeIndex, rowIndex, realmGet$left_eye);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.left_eyeIndex, rowIndex);
        }
        String realmGet$right_eye = ((FaceDataTableRealmProxyInterface) object).realmGet$right_eye();
        if (realmGet$right_eye != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.right_eyeIndex, rowIndex, realmGet$right_eye);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.right_eyeIndex, rowIndex);
        }
        String realmGet$mouth = ((FaceDataTableRealmProxyInterface) object).realmGet$mouth();
        if (realmGet$mouth != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mouthIndex, rowIndex, realmGet$mouth);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mouthIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, sharing one set of table lookups across the iterator and
     * skipping objects already in the cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(FaceDataTable.class);
        long tableNativePtr = table.getNativeTablePointer();
        FaceDataTableColumnInfo columnInfo = (FaceDataTableColumnInfo) realm.schema.getColumnInfo(FaceDataTable.class);
        long pkColumnIndex = table.getPrimaryKey();
        FaceDataTable object = null;
        while (objects.hasNext()) {
            object = (FaceDataTable) objects.next();
            // Duplicates within the iterator are written once; an object already managed by this
            // Realm only gets its row index cached.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = -1L;
                String primaryKeyValue = ((FaceDataTableRealmProxyInterface) object).realmGet$currentTime();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                    if (primaryKeyValue != null) {
                        Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
                    }
                }
                // Cached before writing, then every field is either set or explicitly nulled, as
                // in the single-object version.
                cache.put(object, rowIndex);
                String realmGet$eye_gazePoint = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_gazePoint();
                if (realmGet$eye_gazePoint != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eye_gazePointIndex, rowIndex, realmGet$eye_gazePoint);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.eye_gazePointIndex, rowIndex);
                }
                String realmGet$eye_horizontal_gazeAngle = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_horizontal_gazeAngle();
                if (realmGet$eye_horizontal_gazeAngle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eye_horizontal_gazeAngleIndex, rowIndex, realmGet$eye_horizontal_gazeAngle);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.eye_horizontal_gazeAngleIndex, rowIndex);
                }
                String realmGet$eye_vertical_gazeAngle = ((FaceDataTableRealmProxyInterface) object).realmGet$eye_vertical_gazeAngle();
                if (realmGet$eye_vertical_gazeAngle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eye_vertical_gazeAngleIndex, rowIndex, realmGet$eye_vertical_gazeAngle);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.eye_vertical_gazeAngleIndex, rowIndex);
                }
                String realmGet$left_eye = ((FaceDataTableRealmProxyInterface) object).realmGet$left_eye();
                if (realmGet$left_eye != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.left_eyeIndex, rowIndex, realmGet$left_eye);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.left_eyeIndex, rowIndex);
                }
                String realmGet$right_eye = ((FaceDataTableRealmProxyInterface) object).realmGet$right_eye();
                if (realmGet$right_eye != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.right_eyeIndex, rowIndex, realmGet$right_eye);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.right_eyeIndex, rowIndex);
                }
                String realmGet$mouth = ((FaceDataTableRealmProxyInterface) object).realmGet$mouth();
                if (realmGet$mouth != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mouthIndex, rowIndex, realmGet$mouth);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mouthIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Makes an unmanaged copy of a managed object, returning null past maxDepth or for a null
     * input; the cache maps each source to its copy and the smallest depth at which it was filled.
     */
    @SuppressWarnings("cast")
    public static FaceDataTable createDetachedCopy(FaceDataTable realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        FaceDataTable unmanagedObject;
        // For example, with maxDepth 0, a call at depth 0 copies the object, while a call at depth
        // 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        } else {
            RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
            if (cachedObject != null) {
                // Reuse the cached object; refill it when it is now reached at a lower depth.
                if (currentDepth >= cachedObject.minDepth) {
                    return (FaceDataTable) cachedObject.object;
                } else {
                    unmanagedObject = (FaceDataTable) cachedObject.object;
                    cachedObject.minDepth = currentDepth;
                }
            } else {
                // First visit: a plain model instance is created and cached with the current depth
                // before its fields are filled.
                unmanagedObject = new FaceDataTable();
                cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
            }
            ((FaceDataTableRealmProxyInterface) unmanagedObject).realmSet$currentTime(((FaceDataTableRealmProxyInterface) realmObject).realmGet$currentTime());
            ((FaceDataTableRealmProxyInterface) unmanagedObject).realmSet$eye_gazePoint(((FaceDataTableRealmProxyInterface) realmObject).realmGet$eye_gazePoint());
            ((FaceDataTableRealmProxyInterface) unmanagedObject).realmSet$eye_horizontal_gazeAngle(((FaceDataTableRealmProxyInterface) realmObject).realmGet$eye_horizontal_gazeAngle());
            ((FaceDataTableRealmProxyInterface) unmanagedObject).realmSet$eye_vertical_gazeAngle(((FaceDataTableRealmProxyInterface) realmObject).realmGet$eye_vertical_gazeAngle());
            ((FaceDataTableRealmProxyInterface) unmanagedObject).realmSet$left_eye(((FaceDataTableRealmProxyInterface) realmObject).realmGet$left_eye());
            ((FaceDataTableRealmProxyInterface) unmanagedObject).realmSet$right_eye(((FaceDataTableRealmProxyInterface) realmObject).realmGet$right_eye());
            ((FaceDataTableRealmProxyInterface) unmanagedObject).realmSet$mouth(((FaceDataTableRealmProxyInterface) realmObject).realmGet$mouth());
            // All seven fields are copied by value, so the result no longer reads from the
            // database.
            return unmanagedObject;
        }
    }

    /**
     * Copies every field except currentTime from newObject into the managed realmObject; the key
     * is left alone because copyOrUpdate found this row by that same key.
     */
    static FaceDataTable update(Realm realm, FaceDataTable realmObject, FaceDataTable newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((FaceDataTableRealmProxyInterface) realmObject).realmSet$eye_gazePoint(((FaceDataTableRealmProxyInterface) newObject).realmGet$eye_gazePoint());
        ((FaceDataTableRealmProxyInterface) realmObject).realmSet$eye_horizontal_gazeAngle(((FaceDataTableRealmProxyInterface) newObject).realmGet$eye_horizontal_gazeAngle());
        ((FaceDataTableRealmProxyInterface) realmObject).realmSet$eye_vertical_gazeAngle(((FaceDataTableRealmProxyInterface) newObject).realmGet$eye_vertical_gazeAngle());
        ((FaceDataTableRealmProxyInterface) realmObject).realmSet$left_eye(((FaceDataTableRealmProxyInterface) newObject).realmGet$left_eye());
        ((FaceDataTableRealmProxyInterface) realmObject).realmSet$right_eye(((FaceDataTableRealmProxyInterface) newObject).realmGet$right_eye());
        ((FaceDataTableRealmProxyInterface) realmObject).realmSet$mouth(((FaceDataTableRealmProxyInterface) newObject).realmGet$mouth());
        // Returns the same managed instance it was given, now holding the new values.
        return realmObject;
    }

    /**
     * Renders every field, using the literal text null for missing values, and reads each one
     * straight from the row.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object returns a fixed string instead of calling accessors, which would fail
        // the validity check.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For example, a row with all fields null prints as FaceDataTable =
        // [{currentTime:null},{eye_gazePoint:null}, and so on, ending with {mouth:null}].
        StringBuilder stringBuilder = new StringBuilder("FaceDataTable = [");
        stringBuilder.append("{currentTime:");
        stringBuilder.append(realmGet$currentTime() != null ? realmGet$currentTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eye_gazePoint:");
        stringBuilder.append(realmGet$eye_gazePoint() != null ? realmGet$eye_gazePoint() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eye_horizontal_gazeAngle:");
        stringBuilder.append(realmGet$eye_horizontal_gazeAngle() != null ? realmGet$eye_horizontal_gazeAngle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eye_vertical_gazeAngle:");
        stringBuilder.append(realmGet$eye_vertical_gazeAngle() != null ? realmGet$eye_vertical_gazeAngle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{left_eye:");
        stringBuilder.append(realmGet$left_eye() != null ? realmGet$left_eye() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{right_eye:");
        stringBuilder.append(realmGet$right_eye() != null ? realmGet$right_eye() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mouth:");
        stringBuilder.append(realmGet$mouth() != null ? realmGet$mouth() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives framework code access to the bound realm and row; the static helpers above use it to
     * bind, check and read proxies.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes row identity, namely the Realm path, the table name and the row index, so it agrees
     * with equals and does not change when field values change.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 31-multiplier combination; null path or table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high and low halves; for example,
        // index 4294967299 (2^32 + 3) becomes 3 XOR 1, which is 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in Realms with the
     * same path, even if they were obtained separately; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so an unmanaged FaceDataTable never equals a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        FaceDataTableRealmProxy aFaceDataTable = (FaceDataTableRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aFaceDataTable.proxyState.getRealm$realm().getPath();
        // Null-safe path comparison: two null paths count as equal, and one null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aFaceDataTable.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Last check: the row indices must match once the path and table agree.
        if (proxyState.getRow$realm().getIndex() != aFaceDataTable.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
