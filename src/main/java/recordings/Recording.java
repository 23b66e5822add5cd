/*
 * Identifies a local recording by prefix, timestamp and id. From these it derives an upload name,
 * a file path under the recordings directory and a readable date. Both names use getHash, which
 * reduces the id to an MD5 hex string, and a prefix starting with "bne" changes the shape of both.
 * parseFileName fills the three fields back in from a name split on underscores.
 */
package recordings;

import com.google.android.gms.internal.firebase_auth_api.StorageFolders;

import encoding.JsonSerializer;

import files.FileUtils;

import java.security.MessageDigest;

import recording.RecordingManager;

import analytics.Analytics;
import util.StringUtils;

public final class Recording {
    public String prefix = "w";
    public String timestamp = "";
    public String id = "404";

    public Recording() {}

    public Recording(String aid) {
        this.id = aid;
        timestamp = Analytics.createId();
        prefix = "w";
    }

    public Recording(String app, String word) {
        this.prefix = app;
        this.id = word;
        this.timestamp = Analytics.createId();
    }

    public String getFileName() {
        // A "bne" prefix is used alone; any other prefix is followed by the 32-character hash,
        // e.g. "w" plus the hex digest.
        return prefix.startsWith("bne") ? this.prefix : this.prefix + getHash();
    }

    public String getFilePath() {
        String name = getHash();
        // The name is prefix_timestamp_hash for "bne" prefixes and timestamp_hash otherwise, and
        // ".m4a" is appended after safeFileName.
        name = prefix.startsWith("bne")
                ? StorageFolders.safeFileName(prefix + "_" + timestamp + "_" + name)
                : StorageFolders.safeFileName(timestamp + "_" + name);
        return FileUtils.appendPath(RecordingManager.getRecordingsDir(), name + ".m4a");
    }

    public String getFormattedDate() {
        final String time = timestamp;
        // Needs a timestamp of at least 14 characters. Characters 0–3, 4–5, 6–7, 8–9 and 10–11 are
        // joined with "-", "-", " " and ":", and the last two go to joinParts. Shorter input, such
        // as the default "", throws StringIndexOutOfBoundsException.
        return StringUtils.joinParts(new StringBuilder(time.substring(0, 4) + "-"
                        + time.substring(4, 6) + "-"
                        + time.substring(6, 8) + " "
                        + time.substring(8, 10) + ":"
                        + time.substring(10, 12)),
                ":",
                time.substring(12, 14));
    }

    public void parseFileName(String recordingName) {
        // Three or more parts are read as prefix_timestamp_id, e.g. "bne_X_Y", and any parts after
        // the third are ignored. Fewer parts are read as timestamp_id with prefix "w". A name
        // without "_" throws ArrayIndexOutOfBoundsException at index 1.
        if (recordingName.split("_").length > 2) {
            id = recordingName.split("_")[2];
            timestamp = recordingName.split("_")[1];
            prefix = recordingName.split("_")[0];
        }
        else {
            id = recordingName.split("_")[1];
            timestamp = recordingName.split("_")[0];
            prefix = "w";
        }
    }

    // the id itself if it already is a 32-digit hex MD5 digest, otherwise the MD5 hex of the id
    public String getHash() {
        String hash = "unknown";
        // The pattern accepts mixed-case hex, and a matching id is returned unchanged.
        if (this.id.matches("^[a-fA-F0-9]{32}$"))
            hash = this.id;
        else {
            // Any exception leaves the hash as "unknown".
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset.
                digest.update(this.id.getBytes());
                hash = JsonSerializer.toHex(digest.digest());
            } catch (Exception ignored) {}
        }
        return hash;
    }
}
