// Stand-in for the device's media database (Android's MediaStore provider, "media" authority),
// which the host does not fill. It scans one folder for video files when created: one row per
// file with _id, _data, _display_name, bucket_display_name, duration (ms) and resolution (WxH),
// the last two read from the file's MP4 header. Rows are deleted by "_data = ?".
package stubs.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MediaFolderProvider extends ContentProvider {
    public static final String AUTHORITY = "media";
    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "bucket_display_name", "duration", "resolution"};
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "m4v", "3gp", "mov");

    private final List<Object[]> rows = new ArrayList<>();

    public MediaFolderProvider(File folder) {
        List<File> files = new ArrayList<>();
        collect(folder, files);
        files.sort(null);
        for (File file : files) {
            long[] header = readMp4Header(file);
            rows.add(new Object[]{(long) rows.size() + 1, file.getAbsolutePath(), file.getName(),
                    file.getParentFile().getName(), header[0], header[1] + "x" + header[2]});
        }
    }

    private static void collect(File folder, List<File> out) {
        File[] children = folder.listFiles();
        if (children == null)
            return;
        for (File child : children) {
            String name = child.getName();
            if (child.isDirectory())
                collect(child, out);
            else if (VIDEO_EXTENSIONS.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase()))
                out.add(child);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Only external volume video rows are held; a trailing number in the uri selects one row by _id. */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty() || !segments.get(0).equals("external"))
            return cursor;
        String last = uri.getLastPathSegment();
        Long id = last != null && last.matches("\\d+") ? Long.valueOf(last) : null;
        for (Object[] row : rows) {
            if (id != null && !id.equals(row[0]))
                continue;
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                int index = Arrays.asList(COLUMNS).indexOf(columns[i]);
                values[i] = index < 0 ? null : row[index];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        // Any selection other than exactly "_data = ?" with one argument deletes nothing in this
        // stub. The platform's media provider applies whatever selection it is given.
        if (!"_data = ?".equals(selection) || selectionArgs == null || selectionArgs.length != 1)
            return 0;
        int count = 0;
        for (Iterator<Object[]> it = rows.iterator(); it.hasNext(); ) {
            if (it.next()[1].equals(selectionArgs[0])) {
                it.remove();
                count++;
            }
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Every uri gives video/mp4 here. The platform's provider gives a type per uri, such as a
        // directory type for a collection.
        return "video/mp4";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert and update throw in this stub. The platform's media provider supports both.
        throw new UnsupportedOperationException("the stand-in only scans its folder");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the stand-in only scans its folder");
    }

    /** Returns {duration ms, width, height} from the moov box's mvhd and the first tkhd with a size. */
    static long[] readMp4Header(File file) {
        long[] result = new long[3];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            readBoxes(in, 0, in.length(), result);
        } catch (IOException e) {
            // an unreadable header leaves the duration and size at 0
        }
        return result;
    }

    private static void readBoxes(RandomAccessFile in, long start, long end, long[] result) throws IOException {
        long pos = start;
        while (pos + 8 <= end) {
            in.seek(pos);
            long size = in.readInt() & 0xffffffffL;
            String type = new String(new byte[]{in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "ISO-8859-1");
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header)
                return;
            long body = pos + header;
            if (type.equals("moov") || type.equals("trak")) {
                readBoxes(in, body, pos + size, result);
            } else if (type.equals("mvhd")) {
                int version = in.readUnsignedByte();
                in.skipBytes(3 + (version == 1 ? 16 : 8));
                long timescale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                result[0] = timescale == 0 ? 0 : duration * 1000 / timescale;
            } else if (type.equals("tkhd") && result[1] == 0) {
                int version = in.readUnsignedByte();
                // flags, times, track id, reserved, duration, reserved, layer, group, volume, reserved, matrix
                in.skipBytes(3 + (version == 1 ? 32 : 20) + 8 + 8 + 36);
                result[1] = (in.readInt() & 0xffffffffL) >> 16;
                result[2] = (in.readInt() & 0xffffffffL) >> 16;
            }
            pos += size;
        }
    }
}
