/*
 * Plain data record for one published recording in the discover list, with display defaults.
 */
package recordings;

public final class RecordingInfo {
    public long rid = 0;
    public String aid = "w";
    public String ownerId = "404";
    public String userName = "Anonymous";
    public String date = "";
    public String duration = "00:00";
    public int size = 0;
    public long likes = 0;
    public long reports = 0;
}
