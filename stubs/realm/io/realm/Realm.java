/* Replacement for Realm (its served library runs only on Android devices, on a native core): a
 * small in-memory store with the members the app calls. Rows live for the process, shared by every
 * instance; copyToRealmOrUpdate replaces the row with the same @PrimaryKey; async transactions run
 * in order on one worker thread and report on the main thread. */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** The rows of each table, in insertion order. */
    static final Map<Class<?>, List<Object>> TABLES = new HashMap<>();

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "realm-transactions");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Returns a fresh instance on each call, all sharing the static TABLES, and close does
     * nothing, whereas Realm throws when a closed instance is used.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void close() {
    }

    static synchronized List<Object> table(Class<?> type) {
        List<Object> rows = TABLES.get(type);
        if (rows == null) {
            rows = new ArrayList<>();
            TABLES.put(type, rows);
        }
        return rows;
    }

    static Object field(Object row, String name) {
        try {
            Field field = row.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no field " + name + " in " + row.getClass().getSimpleName(), e);
        }
    }

    public <E> E copyToRealmOrUpdate(E object) {
        String key = null;
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                key = field.getName();
            }
        }
        synchronized (Realm.class) {
            List<Object> rows = table(object.getClass());
            for (int i = 0; key != null && i < rows.size(); i++) {
                Object id = field(rows.get(i), key);
                if (id != null && id.equals(field(object, key))) {
                    rows.set(i, object);
                    return object;
                }
            }
            rows.add(object);
        }
        return object;
    }

    public <E> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(type);
    }

    /**
     * An exception here leaves the rows already written, where Realm cancels the transaction.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (Realm.class) {
            transaction.execute(this);
        }
    }

    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    executeTransaction(transaction);
                    if (onSuccess != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                onSuccess.onSuccess();
                            }
                        });
                    }
                } catch (final RuntimeException error) {
                    if (onError != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                onError.onError(error);
                            }
                        });
                    }
                }
            }
        });
    }
}
