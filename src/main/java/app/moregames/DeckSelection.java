/*
 * Loads a JSON array of deck or background entries from stored preference text and gives indexed
 * access to each entry's fields. Getters read one key of the entry at pos, and setters overwrite
 * one key in place; nothing in this class saves the array back to preferences. setEndDate and
 * getRemainingTime share the ed key: setEndDate stores an end time as UTC text or as -1, and
 * getRemainingTime turns that text back into milliseconds left.
 */
package app.moregames;

import android.content.Context;

import com.fenraro.utils.DebugLog;
import com.fenraro.utils.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the deck or background JSON array from preferences. Getters return a default (0, deckId 1,
 * name "") on JSONException. If the stored text fails to parse, decks stays empty, so every getter
 * returns its default and every setter changes nothing.
 */
public class DeckSelection {
    public JSONArray decks = new JSONArray();

    public DeckSelection(Context context,boolean isDeck) {

        // isDeck selects which stored text is parsed: deck data when true, background data when
        // false.
        String data = isDeck?PreferenceManager.getDeckData():PreferenceManager.getBackgroundData();
        try {
            decks = new JSONArray(data);
            DebugLog.log("DeckSelection Detail "+decks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An index outside the array, a missing key or a non-numeric value each raise JSONException,
     * so each of them returns the default.
     */
    public int getDeckDay(int pos) {
        int deckDay = 0;
        try {
            deckDay = decks.getJSONObject(pos).getInt("deckDay");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deckDay;
    }

    /**
     * Defaults to 1 rather than 0, so a bad pos reads as deck id 1.
     */
    public int getDeckId(int pos) {
        int deckId = 1;
        try {
            deckId = decks.getJSONObject(pos).getInt("deckId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deckId;
    }

    /**
     * Returns milliseconds from now until the ed time. The result is positive before that time and
     * negative after it. It is 0 when ed is empty, -1, missing or unparseable. For example, if
     * setEndDate stored 90 seconds from now, a call 30 seconds later returns about 60000.
     */
    public long getRemainingTime(int pos) {
        long remainingTime = 0;
        try {
            String strDt = decks.getJSONObject(pos).getString("ed");
            // setEndDate stores -1 as a number, and getString returns it as the text -1, which
            // this check skips.
            if(!strDt.equals("")&&!strDt.equals("-1")){
                // English month names and UTC make the text parse the same under any device locale
                // or time zone. The pattern must stay identical to the one in setEndDate.
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss",Locale.ENGLISH);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date strDate = f.parse(decks.getJSONObject(pos).getString("ed"));
                Date c = new Date();
                // Round-trip through the format so both dates share its precision
                String df = f.format(c);
                Date currentDate = f.parse(df);
                // Both dates carry whole seconds only, so the difference is always a multiple of
                // 1000.
                remainingTime = strDate.getTime() - currentDate.getTime();

            }

        } catch (JSONException | ParseException e) {
            e.printStackTrace();
        }
        return remainingTime;
    }

    public String getDeckName(int pos) {
        String data = "";
        try {
            data = decks.getJSONObject(pos).getString("deckName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public int getPurchased(int pos) {
        int data = 0;
        try {
            data = decks.getJSONObject(pos).getInt("isPurchased");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public int getSelected(int pos) {
        int data = 0;
        try {
            data = decks.getJSONObject(pos).getInt("isSelected");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public int getTotalVideo(int pos) {
        int data = 0;
        try {
            data = decks.getJSONObject(pos).getInt("TotalVideo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public int getUserWatchVideo(int pos) {
        int data = 0;
        try {
            data = decks.getJSONObject(pos).getInt("UserWatchVideo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * data is a count of seconds from now, or -1 for no end time. With 3600, the current time plus
     * one hour is stored under ed as UTC text. With -1, the number -1 is stored. Only the
     * in-memory entry changes.
     */
    public void setEndDate(int pos,int data) {
        try {
            JSONObject jsonObject = decks.getJSONObject(pos);
            if(data!=-1){
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.ENGLISH);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date currentDate = new Date();
                // Deprecated Date setters are lenient, so seconds past 59 roll into minutes, hours
                // and days. A negative data other than -1 gives a past time.
                currentDate.setSeconds(currentDate.getSeconds() + (data));
                jsonObject.put("ed", f.format(currentDate).toString());
            }else{
                jsonObject.put("ed", -1);
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setPurchased(int pos, int data) {
        try {
            decks.getJSONObject(pos).put("isPurchased", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setSelected(int pos, int data) {
        try {
            decks.getJSONObject(pos).put("isSelected", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setUserWatchVideo(int pos, int data) {
        try {
            decks.getJSONObject(pos).put("UserWatchVideo", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
