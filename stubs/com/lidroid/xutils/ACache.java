// Stand-in for the xUtils library's ACache, written for this project: a small key/value file cache
// (one file per key in the app's cache dir, or a given dir), with an optional lifetime per entry
// and size/count limits that drop the oldest files first.
package com.lidroid.xutils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

public class ACache {

    private static final long DEFAULT_MAX_SIZE = 50 * 1024 * 1024;

    private static final HashMap<String, ACache> INSTANCES = new HashMap<String, ACache>();

    private final File cacheDir;
    private final long maxSize;
    private final int maxCount;

    private ACache(File cacheDir, long maxSize, int maxCount) {
        this.cacheDir = cacheDir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        cacheDir.mkdirs();
    }

    public static ACache get(Context ctx) {
        return get(ctx, DEFAULT_MAX_SIZE, Integer.MAX_VALUE);
    }

    public static ACache get(Context ctx, long maxSize, int maxCount) {
        return get(new File(ctx.getCacheDir(), "ACache"), maxSize, maxCount);
    }

    public static synchronized ACache get(File cacheDir, long maxSize, int maxCount) {
        ACache cache = INSTANCES.get(cacheDir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(cacheDir, maxSize, maxCount);
            INSTANCES.put(cacheDir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public void put(String key, String value) {
        put(key, value, -1);
    }

    /**
     * @param saveTime 保存的秒数，小于 0 表示不过期
     */
    public synchronized void put(String key, String value, int saveTime) {
        // 文件第一行是过期时间（毫秒，0 为不过期），其后是值
        long expiry = saveTime < 0 ? 0 : System.currentTimeMillis() + saveTime * 1000L;
        // The first stored line here is the absolute expiry in milliseconds, or 0 for none. ACache
        // instead puts the save time and the lifetime in seconds in front of the value, so files
        // written by one are not read correctly by the other.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file(key));
            out.write((expiry + "\n" + value).getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
        trim();
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, JSONObject value) {
        put(key, value.toString());
    }

    /**
     * @return 没有或已过期时为 null
     */
    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        String text;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            text = new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
        int split = text.indexOf('\n');
        long expiry = split > 0 ? Long.parseLong(text.substring(0, split)) : 0;
        if (expiry != 0 && System.currentTimeMillis() > expiry) {
            file.delete();
            return null;
        }
        return text.substring(split + 1);
    }

    public int getAsInteger(String key, int defaultValue) {
        String value = getAsString(key);
        try {
            return value == null ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getAsLong(String key, long defaultValue) {
        String value = getAsString(key);
        try {
            return value == null ? defaultValue : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getAsBoolean(String key, boolean defaultValue) {
        String value = getAsString(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public JSONObject getAsJSONObject(String key) {
        String value = getAsString(key);
        try {
            return value == null ? null : new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }

    private File file(String key) {
        try {
            // Files are named by the hex MD5 of the UTF-8 key, while ACache names them by the
            // key's hashCode, so an entry ACache wrote into the same directory is not found here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b & 0xff));
            }
            cacheDir.mkdirs();
            return new File(cacheDir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** 超过容量或个数时，从最旧的文件删起 */
    private void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        // Reads never touch lastModified here, so trimming drops the least recently written files.
        // ACache instead updates a file's time on every read and evicts the least recently used
        // entry.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        int count = files.length;
        for (int i = 0; i < files.length - 1 && (size > maxSize || count > maxCount); i++) {
            size -= files[i].length();
            count--;
            files[i].delete();
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
