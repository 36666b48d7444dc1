/*
 * Shows a sequence of tutorial tips in a TextView, with fade-in and fade-out animations. Tips are
 * chosen once by puzzle id: ids 0 and 1 have tips, while other ids and daily puzzles get none. The
 * first call to showNextMessage shows tip 0 directly. Each later call plays the out-animation, and
 * when it ends moves to the next tip. Past the last tip the view is hidden. A tip with a positive
 * timeout advances itself through the Handler, but every tip built here uses the constructor that
 * sets the timeout to 0, so advancing relies on outside calls to showNextMessage.
 */
package zozo.android.kelimeoyunu;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HelpToolTip {
    private final Context ctxt;
    private final TextView textView;
    List<TipMessage> messages;
    private Animation inAnim;
    private Animation outAnim;
    private int curMessageIndex;
    Handler handler;

    public HelpToolTip(Context ctxt, TextView textView, int id, boolean dailyPuzzle) {
        this.ctxt = ctxt;
        this.textView = textView;
        messages = fillMessages(id, dailyPuzzle);
        // Animations and the Handler are created only when there are tips. Without tips,
        // showNextMessage just hides the view and never touches them.
        if (hasMessage()) {
            inAnim = AnimationUtils.loadAnimation(ctxt, R.anim.show_up);
            outAnim = AnimationUtils.loadAnimation(ctxt, R.anim.go_away);
            // -1 means no tip has been shown yet.
            curMessageIndex = -1;
            handler = new Handler();
        }
    }

    public void showNextMessage() {
        if (!hasMessage())
            textView.setVisibility(View.GONE);
        else {
            // With two tips: the first call shows index 0. The second fades out and then shows 1.
            // The third fades out, gets no message for index 2, and hides the view.
            if (curMessageIndex >= 0)
                hideCurrentMessage();
            else {
                curMessageIndex++;
                showMessage(curMessageIndex);
            }
        }
    }

    private void hideCurrentMessage() {
        // The shared out-animation gets a fresh listener each time, so the index advances only
        // after the fade-out finishes.
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                curMessageIndex++;
                showMessage(curMessageIndex);
            }
        });
        textView.startAnimation(outAnim);
    }

    private void showMessage(int index) {
        TipMessage msg = getMessage(index);
        if (msg == null)
            textView.setVisibility(View.GONE);
        else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(msg.text);
            textView.startAnimation(inAnim);
            if (msg.timeout > 0) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        showNextMessage();
                    }
                };
                // The delay also covers the in-animation. For example, a 3000 ms timeout with a
                // 500 ms animation advances after 3500 ms.
                handler.postDelayed(runnable, msg.timeout + inAnim.getDuration());
            }
        }
    }

    private TipMessage getMessage(int index) {
        // An index past the end yields null, and showMessage then hides the view.
        return index >= messages.size() ? null : messages.get(index);
    }

    private static List<TipMessage> fillMessages(int id, boolean daily) {
        List<TipMessage> list = new ArrayList<TipMessage>();
        // Daily puzzles get an empty list, so hasMessage is false and no tips are shown.
        if (daily)
            return list;
        if (id == 0) {
            list.add(new TipMessage("Kelimeyi bul \"BAŞLA\" \nparmağını harflerde kaydırarak işaretle"));
            list.add(new TipMessage("Şimdi geri kalan harflere \"EĞLENCE\" yazmak için dokun\nTekrar başlamak için \"X\"e bas"));
        } else if (id == 1) {
            list.add(new TipMessage("Panonun altında listelenen tüm kelimeleri bul"));
            list.add(new TipMessage("Kelimeler herhangi bir yönde düz şekilde bulunmaktadır: yukarı, aşağı, sağ, sol ya da çapraz"));
            list.add(new TipMessage("Panodaki her bir kare en fazla bir kere kullanılabilir"));
            list.add(new TipMessage("Çizgiler kesişebilir"));
            list.add(new TipMessage("Tüm kelimeleri bulduktan sonra kalan harflerin bazılarını gizli kelimeyi bulmak için kullan.\nDaha fazla ipucu için ampule bas"));
        }
        return list;
    }

    public boolean hasMessage() {
        return messages.size() > 0;
    }

    private static class TipMessage {
        String text;
        long timeout;

        public TipMessage(String message, long timeout) {
            this.text = message;
            this.timeout = timeout;
        }

        public TipMessage(String message) {
            this.text = message;
            this.timeout = 0;
        }
    }
}
