/*
 * Turns one recording object from a JSON response into a RecordingInfo and gives each missing
 * field a default such as 0, an empty string, Anonymous or 00:00. The date is read as GMT and
 * written out again in the device's time zone.
 */
package com.galvator.galdalia.ui.vellavik;

import app.codec.JsonResponseHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import recordings.RecordingInfo;

import org.json.JSONObject;

public final class RecordingMapper {
    public final RecordingInfo parseRecording(final JSONObject jsonObject) {
        final RecordingInfo recordingInfo = new RecordingInfo();
        recordingInfo.rid = JsonResponseHandler.optLong(jsonObject, "id", 0L);
        recordingInfo.aid = JsonResponseHandler.optString("aid", jsonObject, "bne");
        recordingInfo.ownerId = JsonResponseHandler.optString("userid", jsonObject, "");
        recordingInfo.userName = JsonResponseHandler.optString("username", jsonObject, "Anonymous");
        final String optString = JsonResponseHandler.optString("date", jsonObject, "");
        String text;
        try {
            // Server dates are in GMT; convert them to the local time zone.
            final DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            // The same pattern is used for output, so only the zone changes; in a zone two hours
            // ahead, 10:00:00 becomes 12:00:00.
            final Date parse = simpleDateFormat.parse(optString);
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            text = simpleDateFormat.format(parse);
        } catch (Exception ex) {
            // A missing date arrives as an empty string, which fails to parse, so the stored date
            // is empty.
            text = "";
        }
        recordingInfo.date = text;
        recordingInfo.duration = JsonResponseHandler.optString("duration", jsonObject, "00:00");
        recordingInfo.size = JsonResponseHandler.optInt(jsonObject, "size", 0);
        recordingInfo.reports = JsonResponseHandler.optInt(jsonObject, "reported", 0);
        recordingInfo.likes = JsonResponseHandler.optLong(jsonObject, "likes", 0L);
        return recordingInfo;
    }
}
