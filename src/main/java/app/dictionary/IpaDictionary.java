/*
 * Searches the bundled "ipa.dict" asset for lines that begin with a prefix and returns the matches
 * in file order. The file is read from its start on every call.
 */
package app.dictionary;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import colors.ColorResolver;

public final class IpaDictionary {
    public static final ArrayList<String> wordCache = new ArrayList<String>();

    // Returns the lines of the IPA dictionary starting with the prefix, at most the given count (20 by default).
    public static String[] findWordsByPrefix(String str, int... minIndex) {
        int min = 20;
        if (minIndex.length > 0) {
            min = minIndex[0];
        }

        final ArrayList<String> results = new ArrayList<>();
        BufferedReader reader = null;
        try {
            AssetManager assets = ColorResolver.getContext().getAssets();
            InputStream inputStream = assets.open("ipa.dict");
            reader = new BufferedReader(new InputStreamReader(inputStream));


            int count = 0;
            String line = null;
            // Stops as soon as the match count reaches the limit, so prefix "ab" with limit 2
            // returns the first two lines starting with "ab" and leaves the rest unread. An empty
            // prefix matches every line, so the default limit returns the first 20 lines.
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(str)) {
                    results.add(line);
                    count++;
                }
                if (count == min) {
                    break;
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return results.toArray(new String[0]);
    }
}
