/*
 * Stand-in for ActiveAndroid (not served by any registry): holds the open database and the table of
 * each Model class. Tables are created when ActiveAndroid is initialised (for the models it finds)
 * or the first time a Model class is used.
 */
package com.activeandroid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Table;
import com.activeandroid.util.Log;
import com.activeandroid.util.ReflectionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Cache {
    private static final String TAG = "ActiveAndroid";
    private static final byte[] TABLE_MARK = "Lcom/activeandroid/annotation/Table;".getBytes();
    /** Library folders that hold no models, skipped by the class path scan. */
    private static final String[] SKIPPED = {"android", "androidx", "dalvik", "java", "javax", "kotlin", "kotlinx",
            "okhttp3", "okio", "retrofit2", "io", "org", "junit", "butterknife", "in", "rx", "com/google", "com/facebook",
            "com/squareup", "com/bumptech", "com/nostra13", "com/activeandroid"};

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final Map<Class<?>, TableInfo> sTables = new HashMap<Class<?>, TableInfo>();

    private Cache() {
    }

    static synchronized void initialize(Context context) {
        if (sHelper != null) {
            return;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Object name = ReflectionUtils.getMetaData(sContext, "AA_DB_NAME");
        Object version = ReflectionUtils.getMetaData(sContext, "AA_DB_VERSION");
        String dbName = name instanceof String && ((String) name).length() > 0 ? (String) name : "Application.db";
        int dbVersion = version instanceof Integer && (Integer) version > 0 ? (Integer) version : 1;
        sHelper = new SQLiteOpenHelper(sContext, dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        SQLiteDatabase db = sHelper.getWritableDatabase();
        for (Class<? extends Model> type : findModels(sContext)) {
            TableInfo info = new TableInfo(type);
            info.ensureTable(db);
            sTables.put(type, info);
        }
        Log.i(TAG, "Opened " + dbName + " v" + dbVersion + " with " + sTables.size() + " tables");
    }

    public static synchronized SQLiteDatabase openDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(context) has not been called");
        }
        return sHelper.getWritableDatabase();
    }

    static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = sTables.get(type);
        if (info == null) {
            info = new TableInfo(type);
            info.ensureTable(openDatabase());
            sTables.put(type, info);
        }
        return info;
    }

    /** The quoted name of the table a Model class is stored in (created if missing). */
    public static String getTableName(Class<? extends Model> type) {
        return TableInfo.quote(getTableInfo(type).tableName);
    }

    /** A new instance of type filled from the current row of the cursor. */
    public static <T extends Model> T load(Class<T> type, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            getTableInfo(type).load(model, cursor);
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    /** A value as SQLite stores it: numbers as Long or Double, dates as milliseconds, flags as 0/1. */
    static Object toSqlValue(Object value) {
        if (value == null || value instanceof String || value instanceof byte[]) {
            return value;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Model) {
            return ((Model) value).getId();
        }
        return value.toString();
    }

    public static Object[] toBindArgs(Object[] args) {
        if (args == null) {
            return new Object[0];
        }
        Object[] out = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            out[i] = toSqlValue(args[i]);
        }
        return out;
    }

    public static String[] toSelectionArgs(List<Object> args) {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            Object v = toSqlValue(args.get(i));
            out[i] = v == null ? null : v.toString();
        }
        return out;
    }

    // ------------------------------------------------------------------ finding the models

    private static List<Class<? extends Model>> findModels(Context context) {
        List<String> names = new ArrayList<String>();
        Object listed = ReflectionUtils.getMetaData(context, "AA_MODELS");
        if (listed instanceof String) {
            for (String n : ((String) listed).split(",")) {
                if (n.trim().length() > 0) {
                    names.add(n.trim());
                }
            }
        }
        scanDex(context, names);
        scanClassPath(context.getClassLoader(), names);
        List<Class<? extends Model>> models = new ArrayList<Class<? extends Model>>();
        for (String n : names) {
            try {
                Class<?> c = Class.forName(n, false, context.getClassLoader());
                if (Model.class.isAssignableFrom(c) && c.isAnnotationPresent(Table.class) && !models.contains(c)) {
                    models.add(c.asSubclass(Model.class));
                }
            } catch (Throwable t) {
                Log.e(TAG, "Skipping model " + n + ": " + t);
            }
        }
        return models;
    }

    /** On a device: the classes of the installed APK. */
    @SuppressWarnings("deprecation")
    private static void scanDex(Context context, List<String> names) {
        String source = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        if (source == null || !source.endsWith(".apk") || !new File(source).isFile()) {
            return;
        }
        try {
            dalvik.system.DexFile dex = new dalvik.system.DexFile(source);
            for (Enumeration<String> e = dex.entries(); e.hasMoreElements(); ) {
                String n = e.nextElement();
                if (!n.startsWith("android.") && !n.startsWith("com.activeandroid.")) {
                    try {
                        Class<?> c = Class.forName(n, false, context.getClassLoader());
                        if (Model.class.isAssignableFrom(c) && c.isAnnotationPresent(Table.class)) {
                            names.add(n);
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable t) {
            Log.i(TAG, "No dex scan: " + t);
        }
    }

    /** On a JVM (tests): the class folders on the class path, keeping the classes marked @Table. */
    private static void scanClassPath(ClassLoader loader, List<String> names) {
        try {
            Enumeration<URL> roots = loader.getResources("");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File root = new File(URLDecoder.decode(url.getPath(), "UTF-8"));
                    scanFolder(root, root.getPath().length() + 1, names);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Class path scan failed: " + e);
        }
        String classPath = System.getProperty("java.class.path", "");
        for (String entry : classPath.split(File.pathSeparator)) {
            File root = new File(entry);
            if (entry.length() > 0 && root.isDirectory()) {
                scanFolder(root, root.getPath().length() + 1, names);
            }
        }
    }

    private static void scanFolder(File folder, int rootLength, List<String> names) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                if (!isSkipped(f.getPath().substring(Math.min(rootLength, f.getPath().length())))) {
                    scanFolder(f, rootLength, names);
                }
            } else if (f.getName().endsWith(".class") && hasTableMark(f)) {
                String path = f.getPath();
                String name = path.substring(rootLength, path.length() - 6).replace(File.separatorChar, '.');
                if (!names.contains(name)) {
                    names.add(name);
                }
            }
        }
    }

    private static boolean isSkipped(String relativePath) {
        String path = relativePath.replace(File.separatorChar, '/');
        for (String skipped : SKIPPED) {
            if (path.equals(skipped)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasTableMark(File f) {
        byte[] data = new byte[(int) f.length()];
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        outer:
        for (int i = 0; i <= data.length - TABLE_MARK.length; i++) {
            for (int j = 0; j < TABLE_MARK.length; j++) {
                if (data[i + j] != TABLE_MARK[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
