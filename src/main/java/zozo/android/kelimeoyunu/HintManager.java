/*
 * Keeps the player's hint count in the private preferences file "MyPrefsHelp" under "helpCount".
 * The count starts at 5 while nothing has been written, and each operation rereads the stored
 * value rather than caching it.
 */
package zozo.android.kelimeoyunu;

import android.content.Context;
import android.content.SharedPreferences;

public class HintManager {
    private final Context ctx;

    HintManager(Context ctx) {
        this.ctx = ctx;
    }

    public int getHelpCount() {
        SharedPreferences settings = ctx.getSharedPreferences("MyPrefsHelp",
                Context.MODE_PRIVATE);
        return settings.getInt("helpCount", 5);
    }

    private void setHelpCount(int count) {
        SharedPreferences settings = ctx.getSharedPreferences("MyPrefsHelp",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("helpCount", count);
        // commit writes synchronously, so the next getHelpCount sees the new value.
        editor.commit();
    }

    public boolean hasHelp() {
        return getHelpCount() > 0;
    }

    public boolean useExistHelp() {
        int count = getHelpCount();
        // This method never lowers the count below 0. At 0 or less it returns false and changes
        // nothing.
        if (count <= 0)
            return false;
        setHelpCount(count - 1);
        return true;
    }

    public void incHelp(int helps) {
        int newCount = getHelpCount() + helps;
        setHelpCount(newCount);
    }
}
