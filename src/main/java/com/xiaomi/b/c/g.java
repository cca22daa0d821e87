/*
 * Keeps accumulated timing data in a text file whose lines read key%%%time#count, where the key
 * joins four fields of an entry with '#'. Reading and merging both hold an exclusive lock on a
 * sibling ".lock" file while they touch the data file. A merge loads the whole file into a map,
 * adds each valid entry's time and count to the stored sums for its key, deletes the file and
 * writes the map back. Reading parses each line back into an entry, fills its time and count from
 * the value and collects b() of each. Errors are logged and give partial or empty results.
 */
package com.xiaomi.b.c;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.push.jg;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class g {
    // Copies the accumulated time and count from a "time#count" value into the perf entry
    private static com.xiaomi.b.a.c a(com.xiaomi.b.a.c perf, String times) {
        if (perf == null) {
            return null;
        }
        // A value that fails to parse drops the line from the read result.
        long[] value = a(times);
        if (value == null) {
            return null;
        }
        // Example: "1200#3" sets b to 1200 and c_4 to 3; a value with fewer than two parts, such
        // as "7", sets both to 0 and the entry is still kept.
        perf.b = value[0];
        perf.c_4 = value[1];
        return perf;
    }

    // Builds the key under which a perf entry is stored in the file
    public static String a(com.xiaomi.b.a.c perf) {
        // Example: e=1, f="x", g=2, a=3 gives "1#x#2#3", the form d() splits back into an entry.
        return perf.e + "#" + perf.f + "#" + perf.g + "#" + perf.a;
    }

    // Reads all stored perf entries while holding the file lock
    public static List<String> a(Context context, String perfFile) {
        List<String> result = new ArrayList<>();
        if (!TextUtils.isEmpty(perfFile) && new File(perfFile).exists()) {
            RandomAccessFile randomAccessFile = null;
            FileLock lock = null;
            File lockFile = null;
            BufferedReader reader = null;
            try {
                // The lock sits on a separate file because the merge deletes and recreates the
                // data file while holding it.
                lockFile = new File(perfFile + ".lock");
                jg.c(lockFile);
                randomAccessFile = new RandomAccessFile(lockFile, "rw");
                // Blocks until an exclusive lock on the whole lock file is granted, which
                // serializes this read with the merge below.
                lock = randomAccessFile.getChannel().lock();
                reader = new BufferedReader(new FileReader(perfFile));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    String[] parts = line.split("%%%");
                    // Lines without the separator or with an empty key or value are skipped.
                    if (parts.length >= 2 && !TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
                        com.xiaomi.b.a.c perf = d(parts[0]);
                        com.xiaomi.b.a.c filled = a(perf, parts[1]);
                        if (filled != null) {
                            result.add(filled.b());
                        }
                    }
                }
            } catch (Exception e) {
                com.xiaomi.a.a.a.c.a(e);
            } finally {
                // The lock is released before the lock file is deleted, and only if it was
                // actually acquired.
                if (lock != null && lock.isValid()) {
                    try {
                        lock.release();
                    } catch (IOException e) {
                        com.xiaomi.a.a.a.c.a(e);
                    }
                }
                jg.a(randomAccessFile);
                jg.a(reader);
                if (lockFile != null) {
                    lockFile.delete();
                }
            }
        }
        return result;
    }

    // Rewrites the perf file from the given key/value map
    private static void a(String path, HashMap<String, String> map) {
        // A null or empty map writes nothing and leaves any existing file untouched.
        if (!(TextUtils.isEmpty(path) || map == null || map.size() == 0)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new FileWriter(file));
                // HashMap iteration order, so line order in the file is arbitrary.
                for (String key : map.keySet()) {
                    writer.write(key + "%%%" + map.get(key));
                    writer.newLine();
                }
            } catch (Exception e) {
                com.xiaomi.a.a.a.c.a(e);
            } finally {
                jg.a(writer);
            }
        }
    }

    // Merges the given perf entries into the file while holding the file lock
    public static void a(String perfFile, com.xiaomi.b.a.d[] perfInfos) {
        FileLock lock = null;
        if (perfInfos != null && perfInfos.length > 0 && !TextUtils.isEmpty(perfFile)) {
            File lockFile = null;
            RandomAccessFile randomAccessFile = null;
            try {
                lockFile = new File(perfFile + ".lock");
                jg.c(lockFile);
                randomAccessFile = new RandomAccessFile(lockFile, "rw");
                lock = randomAccessFile.getChannel().lock();
                // Existing sums are loaded under the same lock as the write, so two merges cannot
                // interleave their read and write.
                HashMap<String, String> map = b(perfFile);
                for (com.xiaomi.b.a.d perf : perfInfos) {
                    if (perf != null) {
                        // Each element is cast to the entry type; a failed cast is caught by the
                        // Throwable handler, and the map is then not written.
                        String key = a((com.xiaomi.b.a.c) perf);
                        long time = ((com.xiaomi.b.a.c) perf).b;
                        long times = ((com.xiaomi.b.a.c) perf).c_4;
                        // Entries with empty key, zero or negative time, or negative count are
                        // skipped.
                        if (!(TextUtils.isEmpty(key) || time <= 0 || times < 0)) {
                            a(map, key, time, times);
                        }
                    }
                }
                // Written before the lock is released in the finally block.
                a(perfFile, map);
            } catch (Throwable e) {
                com.xiaomi.a.a.a.c.c("failed to write perf to file ");
            } finally {
                if (lock != null && lock.isValid()) {
                    try {
                        lock.release();
                    } catch (IOException e) {
                        com.xiaomi.a.a.a.c.a(e);
                    }
                }
                jg.a(randomAccessFile);
            }
        }
    }

    // Adds the time and count to the value stored under the key
    private static void a(HashMap<String, String> perfTimes, String key, long timeDelta, long countDelta) {
        String times = perfTimes.get(key);
        // A key seen for the first time stores the deltas as they are.
        if (TextUtils.isEmpty(times)) {
            perfTimes.put(key, timeDelta + "#" + countDelta);
            return;
        }
        long[] value = a(times);
        // A stored value that fails to parse or has non-positive time is replaced instead of
        // summed; otherwise, e.g., stored "1000#2" plus deltas 500 and 1 becomes "1500#3".
        if (value == null || value[0] <= 0 || value[1] < 0) {
            perfTimes.put(key, timeDelta + "#" + countDelta);
        } else {
            perfTimes.put(key, (value[0] + timeDelta) + "#" + (value[1] + countDelta));
        }
    }

    // Parses a "time#count" value; null if it cannot be parsed
    protected static long[] a(String values) {
        // The array starts zeroed, so fewer than two parts return {0, 0}; null comes only when
        // parsing throws, as for "a#1" or a null input.
        long[] longValues = new long[2];
        try {
            String[] split = values.split("#");
            if (split.length >= 2) {
                longValues[0] = Long.parseLong(split[0].trim());
                longValues[1] = Long.parseLong(split[1].trim());
            }
            return longValues;
        } catch (Exception e) {
            com.xiaomi.a.a.a.c.a(e);
            return null;
        }
    }

    // Reads the perf file into a key/value map
    private static HashMap<String, String> b(String path) {
        HashMap<String, String> hashMap = new HashMap<>();
        // A missing file gives an empty map, so the first merge starts from no sums.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return hashMap;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                String[] parts = line.split("%%%");
                if (parts.length >= 2 && !TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
                    // When a key appears on several lines, the last line wins.
                    hashMap.put(parts[0], parts[1]);
                }
            }
        } catch (Exception e) {
            com.xiaomi.a.a.a.c.a(e);
        } finally {
            jg.a(reader);
        }
        return hashMap;
    }

    /**
     * Returns null for an empty key, which d() treats as invalid.
     */
    private static String[] c(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return key.split("#");
    }

    // Builds a perf entry from a stored key
    private static com.xiaomi.b.a.c d(String key) {
        com.xiaomi.b.a.c perf = null;
        try {
            String[] parts = c(key);
            // All four parts must be non-empty, otherwise null is returned; if an int parse then
            // fails, fields set before the failing part keep their values and the created entry is
            // still returned.
            if (!(parts == null || parts.length < 4 || TextUtils.isEmpty(parts[0]) || TextUtils.isEmpty(parts[1]) || TextUtils.isEmpty(parts[2]) || TextUtils.isEmpty(parts[3]))) {
                perf = com.xiaomi.b.a.c.c();
                perf.e = Integer.parseInt(parts[0]);
                perf.f = parts[1];
                perf.g = Integer.parseInt(parts[2]);
                perf.a = Integer.parseInt(parts[3]);
            }
        } catch (Exception e) {
            com.xiaomi.a.a.a.c.c("parse per key error");
        }
        return perf;
    }
}
